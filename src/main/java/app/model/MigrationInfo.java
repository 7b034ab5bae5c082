/*
 * Singleton holding migration details: URL, name, email, phone, version and roles.
 */
package app.model;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import java.util.ArrayList;

public final class MigrationInfo {
    public static final MigrationInfo INSTANCE = new MigrationInfo();

    public String migrationUrl;
    public String firstName;

    public String lastName;

    public String email;

    public String phone;

    public Integer version;
    public ArrayList roles;

    // The migration URL is only handed out while user migration is enabled.
    public final String getMigrationUrl() {
        // Any stored value other than 1 gives an empty string. With 1 the field is returned as it
        // is, which is null if it was never set.
        if (SharedPrefManager.getInstance().getInt(0, "PREF_ENABLE_USER_MIGRATION") == 1) {
            return this.migrationUrl;
        }
        return "";
    }


}
