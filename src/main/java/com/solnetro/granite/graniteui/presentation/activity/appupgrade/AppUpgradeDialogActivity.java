/*
 * Shows an update prompt as a dialog-styled activity with no title bar and no toolbar, set up from
 * two intent extras: a mandatory flag and the message text. The mandatory flag decides the whole
 * layout and behaviour: when set, back presses and touches outside the dialog are ignored and the
 * "not now" button and its divider are hidden. Each button gets an UpgradeDialogClickListener that
 * receives this activity and a fixed index, so the listener, not this class, carries out the
 * chosen action.
 */
package com.solnetro.granite.graniteui.presentation.activity.appupgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.upgrade.UpgradeDialogClickListener;

// Dialog activity for showing app upgrade
public final class AppUpgradeDialogActivity extends BaseActivity {
    /**
     * Set once in onCreate and read again by onBackPressed; stays false when the intent or the
     * extra is missing.
     */
    public boolean isMandatoryUpdate;
    public String updateMessage;
    @Override
    public final Toolbar getToolbar() {
        // Returns null because this dialog layout has no toolbar.
        return null;
    }
    public LyricButton learnMoreButton;
    public LyricButton updateNotNowButton;
    public LyricButton updateNowButton;
    public LyricTextView dialogTitleText;
    public LyricTextView messageText;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onBackPressed() {
        // In case of needforced we cancel back button press
        if (!isMandatoryUpdate) {
            super.onBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The extras are read before anything else, because the mandatory flag decides the window
        // setup and which views are shown below.
        Intent intent = getIntent();
        if (intent != null) {
            isMandatoryUpdate = intent.getBooleanExtra("com.honeywell.acs.IsMandatoryUpdate", false);
            updateMessage = intent.getStringExtra("com.honeywell.acs.UpdateMessage");
        }

        // The window feature must be requested before any content is set, so this comes ahead of
        // setContentView; otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update_dialog);

        // Together with onBackPressed, this leaves the buttons as the only way out of a mandatory
        // dialog.
        if(isMandatoryUpdate) {
            // We do not cancel dialog on touch outside
            setFinishOnTouchOutside(false);
        }

        updateNotNowButton = findViewById(R.id.update_not_now_btn);
        updateNowButton = findViewById(R.id.update_now_btn);
        learnMoreButton = findViewById(R.id.update_learn_more_btn);
        dialogTitleText = findViewById(R.id.update_app_dialog_title);
        messageText = findViewById(R.id.update_message_text);
        View dividerView= findViewById(R.id.divider_above);

        if (!isMandatoryUpdate) {
            // Show update not now button in case no force update is set
            if (updateNotNowButton != null) {
                updateNotNowButton.setVisibility(View.VISIBLE);
            }
            if (dialogTitleText != null) {
                // Only the optional case replaces the title, so a mandatory dialog keeps the title
                // from the layout.
                dialogTitleText.setText(getResources().getString(R.string.update_available));
            }

        } else {
            // Hide update not now button in case forced update is set
            if (dividerView!= null) {
                dividerView.setVisibility(View.GONE);
            }
            if (updateNotNowButton != null) {
                updateNotNowButton.setVisibility(View.GONE);
            }
        }
        if (messageText != null) {
            // A null message, from a missing extra, is shown by the text view as empty text.
            messageText.setText(updateMessage);
        }
        if (updateNowButton != null) {
            // Indices 0, 1 and 2 tell the shared listener class apart for update now, learn more
            // and not now.
            updateNowButton.setOnClickListener(new UpgradeDialogClickListener(this, 0));
        }
        if (learnMoreButton != null) {
            learnMoreButton.setOnClickListener(new UpgradeDialogClickListener(this, 1));
        }
        if (updateNotNowButton != null) {
            updateNotNowButton.setOnClickListener(new UpgradeDialogClickListener(this, 2));
        }
    }
}
