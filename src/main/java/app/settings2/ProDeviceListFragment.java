/*
 * Builds the screen listing pros for the active location. onCreateView titles the action bar with
 * the selected location's name and collects the distinct file entries from the active card's
 * editable devices. It turns each entry into a MyProListDataModel, sorts them and hands them to a
 * MultiTypeAdapter whose ProListCallback points back at this fragment. Each time the view is
 * created it also tags a MyProsMenuEvent carrying the number of flagged devices.
 */
package app.settings2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.EventLog;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import analytics.events.MyProsMenuEvent;
import analytics.events.ValueParam;
import app.adapter2.MultiTypeAdapter;
import app.analytics3.StatApiLayer;
import app.analytics6.TaggedEvent;
import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.util.sort.MultiComparator;
import pro.consent.FileInfo;
import pro.consent.MyProListDataModel;
import pro.consent.ProRecord;
import app.compat.DrawableLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A fragment for pro list.
 */
public final class ProDeviceListFragment extends BaseLocationFragment {
    /**
     * Orders the list models in place before they reach the adapter.
     */
    public final MultiComparator sortComparator = new MultiComparator(22);
    public static final String TAG = EventLog.tag("KTMyProListFragment");
    /**
     * Used as the action bar subtitle; if no location is selected it keeps any earlier value, or
     * stays null.
     */
    public String proName;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.fragment_pro_device_list, container, false);

        if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
            proName = LocationManager2.INSTANCE.getSelectedLocation().name;
        }

        var baseActivity = (BaseActivity) getActivity();
        // getActivity returns null when the fragment is detached; the action bar update is then
        // skipped.
        if (null != baseActivity) {
            baseActivity.updateActionBar(getString(R.string.settings_item_my_pros), proName);
        }

        // Set up the pro list.
        RecyclerView recyclerView = view.findViewById(R.id.pro_device_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        ArrayList cardItemViewModels = new ArrayList();
        // With no active card or no sorted devices, the list stays empty and the adapter still
        // receives the empty, sorted list.
        if (GeofenceCardSelector.getActiveCard() != null && GeofenceCardSelector
                .getActiveCard().getSortedDevices() != null) {

            LocationModel location = GeofenceCardSelector.getActiveCard();
            // Despite its name, this is a list of file entries, kept free of duplicates with
            // contains, in first-seen order: large image, thumbnail, then small image for each
            // card.
            ArrayList fileNameMap = new ArrayList();
            Iterable cards = location.getSortedDevices();

            for (Object item : cards) {
                SortableCard card = (SortableCard) item;
                // Only editable cards contribute files.
                if (card.editable) {
                    ProRecord proRecord = card.largeImage;
                    // Example: if a card's large image and thumbnail share one file, that file is
                    // added only once.
                    if (proRecord != null && !fileNameMap.contains(proRecord.file)) {
                        fileNameMap.add(card.largeImage.file);
                    }

                    ProRecord proRecord1 = card.thumbnail;
                    if (proRecord1 != null && !fileNameMap.contains(proRecord1.file)) {
                        fileNameMap.add(card.thumbnail.file);
                    }

                    proRecord = card.smallImage;
                    if (proRecord != null && !fileNameMap.contains(proRecord.file)) {
                        fileNameMap.add(card.smallImage.file);
                    }
                }
            }

            for (Object entry : fileNameMap) {
                // Each entry is cast to FileInfo; anything else throws ClassCastException.
                FileInfo fileInfo = (FileInfo) entry;
                MyProListDataModel dataModel = new MyProListDataModel(fileInfo.key, fileInfo.title);
                // A second check removes repeats by MyProListDataModel equality, so duplicates are
                // dropped only as far as that class's equals allows.
                if (!cardItemViewModels.contains(dataModel)) {
                    cardItemViewModels.add(dataModel);
                }
            }
        }
        Collections.sort(cardItemViewModels, sortComparator);

        recyclerView.setAdapter(new MultiTypeAdapter(cardItemViewModels, new ProListCallback(this), 16));
        Drawable drawable = DrawableLoader.getDrawable(requireActivity(), R.drawable.recyclerview_horizontal_divider);
        recyclerView.addItemDecoration(new ListDividerDecoration(drawable));
        TaggedEvent myProsMenuEvent;
        // The event is created lazily under the class lock, so concurrent callers share one
        // instance.
        synchronized (MyProsMenuEvent.class) {
            if (MyProsMenuEvent.instance == null) {
                MyProsMenuEvent.instance = new MyProsMenuEvent();
            }
            myProsMenuEvent = MyProsMenuEvent.instance;
        }
        // The count is stored as a decimal string, e.g. 3 flagged devices gives "3", and replaces
        // any value left in the shared event's tags by an earlier call.
        int flaggedDeviceCount = StatApiLayer.getFlaggedDevices().size();
        myProsMenuEvent.tags.put(ValueParam.VALUE, String.valueOf(flaggedDeviceCount));
        myProsMenuEvent.tagEvent();
        return view;
    }
}
