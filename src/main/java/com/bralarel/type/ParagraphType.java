/*
 * Enum of paragraph types, each holding its raw string; safeValueOf scans every constant for an
 * exact match and falls back to $UNKNOWN instead of throwing.
 */
package com.bralarel.type;

public enum ParagraphType {
    BQ("BQ"),
    H2("H2"),
    H3("H3"),
    H4("H4"),
    IFRAME("IFRAME"),
    IMG("IMG"),
    MIXTAPE_EMBED("MIXTAPE_EMBED"),
    OLI("OLI"),
    P("P"),
    PQ("PQ"),
    PRE("PRE"),
    SECTION_CAPTION("SECTION_CAPTION"),
    ULI("ULI"),
    $UNKNOWN("$UNKNOWN");
    
    private final String rawValue;

    private ParagraphType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return this.rawValue;
    }

    public static ParagraphType safeValueOf(String name) {
        for (ParagraphType type : values()) {
            // Calling equals on the stored string makes a null name match nothing, yielding
            // $UNKNOWN rather than a NullPointerException.
            if (type.rawValue.equals(name)) {
                return type;
            }
        }
        return $UNKNOWN;
    }
}
