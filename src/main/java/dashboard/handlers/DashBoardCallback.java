/*
 * Routes dashboard callbacks into DashBoardActivity, with the stored int type picking the branch
 * in both interfaces. As an ActivityResultCallback, type 0 shows the seamless handoff dialog when
 * GeofenceCardSelector.INSTANCE holds a primary state holder. Any other type first relaunches
 * DrateMexActivity through the activity's pro data consent launcher while that selector has
 * listeners, and checks for the handoff dialog only when it has none. As a
 * HandlerCompleteListener, type 0 refreshes the weather, and any other type starts a pending
 * installation status query whose result goes back to the activity.
 */
package dashboard.handlers;

// Activity result and handler callbacks of DashBoardActivity:
//   onActivityResult:        type 0 = pro consent result, other = pro claim result
//   onHandlerUtilitComplete: type 0 = refresh weather, other = query pending installation status
public final class DashBoardCallback implements com.honeywell.granite.framework.utils.HandlerCompleteListener, androidx.activity.result.ActivityResultCallback {

    /**
     * Set once in the constructor; 0 selects the first branch of both callbacks, and every other
     * value selects the default branch.
     */
    public final int type;
    public final com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity;

    public DashBoardCallback(com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @java.lang.Override
    public void onActivityResult(java.lang.Object obj) {
        int type = this.type;
        com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity = this.activity;
        switch (type) {
            case 0:
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                int initialValue = com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity.INITIAL_VALUE;
                activity.getClass();
                java.lang.String tag = com.honeywell.granite.framework.utils.EventLog.tag("DashBoardActivity");
                logging.Logger2.logInfo(tag, "mDrateMexActivityResultLauncher()");
                com.honeywell.granite.services.model.GeofenceCardSelector geofenceCardSelector = com.honeywell.granite.services.model.GeofenceCardSelector.INSTANCE;
                // With no primary state holder the callback ends without showing anything;
                // otherwise that holder is handed to the dialog.
                if (geofenceCardSelector.primaryStateHolder != null) {
                    logging.Logger2.logInfo(com.honeywell.granite.framework.utils.EventLog.tag("DashBoardActivity"), "Display Pro Seamless Handoff Dialog");
                    activity.showSeamlessHandoffDialog(geofenceCardSelector.primaryStateHolder);
                    return;
                }
                return;
            default:
                androidx.activity.result.ActivityResult result2 = (androidx.activity.result.ActivityResult) obj;
                int initialValue2 = com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity.INITIAL_VALUE;
                activity.getClass();
                com.honeywell.granite.services.model.GeofenceCardSelector geofenceCardSelector2 = com.honeywell.granite.services.model.GeofenceCardSelector.INSTANCE;
                // While listeners are registered, the consent activity is launched again and this
                // call returns without the handoff check, so that check runs only once the
                // listener list is empty.
                if (!geofenceCardSelector2.listeners.isEmpty()) {
                    logging.Logger2.logDebug(com.honeywell.granite.framework.utils.EventLog.tag("DashBoardActivity") + "onBrameVioAvailable(), initiate pro data consent for already registered devices");
                    android.content.Intent intent = new android.content.Intent(activity, com.solnetro.granite.graniteui.presentation.dratemex.DrateMexActivity.class);
                    activity.mProDataConsentActivityResultLauncher.launch(intent);
                    return;
                }
                java.lang.String tag2 = com.honeywell.granite.framework.utils.EventLog.tag("DashBoardActivity");
                logging.Logger2.logInfo(tag2, "BrameVioActivityResultLauncher()");
                if (geofenceCardSelector2.primaryStateHolder != null) {
                    logging.Logger2.logInfo(com.honeywell.granite.framework.utils.EventLog.tag("DashBoardActivity"), "Display Pro Seamless Handoff Dialog");
                    activity.showSeamlessHandoffDialog(geofenceCardSelector2.primaryStateHolder);
                    return;
                }
                return;
        }
    }

    @java.lang.Override
    public void onHandlerUtilitComplete(java.lang.String str) {
        int type = this.type;
        com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity = this.activity;
        switch (type) {
            case 0:
                int initialValue = com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity.INITIAL_VALUE;
                activity.refreshWeather();
                return;
            default:
                int initialValue2 = com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity.INITIAL_VALUE;
                activity.getClass();
                // The installation status query is filtered by the string form of
                // RequestStatus.PENDING.
                java.lang.String pendingStatus = thermostat.request.RequestStatus.PENDING.toString();
                bramevio.ProClaimLogic proClaimLogic = new bramevio.ProClaimLogic();
                app.api.HomeApiFacade homeApiFacade = new app.api.HomeApiFacade();
                // The activity is set as the ProClaimLogic callback before the query is issued, so
                // the installation status result is delivered to it.
                proClaimLogic.callback = activity;
                homeApiFacade.getConsumerDeviceInstallationStatus(pendingStatus, proClaimLogic);
                return;
        }
    }
}
