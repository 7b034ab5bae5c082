/*
 * A Runnable that makes one of two deferred updates to a SecurityPinFragment, chosen by the action
 * code: 0 clears the fragment's exit-pending flag, and any other code empties the PIN edit box.
 */
package app.biometric;

import android.widget.TextView;

public final class DelayedPromptUpdate implements Runnable {
    public final int action;
    public final SecurityPinFragment fragment;

    public DelayedPromptUpdate(SecurityPinFragment securityPinFragment, int i) {
        this.action = i;
        this.fragment = securityPinFragment;
    }

    @Override
    public final void run() {
        int i = action;
        SecurityPinFragment pinFragment = this.fragment;
        switch (i) {
            case 0:
                pinFragment.setExitPending(false);
                break;
            default:
                // The fragment may no longer be attached when this runs, so the box is touched
                // only while it still has an activity.
                if (pinFragment.getActivity() != null && pinFragment.isAdded()) {
                    TextView textView = pinFragment.getPinEditBox();
                    if (textView != null) {
                        textView.setText("");
                    }
                }
                break;
        }
    }
}
