/*
 * Holds the relative API paths for the first and repeated EULA acceptance.
 */
package eula;

public abstract class EulaActionMap
{
    /**
     * Has no leading slash, unlike the air filter base path.
     */
    public static final String API_ACTION_EULA = "api/v2/eula";
    public static final String API_ACTION_RE_ACCEPT_EULA = "api/v2/acceptusereula";
}
