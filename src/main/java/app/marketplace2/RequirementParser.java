/*
 * Maps a string back to a QueryViewIndicator.
 */
package app.marketplace2;

import text.StringUtils;

public final class RequirementParser {
    public static QueryViewIndicator fromType(String str) {
        QueryViewIndicator queryViewIndicator = QueryViewIndicator.DEFAULT;
        // Null input and strings matching no value both give DEFAULT.
        if (str == null) {
            return queryViewIndicator;
        }
        // Values are tried in declaration order; the first that StringUtils.equals accepts wins.
        for (QueryViewIndicator queryViewIndicator2 : QueryViewIndicator.values()) {
            if (StringUtils.equals(queryViewIndicator2.getType(), str, true)) {
                return queryViewIndicator2;
            }
        }
        return queryViewIndicator;
    }
}
