package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.honeywell.android.lyric.R;

import app.diy.flow2.ClickDispatcher;
import app.schedule4.ActionSheetFragment;

import java.util.List;

public class NoScheduleFragment extends ActionSheetFragment {
    public static final int NO_SCHEDULE;
    /**
     * Tapping the button runs the dispatcher's action for code 3, with this fragment passed as its
     * context.
     */
    public final ClickDispatcher createClickListener = new ClickDispatcher(3, this);

    static {
        NO_SCHEDULE = 0;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void bindViews(View view) {
        Button btnCreateSchedule = (Button) view.findViewById(R.id.btn_create_schedule);
        // The button is made visible explicitly because the layout may not show it.
        btnCreateSchedule.setVisibility(View.VISIBLE);
        btnCreateSchedule.setText(getString(R.string.schedule_create_schedule));
        btnCreateSchedule.setOnClickListener(createClickListener);
    }

    @Override
    public final List getItems() {
        // Returns null, so the action sheet has no selectable rows and onItemSelected does
        // nothing.
        return null;
    }

    @Override
    public final void onItemSelected(int arg) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_schedule_fragement, container, false);
        // Views are bound right after inflation, so the button's listener is in place before the
        // view is returned.
        bindViews(view);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so any menu the base class enables is hidden
        // again.
        setHasOptionsMenu(false);
        setMenuVisibility(false);
    }
}
