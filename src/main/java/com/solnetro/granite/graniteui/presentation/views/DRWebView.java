/*
 * Shows a web page with JavaScript and DOM storage on and, while touch is switched off, turns a
 * short, nearly still tap into a dialog offering to open the page in a browser. The owner supplies
 * the listener and the flag through the two setters, and onTouchEvent reads both on each event.
 * Down records time and place, move may clear the pending flag, and up checks it, so the four tap
 * fields carry state across one gesture.
 */
package com.solnetro.granite.graniteui.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.marketplace3.MarketplaceWebViewFragment;
import enrolment.DrEnrolmentWebListener;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;

import drweb.DrWebListener;

import dialogactions.FragmentDialogAction;

import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.DialogButton;

public final class DRWebView extends WebView {
    public DrWebListener drWebListener;
    /**
     * When false, events skip the tap logic and the tap fields keep their old values.
     */
    public boolean touchDisabled;
    public long touchDownTime;
    public boolean tapPending;
    public float touchDownX;
    public float touchDownY;

    public DRWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchDisabled) {
            // A short press that barely moves counts as a tap and offers to open the page in a browser
            int action = motionEvent.getAction();
            // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions, such as a
            // second finger, leave the tap state alone and go to the stock handler.
            if (action == 0) {
                this.touchDownTime = System.currentTimeMillis();
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
                this.tapPending = true;
            } else if (action != 1) {
                if (action == 2 && this.tapPending) {
                    // Distance is measured in pixels and divided by density to get dp; with
                    // density 2.0 a 40 px move is 20 dp and cancels, while a 24 px move is 12 dp
                    // and keeps the tap.
                    double sqrt = Math.sqrt(Math.pow((double) this.touchDownX - (double) motionEvent.getX(), 2.0d) + Math.pow((double) this.touchDownY - (double) motionEvent.getY(), 2.0d));
                    double d = (double) getResources().getDisplayMetrics().density;
                    // Moving more than 15 dp cancels the tap
                    if (sqrt / d > 15.0d) {
                        this.tapPending = false;
                    }
                }
            } else if (System.currentTimeMillis() - this.touchDownTime < 1000 && this.tapPending) {
                DrWebListener listener = this.drWebListener;
                if (listener != null) {
                    // The cast throws ClassCastException if any other DrWebListener was set.
                    DrEnrolmentWebListener webListener = (DrEnrolmentWebListener) listener;
                    int stability = MarketplaceWebViewFragment.INITIAL_STATE;
                    MarketplaceWebViewFragment fragment = webListener.fragment;
                    DialogParams dialogConfig = new DialogParams();
                    dialogConfig.title = fragment.getString(R.string.open_in_browser);
                    dialogConfig.message = fragment.getString(R.string.dr_enrolment_browser_message);
                    dialogConfig.buttons = new DialogButton(fragment.getString(R.string.feedback_btn_continue), fragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogConfig);
                    dialog.dialogListener = new FragmentDialogAction(fragment, 1);
                    dialog.setCancelable(false);
                    // With no attached activity the dialog is skipped, but the tap is still
                    // consumed.
                    if (fragment.getActivity() != null) {
                        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "OPEN_IN_BROWSER", true);
                    }
                }
                return true;
            }
            return super.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setDrWebListener(DrWebListener drWebListener) {
        this.drWebListener = drWebListener;
    }

    public final void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }
}
