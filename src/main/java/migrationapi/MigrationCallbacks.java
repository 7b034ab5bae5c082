package migrationapi;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The account migration screens as ProLogic reports to them: the migration configuration, the
 * user's id on the new service, and the outcome of posting the user's data (which starts the
 * migration).
 */
public interface MigrationCallbacks {

    void onFetchMigrationConfigSuccess(MigrationConfig migrationConfig);

    void onFetchMigrationConfigFailure(LyricError error);

    void onFetchUserResideIdSuccess(String userId);

    void onFetchUserResideIdFailure(LyricError error);

    /** The user's data was posted: the migration has started. */
    void showInitiatedPane();

    /** Posting the user's data failed. */
    void onTokenUpdateFailure(LyricError error);
}
