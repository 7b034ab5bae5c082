/*
 * Indicator values, each holding the string getType returns; RequirementParser.fromType maps a
 * string back, defaulting to DEFAULT.
 */
package app.marketplace2;

public enum QueryViewIndicator {
    MANDATORY("Mandatory"),
    HIDE("Hide"),
    DEFAULT(""),
    OPTIONAL("Optional");
    
    public static final RequirementParser Companion = new RequirementParser();
    private final String type;

    private QueryViewIndicator(String type2) {
        this.type = type2;
    }

    public final String getType() {
        return this.type;
    }
}
