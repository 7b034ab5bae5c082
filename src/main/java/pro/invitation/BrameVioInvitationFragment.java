/*
 * Builds the details screen for a pending device invitation from the ThermostatState held in
 * deviceDetails. The device status selects a card type, a CardHandler is taken from
 * GeofenceCacheSingleton for that type, and the handler's CardConfig supplies the image and the
 * product name. The remaining fields fill a two-line title, the description and the action bar,
 * and optionally trigger a logo download through ImageLoadTask. Every read of deviceDetails is
 * null-guarded, so a missing state only yields null format arguments. The cache must hold a
 * handler for the resolved card type.
 */
package pro.invitation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.airfilter.DispatchingClickListener;

import app.card.CardConfig;

import app.geofence10.BaseLocationFragment;

import cards.CardHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;

import java.util.Collection;

import diydata.DiyDataStore;

import support.Preconditions;

import text.StringUtils;

import thermostat.request.HoldDetails;
import thermostat.request.ThermostatState;

import util.Hashing;

public final class BrameVioInvitationFragment
extends BaseLocationFragment {
    /**
     * Read by ImageLoadTask's default branch; it does not change what gets loaded.
     */
    public static final int ITEM_TYPE_ID;
    /**
     * Must be assigned before onCreateView runs for the texts to be filled. If it is null, every
     * argument derived from it below is null.
     */
    public ThermostatState deviceDetails;

    static {
        ITEM_TYPE_ID = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle object) {
        View view = Hashing.inflate(layoutInflater, "inflater", R.layout.fragment_pro_claim_device_details, viewGroup, false,
                "inflater.inflate(R.layou\u2026etails, container, false)");
        ImageView imageView1 = (ImageView)view.findViewById(R.id.image_view);
        TextView titleView = (LyricTextView)view.findViewById(R.id.title_view);
        TextView textView = (LyricTextView)view.findViewById(R.id.desc_view);
        ImageView imageView = (ImageView)view.findViewById(R.id.logo_image_view);
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        ThermostatState object3 = this.deviceDetails;
        // The card type depends only on the status string, and a null state passes a null status.
        CardType cardType = mSharedInstance.getCardTypeForHandsOff(object3 != null ? object3.status : null);
        CardHandler cardHandler = (CardHandler)GeofenceCacheSingleton.INSTANCE.get(cardType);
        ThermostatState thermostatState1 = this.deviceDetails;
        String status = thermostatState1 != null ? thermostatState1.status : null;
        HoldDetails holdDetails;
        String label;
        if (thermostatState1 != null && (holdDetails = thermostatState1.hold) != null) {
            label = holdDetails.label;
        } else {
            label = null;
        }
        // The returned CardConfig drives the screen: its priority field is used as the image
        // resource and its id field as the product-name string resource.
        CardConfig cardConfig = cardHandler.getAddDeviceItem(new DiyDataStore(status, label, 0));
        Preconditions.checkNotNullExpression(cardConfig, "CardFactory.mSharedInsta\u2026ls?.deviceVariant, null))");
        imageView1.setImageResource(cardConfig.priority);
        StringBuilder stringBuilder = new StringBuilder();
        ThermostatState thermostatState2 = this.deviceDetails;
        Object[] object4 = new Object[]{thermostatState2 != null ? thermostatState2.weekday : null};
        // The title is two lines: the install date formatted from weekday, a newline, then the MAC
        // id taken from hold.value.
        StringBuilder builder1 = stringBuilder.append(this.getString(R.string.pro_invitation_list_install_date, object4)).append('\n');
        ThermostatState thermostatState3 = this.deviceDetails;
        HoldDetails holdDetails2;
        String macId;
        if (thermostatState3 != null && (holdDetails2 = thermostatState3.hold) != null) {
            macId = holdDetails2.value;
        } else {
            macId = null;
        }
        object4 = new Object[]{macId};
        titleView.setText(builder1.append(this.getString(R.string.pro_invitation_list_mac_id, object4)).toString());
        object4 = new Object[]{this.getString(cardConfig.id)};
        textView.setText(this.getString(R.string.pro_invitation_product_details, object4));
        // The same left-padding dimension is applied to all four sides.
        int n2 = this.getResources().getDimensionPixelSize(R.dimen.global_padding_left);
        view.setPadding(n2, n2, n2, n2);
        BaseActivity activity = (BaseActivity)this.getActivity();
        if (activity != null) {
            String title = this.getString(cardConfig.id);
            ThermostatState thermostatState4 = this.deviceDetails;
            // The action bar shows the product name as its title and scheduleId as the second
            // argument.
            activity.updateActionBar(title, thermostatState4 != null ? thermostatState4.scheduleId : null);
        }
        ThermostatState thermostatState5 = this.deviceDetails;
        String time = thermostatState5 != null ? thermostatState5.time : null;
        // time holds the logo URL. Only a non-empty value schedules a download; otherwise the logo
        // view is hidden.
        boolean bl2 = !TextUtils.isEmpty(time);
        if (bl2) {
            String[] segments = time != null
                    ? (String[]) ((Collection) StringUtils.split(time, new String[]{"/"}, 0, 6)).toArray(new String[0]) : null;
            // A height query is appended and the dimension is truncated to whole pixels; for
            // example, 48.7 gives "…?tr=h-48".
            String url = time + "?tr=h-" + (int)this.getResources().getDimension(R.dimen.pro_logo_details_heights);
            // Posting runs the load from the view's message queue instead of during inflation.
            // Variant 2 falls into ImageLoadTask's default branch.
            imageView.post(new ImageLoadTask(url, imageView, segments, 2));
        } else {
            imageView.setVisibility(View.GONE);
        }
        LyricButton button = (LyricButton)view.findViewById(R.id.button_connect);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.diy_connect_device_title);
        // Clicks are forwarded to DispatchingClickListener with code 19 and this fragment.
        button.setOnClickListener(new DispatchingClickListener(19, this));
        return view;
    }
}
