/*
 * Shows a full-screen dialog that cannot be cancelled. It asks the user to press the device's mode
 * button and shows an image and a status text for this. When its view is created it starts a
 * 30-second ActionCountDownTimer bound to this fragment. updateState lets callers switch the
 * prompt and the button on or off. Pressing the acknowledge button sends a "Start" result to the
 * target fragment through onActivityResult and then closes the dialog.
 */
package app.diy.flow2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy3.ActionCountDownTimer;
import logging.Logger2;

public class ModeTapFragment  extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    public ImageView configImage;
    public LyricButton ackButton;
    public LyricTextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the light AppCompat overlay draws the dialog's content without the
        // usual dialog window frame.
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Light);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Back presses and outside taps do not close the dialog, so the user has to answer through
        // the button.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_mode_tap, container, false);
        configImage = view.findViewById(R.id.fragment_diy_image_config);
        configImage.setVisibility(View.VISIBLE);
        statusText = view.findViewById(R.id.fragment_diy_stat);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.mode_btn_press_pin_generate));
        configImage.setImageResource(R.drawable.ic_storm_retro_push_mode_btn);
        // The click listener for this button is attached in onViewCreated. updateState null-checks
        // every view because it may be called before this method has run.
        ackButton = view.findViewById(R.id.ack_mode_tab);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger2.logStep("[DIYREG-PIN-AUTH]", "Action -> Timer started for 30 sec, for mode button press acknowledgement");
        // Runs for 30000 ms with 1000 ms ticks. A new timer is started each time the view is
        // created.
        new ActionCountDownTimer(this, 30000L, 1000L, 1).start();

        ackButton.setOnClickListener(v-> {
            sendDefaultResult();
        });
    }
    /**
     * Shows or hides the mode button prompt (image and text) and lets the Start button be pressed
     * or not. The 30 s timer turns both off when it runs out.
     */
    public final void updateState(boolean promptVisible, boolean startEnabled) {
        // GONE, rather than INVISIBLE, makes the hidden image and text take no layout space.
        int visibility = promptVisible ? View.VISIBLE : View.GONE;
        if (configImage != null) {
            configImage.setVisibility(visibility);
        }
        if (statusText != null) {
            statusText.setVisibility(visibility);
        }
        if (ackButton != null) {
            ackButton.setEnabled(startEnabled);
        }
    }

    private void sendDefaultResult() {
        // With no target fragment the method returns without dismissing, so the dialog stays on
        // screen.
        if (getTargetFragment() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // These keys and the value "Start" must match what PairingSuccessFragment.onActivityResult
        // reads under request code 1.
        bundle.putString("ModeActionKey", "Start");
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_MODE_TAP", bundle);
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // The dialog is closed only after the result has been delivered.
        dismiss();
    }
}
