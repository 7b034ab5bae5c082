package waterleak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;

import app.model.CoachMarkType;
import ui.navigation.DismissableFragment;

/**
 * A device's card shown on its own screen: the card layout with a header and a footer around the
 * device's content. onCreateView inflates it, bindView finds the header and footer; closing the
 * card finishes the hosting activity (DismissableFragment).
 */
public abstract class BaseCardFragment extends DismissableFragment {
    public final String deviceId;
    public View headerView;
    public View footerView;

    protected BaseCardFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Which card this is, for the coach marks shown over it. */
    public abstract CoachMarkType getCardType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_card, container, false);
    }

    /** Finds the card's header and footer in view; either is null when view has none. */
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        headerView = view.findViewById(R.id.card_header);
        footerView = view.findViewById(R.id.card_footer);
    }
}
