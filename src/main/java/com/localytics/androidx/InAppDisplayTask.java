/*
 * Decides off the main thread whether an in-app campaign for the given request id may be shown,
 * then shows it on the main thread as a dialog fragment. The holder supplies the owning event
 * manager, the campaign and its fragment metadata, which each step casts from the holder's fields.
 * If the event manager has no fragment manager, or showing throws, message 204 carrying the
 * request id and false is queued on its message handler. The event manager's displaying flag is
 * reset to false once post-execution finishes.
 */
package com.localytics.androidx;

import android.os.AsyncTask;

import renmevex.DismissListener;
import app.task2.TaskRunner;

import java.util.HashMap;

public final class InAppDisplayTask extends AsyncTask<Void, Void, Boolean> {

    public final TaskRunner holder;
    public final int requestId;

    public InAppDisplayTask(TaskRunner holder, int requestId) {
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            // The boolean returned by the message handler's t call on a SessionCallable for this
            // request is what onPostExecute receives.
            return ((EventManager) holder.owner).messageHandler.t(new SessionCallable(((EventManager) holder.owner).messageHandler, requestId));
        } catch (Exception e) {
            ((EventManager) holder.owner).inAppLogger.log(LogLevel2.ERROR, "Exception while trying to display in-app", e);
        }
        // Any exception is logged and turned into false, so nothing is displayed.
        return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        try {
            // A false result sends no message, but displaying is still reset below.
            if (result) {
                ((EventManager) holder.owner).inAppLogger.logDisplay((InAppCampaign) holder.primary, (BaseDiyFragment) holder.secondary);

                if (((EventManager) holder.owner).fragmentManager != null) {
                    final BaseDiyFragment meta = (BaseDiyFragment) holder.secondary;
                    // The dialog is built from the transitioned metadata, not the original.
                    final BaseDiyFragment transition = CampaignRenderer.instance.applyTransition((InAppCampaign) holder.primary, meta);

                    final HashMap<String, String> attributes = ((InAppCampaign) holder.primary).buildAttributes(null);
                    ((LocalyticsManager) ((EventManager) holder.owner).agent).tagEvent("Localytics In-App Viewed", attributes);

                    final MarketingDialog dialogFragment = MarketingDialog.newInstance((InAppCampaign) holder.primary, transition);
                    dialogFragment.dismissListener = new DismissListener(0, this);

                    dialogFragment.show(((EventManager) holder.owner).fragmentManager, "marketing_dialog");

                    // immediately commit the pending dialog transaction
                    ((EventManager) holder.owner).fragmentManager.executePendingTransactions();
                } else {
                    ((EventManager) holder.owner).messageHandler.queueMessage(((EventManager) holder.owner).messageHandler.obtainMessage(204, new Object[]{requestId, false}));
                }
            }
        } catch (Exception e) {
            ((EventManager) holder.owner).inAppLogger.log(LogLevel2.ERROR, "Exception while trying to display in-app", e);
            ((EventManager) holder.owner).messageHandler.queueMessage(((EventManager) holder.owner).messageHandler.obtainMessage(204, new Object[]{requestId, false}));
        }
        ((EventManager) holder.owner).displaying = false;
    }

}
