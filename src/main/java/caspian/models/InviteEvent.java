package caspian.models;

/**
 * Result of a valve alert-settings call that the alert settings screen observes
 * (TestModeViewModel.detailData): settings fetched or failed, an event id received, an update
 * done or failed.
 */
public abstract class InviteEvent {
}
