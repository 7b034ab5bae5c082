package compliance;

/**
 * A screen that asked for a permission through the permission compliance screen, which it set as
 * PermissionComplianceActivity.sharedNavigator: told whether the user accepted or declined the
 * consent for the feature. A screen that has nothing to do on one of them leaves it out.
 */
public interface ScheduleOptionsProvider {

    default void onPermissionConsentAccepted(int featureKey) {
    }

    default void onPermissionConsentDeclined(int featureKey) {
    }
}
