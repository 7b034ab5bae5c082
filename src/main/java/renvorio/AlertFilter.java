package renvorio;

/**
 * The request of GraniteRestFacade.deleteAllSmartCueAlertList. No caller builds one and the facade
 * reads nothing from it (NotificationApi.dismissAllSmartCueAlerts takes only the callback), so it
 * carries no fields.
 */
public final class AlertFilter {
}
