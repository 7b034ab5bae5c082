package reorder;

import compliance.ScheduleOptionsProvider;

/**
 * The dashboard as the permission compliance screen's caller: it is told whether the user
 * accepted or declined the consent for a feature, as ScheduleOptionsProvider declares.
 */
public interface PermissionCallback extends ScheduleOptionsProvider {
}
