package com.localytics.androidx;

/** Represents the possible types of token found in a JSON string. */
public enum JsonToken {
    /** Represents a JSON null token. */
    NULL,
    /** Represents a JSON true token. */
    TRUE,
    /** Represents a JSON false token. */
    FALSE,
    /** Represents a JSON string token. */
    STRING,
    /** Represents a JSON number token. */
    NUMBER,
    /** Represents a JSON array start token `[`. */
    START_ARRAY,
    /** Represents a JSON array end token `]`. */
    END_ARRAY,
    /** Represents a JSON object start token `{`. */
    START_OBJECT,
    /** Represents a JSON object end token `}`. */
    END_OBJECT,
    /** Represents a JSON colon token `:`. */
    COLON,
    /** Represents a JSON comma token `,`. */
    COMMA;

    /**
     * Gets the token type for a control character.
     *
     * @param c The control character to get the token type for.
     * @return The token type, or null if the character is not a control character.
     */
    public static JsonToken getTokenTypeForControlCharacter(final char c) {
        // Only the six single-character structural tokens map here. Whitespace, quotes, digits and
        // the letters of true, false and null all return null, so callers must check for null
        // before using the result.
        switch (c) {
            case '[':
                return START_ARRAY;
            case ']':
                return END_ARRAY;
            case '{':
                return START_OBJECT;
            case '}':
                return END_OBJECT;
            case ':':
                return COLON;
            case ',':
                return COMMA;
            default:
                return null;
        }
    }
}
