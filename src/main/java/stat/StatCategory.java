/*
 * Four plain constants with no fields or behaviour of their own.
 */
package stat;

public enum StatCategory {
    STAT_NAME_LIST,
    STAT_CUSTOM_NAME,
    STAT_CONFIGURED,
    STAT_DATE_CODE
}
