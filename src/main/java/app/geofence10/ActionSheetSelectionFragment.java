/*
 * Shows a list of actions as a bottom sheet. onCreate reads the action list from the fragment
 * arguments, and onCreateView inflates the layout, fills the list through an adapter that takes
 * this fragment as its item source, and animates the sheet in. The item-click listener is a public
 * field that the creator must set before the view is built. Taps on the sheet, its list container
 * and the cancel view all go to one shared dispatching listener.
 */
package app.geofence10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;

import app.lyric.util.AppHelper;
import app.ui.adapter.ActionSheetAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the actions passed in the arguments as a selectable sheet.
 */
public class ActionSheetSelectionFragment extends BaseLocationFragment implements ItemSource {


    public ListView listView;
    public View selectorView;
    public View listContainer;
    public View cancelView;
    public static final int NO_SELECTION_INDEX = 0;
    /**
     * Applied to the list only once, in onCreateView, so it must be assigned before the view is
     * created; a later assignment does not reach the list.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Raw list taken from the arguments; getItems hands out copies of it rather than the list
     * itself.
     */
    public List actions;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable list under "EXTRA_ACTIONS"; if the key is absent,
        // actions stays null and getItems fails when it copies it.
        this.actions = (List) bundle.getSerializable("EXTRA_ACTIONS");
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_action_sheet_selection_container, container, false);
        listContainer = view.findViewById(R.id.view_action_sheet_selector_list_container);
        listView = (ListView) view.findViewById(R.id.view_action_sheet_selector_list);
        selectorView = view.findViewById(R.id.view_action_sheet_selector);
        cancelView = view.findViewById(R.id.view_action_sheet_selector_cancel);

        // The fragment is passed as the adapter's ItemSource, so the rows come from getItems.
        ActionSheetAdapter adapter = new ActionSheetAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // A single listener, built with mode 4 and this fragment, serves all three tappable views
        // set below.
        DispatchingClickListener clickListener = new DispatchingClickListener(4, this);
        listContainer.setOnClickListener(clickListener);
        selectorView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        // Called only after the views above are looked up, because setSheetVisible uses
        // selectorView and listContainer.
        setSheetVisible(View.VISIBLE);
        return view;
    }

    /**
     * Shows or hides the sheet with an animation; the list container is only animated when not on a tablet.
     */
    public final void setSheetVisible(int visibility) {
        // Any value other than VISIBLE, such as GONE or INVISIBLE, picks the fade-out and
        // slide-out animations.
        boolean fadeInVisible = visibility == View.VISIBLE;
        Animation selectorViewAnimation = fadeInVisible ? AppHelper.createFadeInAnimation() : AppHelper.createFadeOutAnimation();
        selectorView.setAnimation(selectorViewAnimation);
        selectorView.setVisibility(visibility);
        // On a tablet the list container keeps its current visibility and gets no slide animation;
        // only the selector view changes.
        if (!AppHelper.isTablet()) {
            Animation listContainerAnimation = fadeInVisible ? AppHelper.createSlideInBottomAnimation() :
                    AppHelper.createSlideOutBottomAnimation();
            listContainer.setAnimation(listContainerAnimation);
            listContainer.setVisibility(visibility);
        }
    }


    @Override
    public final List getItems() {
        // A new list on each call, so changes the adapter makes to it never reach actions.
        return new ArrayList(actions);
    }


}
