/*
 * Shows a device row in the vacation settings list and handles taps on the whole row. A tap reads
 * the VacationSettingsDeviceView at the row's bound position from the adapter's dataSource. It
 * acts only when that device is visible and not active. The fragment held as the adapter's
 * listener must also have its overlay hidden. If so, the fragment's current setting is passed to
 * the device's category, the device's vacation card fragment opens in the detail pane, and the
 * settings fragment is flagged to save.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory.VacationSettingsFragment;
import app.adapter2.MultiTypeAdapter;
import app.card.SortableCard;
import cards.CardHandler;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.presentation.VacationSettingsDeviceView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;

import java.util.List;

public final class VacationDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LinearLayout deviceContainer;
    public final MultiTypeAdapter listener;

    public VacationDeviceViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.listener = multiTypeAdapter;
        this.deviceContainer = (LinearLayout) view.findViewById(R.id.deviceViewContainer);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content, and no
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        this.deviceContainer.setLayoutParams(layoutParams);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VacationSettingsDeviceView vacationSettingsDeviceView = (VacationSettingsDeviceView) ((List) this.listener.dataSource).get(getBindingAdapterPosition());
        if (vacationSettingsDeviceView.getDevice().visible && !vacationSettingsDeviceView.active) {
            Object autoOffMode = this.listener.listener;
            // Same item as vacationSettingsDeviceView, fetched again from the same position.
            VacationSettingsDeviceView vacationSettingsDeviceView2 = (VacationSettingsDeviceView) ((List) this.listener.dataSource).get(getBindingAdapterPosition());
            VacationSettingsFragment vacationSettingsFragment = (VacationSettingsFragment) autoOffMode;
            // Clicks are ignored while the overlay is showing.
            boolean z = vacationSettingsFragment.overlay.getVisibility() == View.VISIBLE;
            if (!z) {
                SortableCard device = vacationSettingsDeviceView2.getDevice();
                // The current setting is copied into the category before the card fragment is
                // created, so that fragment is built after the device carries it.
                device.getCategory().weatherInfo = vacationSettingsFragment.currentSetting;
                ((BaseActivity) vacationSettingsFragment.getActivity()).updateDetailPane(((CardHandler) GeofenceCacheSingleton.INSTANCE.get(device.card)).createFragment(CardFeature.Vacation, device));
                // The flag is set only after a device fragment has been opened.
                vacationSettingsFragment.saveForced = true;
            }
        }
    }
}
