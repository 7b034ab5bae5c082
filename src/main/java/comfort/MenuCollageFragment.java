/*
 * Shows an expandable menu as a translucent dialog, filled from items passed in its arguments.
 * onCreateView builds the list from the KEY_EXPANDABLE_MENU_ITEMS entry, reads the KEY_VIEW_REF
 * int array and posts follow-up work to the root layout. A choice from the adapter comes back
 * through onResult, which passes it on to resultListener and closes the dialog. Tapping the root
 * layout closes it without a result.
 */
package comfort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.RunnableHub;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.MenuCollageRecyclerView;

import java.util.ArrayList;

public class MenuCollageFragment extends DialogFragment implements View.OnClickListener, ResultListener {
    public static final int DEFAULT_STYLE = 0;
    public ImageView arrowView;
    public int[] arrowViewLocation;
    public MultiTypeListAdapter menuAdapter;
    public MenuCollageRecyclerView menuRecycler;
    public ResultListener resultListener;
    public ConstraintLayout rootLayout;

    @Override // comfort.ResultListener
    public final void onResult(String str) {
        ResultListener listener = this.resultListener;
        // resultListener may be unset, and the dialog is dismissed either way.
        if (listener != null) {
            listener.onResult(str);
        }
        dismiss();
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with a translucent theme that has no
        // title bar.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.stat_menu_collage_expand_layout, viewGroup, true);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.stat_menu_collage_expanded_root_layout);
        this.rootLayout = constraintLayout;
        constraintLayout.setOnClickListener(this);
        this.menuRecycler = (MenuCollageRecyclerView) inflate.findViewById(R.id.menu_collage_recycler_view);
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(this);
        this.menuAdapter = multiTypeListAdapter;
        this.menuRecycler.setAdapter(multiTypeListAdapter);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.arrow_view);
        this.arrowView = imageView;
        imageView.setImageResource(R.drawable.ic_triangle_down_white);
        // The arguments bundle must be set, or getArguments returns null and this throws; a value
        // of the wrong type fails the cast here or on the next line.
        this.menuAdapter.setData((ArrayList) getArguments().getSerializable("KEY_EXPANDABLE_MENU_ITEMS"));
        this.arrowViewLocation = (int[]) getArguments().getSerializable("KEY_VIEW_REF");
        this.rootLayout.post(new RunnableHub(22, this));
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
