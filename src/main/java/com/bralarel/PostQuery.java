/*
 * Holds the GraphQL query text that asks for one post's paragraphs, and the nested classes Gson
 * fills from the response's data member. Data holds Post, Post holds Content, Content holds
 * BodyModel, and BodyModel holds the list of Paragraph, each with its Metadata. The query selects
 * exactly these fields, and Gson matches JSON keys to the private field names. A renamed field or
 * a dropped selection therefore leaves that value null.
 */
package com.bralarel;

import com.bralarel.type.ParagraphType;

import java.util.List;

/**
 * The post query of the site's GraphQL endpoint, and its response as read by Gson.
 */
public final class PostQuery {
    public static final String QUERY = "query PostQuery($id: ID!) { post(id: $id) { content { bodyModel "
            + "{ paragraphs { type text metadata { id originalWidth originalHeight } } } } } }";

    public static final class Data {
        private Post post;

        public Post post() {
            return post;
        }
    }

    public static final class Post {
        private Content content;

        public Content content() {
            return content;
        }
    }

    public static final class Content {
        private BodyModel bodyModel;

        public BodyModel bodyModel() {
            return bodyModel;
        }
    }

    public static final class BodyModel {
        private List<Paragraph> paragraphs;

        public List<Paragraph> paragraphs() {
            return paragraphs;
        }
    }

    public static final class Paragraph {
        private String type;
        private String text;
        private Metadata metadata;

        /**
         * Maps the raw type through safeValueOf, which is case-sensitive: PQ gives PQ, while pq or
         * a missing type both give $UNKNOWN.
         */
        public ParagraphType type() {
            return ParagraphType.safeValueOf(type);
        }

        public String text() {
            return text;
        }

        public Metadata metadata() {
            return metadata;
        }
    }

    public static final class Metadata {
        private String id;
        private Integer originalWidth;
        private Integer originalHeight;

        public String id() {
            return id;
        }

        public Integer originalWidth() {
            return originalWidth;
        }

        public Integer originalHeight() {
            return originalHeight;
        }
    }
}
