/*
 * Bottom sheet with an alarm icon and a cancel button, each wired to a PanicClickListener: mode 0
 * on the icon, mode 1 on the button. Its size overrides come from fragment arguments at creation.
 * On dismissal it resets state on the camera card held as its listener.
 */
package app.dashboard.panic;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.settings4.SolutionCardFragment;
import app.camera2.CameraSolutionCardFragment;
import app.liveview.BaseBottomSheetDialog;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;

/**
 * A {@link BaseBottomSheetDialog} that lets the user trigger
 * a panic alarm or cancel.
 */
public class PanicAlarmDialog extends BaseBottomSheetDialog {
    /**
     * Matches the mode given to the alarm icon's listener in onCreateView.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Icon that triggers the panic alarm
     */
    public ImageView alarmIcon;

    public LyricButton cancelButton;

    /**
     * Listener to dispatch user actions to
     */
    public PanicListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here; a missing key makes Bundle.getInt return 0 for
        // that override.
        heightOverride = getArguments().getInt(
                "FeatureFrag.Height");
        widthOverride = getArguments().getInt(
                "FeatureFrag.Width");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                                   Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.security_panic_alarm_dialog,
                                                             container, false);

        alarmIcon = root.findViewById(R.id.cam_panic_alarm_ic);
        cancelButton = root.findViewById(R.id.cam_panic_button_cancel);

        // With mode 0, PanicClickListener requests the panic alarm, shows a progress dialog and
        // closes the sheet; with mode 1 it only closes the sheet.
        alarmIcon.setOnClickListener(new PanicClickListener(this,
                                               0));

        cancelButton.setOnClickListener(new PanicClickListener(this,
                                                1));
        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //Reset the state of the associated camera card
        if(listener != null) {
            // The listener must be a SolutionCardFragment here; any other PanicListener throws
            // ClassCastException on dismissal.
            CameraSolutionCardFragment camera =
                     (SolutionCardFragment) listener;
            // Clearing the flag and hiding the settings layout means the card no longer shows a
            // snapshot in progress or its settings once the sheet is gone.
            camera.snapshotInProgress = false;
            camera.settingsLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getView() != null){
            //Ensure that the background is white
            getView().setBackgroundColor(Color.WHITE);
        }
    }
}
