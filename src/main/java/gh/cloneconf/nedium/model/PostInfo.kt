/*
 * Holds a post's id, title and description as one immutable value.
 */
package gh.cloneconf.nedium.model

data class PostInfo(val id: String, val title: String, val desc: String)
