package renvorio;

/**
 * The request of GraniteRestFacade.deleteAllRenvoRioAlertList. No caller builds one and the facade
 * reads nothing from it (NotificationApi.dismissAllRenvoRioAlerts takes only the callback), so it
 * carries no fields.
 */
public final class AlertFilter {
}
