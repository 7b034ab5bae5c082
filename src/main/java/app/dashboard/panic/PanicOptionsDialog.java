/*
 * Bottom sheet that lists fire, police and medical as KeyValue items in a RecyclerView backed by
 * MultiTypeAdapter, with this dialog as the AdapterListener. Each item's key is a PanicType name
 * and its value is a localized label. The cancel row is wired through DispatchClickListener, and
 * any dismissal reports onCancelled to the listener.
 */
package app.dashboard.panic;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.AdapterListener;
import app.adapter2.MultiTypeAdapter;
import app.alarm.PanicType;
import app.alarm.signal.DispatchClickListener;
import app.liveview.BaseBottomSheetDialog;
import app.devicestate2.KeyValue;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

/**
 * A {@link BaseBottomSheetDialog} that lets the user pick a panic option
 * (fire, police or medical).
 */
public class PanicOptionsDialog extends BaseBottomSheetDialog implements AdapterListener {

    /**
     * Passed to MultiTypeAdapter together with the options list.
     */
    public static final int DEFAULT_ITEM = 0;

    /**
     * Listener to dispatch user actions to
     */
    public PanicListener listener;

    /**
     * The list of {@link KeyValue} items to display
     */
    public final ArrayList<KeyValue> options = new ArrayList<>();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.das_pro_alarm_dialog, container, false);
        RecyclerView list = root.findViewById(R.id.panic_option_list);
        RelativeLayout cancel = root.findViewById(R.id.panic_cancel);

        // The order of these adds is the display order. Keys are enum names such as "FIRE", and
        // values are the text shown to the user.
        options.add(
            new KeyValue(
                PanicType.FIRE.name(),
                getString(R.string.panic_option_fire)
            )
        );

        options.add(
            new KeyValue(
                PanicType.POLICE.name(),
                getString(R.string.panic_option_police)
            )
        );

        options.add(
            new KeyValue(
                PanicType.MEDICAL.name(),
                getString(R.string.panic_option_medical)
            )
        );

        // The adapter receives this dialog's own options list, so the three items added above are
        // the rows it shows.
        list.setAdapter(new MultiTypeAdapter(options, this, DEFAULT_ITEM));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A click on the cancel row goes through DispatchClickListener with the code 21 and this
        // dialog.
        cancel.setOnClickListener(new DispatchClickListener(
            21, this
        ));

        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //Notify the associated listener that the dialog was dismissed
        if(listener != null) {
            // Every dismissal reports onCancelled while a listener is set, whatever closed the
            // sheet.
            listener.onCancelled();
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
