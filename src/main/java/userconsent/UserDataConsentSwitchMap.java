/*
 * Fills a table at class load, indexed by UserDataConsentType ordinal, with 1-based case numbers
 * in GET, PUT, POST order. Because that matches the declaration order, each ordinal maps to itself
 * plus one; for example, POST_USER_DATA_CONSENT (ordinal 2) maps to 3.
 */
package userconsent;

// Switch map from UserDataConsentType ordinals to case indexes.
public abstract class UserDataConsentSwitchMap {
    public static final int[] $SwitchMap$userconsent$UserDataConsentType = new int[UserDataConsentType.values().length];

    static {
        // Each entry has its own guard, so a constant missing at run time only leaves its slot at
        // 0.
        try {
            $SwitchMap$userconsent$UserDataConsentType[UserDataConsentType.GET_USER_DATA_CONSENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$userconsent$UserDataConsentType[UserDataConsentType.PUT_USER_DATA_CONSENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$userconsent$UserDataConsentType[UserDataConsentType.POST_USER_DATA_CONSENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
