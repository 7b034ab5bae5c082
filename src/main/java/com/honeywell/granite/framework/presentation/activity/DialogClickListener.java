/*
 * Turns button clicks on a session error dialog into SessionEvent posts on the event bus. The
 * action depends on the dialog type and, for type 0, on the title of the activity's generic
 * dialog. Type 0 maps the titles of known platform session errors to retry session, retry login or
 * logout, while every other type logs out on the positive button. The neutral button does nothing.
 */
package com.honeywell.granite.framework.presentation.activity;

import app.error.PlatformErrorCode;
import app.model.SessionErrorAction;
import model.SessionEvent;

import events.EventBus;

import ui.dialog.DialogListener;

public final class DialogClickListener implements DialogListener {

    public final int dialogType;
    public final BaseActivity activity;

    public DialogClickListener(BaseActivity activity, final int dialogType) {
        this.dialogType = dialogType;
        this.activity = activity;
    }

    @Override
    public void doPositiveClick() {
        switch (dialogType) {
            case 0: {
                //Process Error Code for session related Errors
                final String errorTitle = activity.mLyricGenericDialog.getTitle();
                // Session-failed and no-internet titles retry the session, and the
                // refresh-exception title retries login. Any other title posts nothing.
                if (PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getTitle().equalsIgnoreCase(errorTitle) ||
                        PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getTitle().equalsIgnoreCase(errorTitle)) {
                    EventBus.EventBus.post(new SessionEvent(SessionErrorAction.RETRY_SESSION));
                } else if (PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getTitle().equalsIgnoreCase(errorTitle)) {
                    EventBus.EventBus.post(new SessionEvent(SessionErrorAction.RETRY_LOGIN));
                }
                break;
            }
            case 1:
            default: {
                EventBus.EventBus.post(new SessionEvent(SessionErrorAction.LOGOUT));
                break;
            }
        }
    }

    @Override
    public void doNeutralClick() {
        //nothing to do
    }

    @Override
    public void doNegativeClick() {
        // The negative button only acts for type 0, where session-failed and refresh-exception
        // titles log out. No-internet and other titles do nothing.
        if (dialogType == 0) {
            //Process Error Code for session related Errors
            final String errorTitle = activity.mLyricGenericDialog.getTitle();
            if (PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getTitle().equalsIgnoreCase(errorTitle)
                    || PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getTitle().equalsIgnoreCase(errorTitle)) {
                EventBus.EventBus.post(new SessionEvent(SessionErrorAction.LOGOUT));
            }
        }
    }
}
