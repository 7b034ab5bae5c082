/*
 * The regions NA and EMEA, with None as the last constant.
 */
package app.model3;

public enum Region {
    NA,
    EMEA,
    None
}
