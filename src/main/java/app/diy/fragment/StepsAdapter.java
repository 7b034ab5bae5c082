/*
 * One adapter serves three row kinds, chosen once by the viewType field rather than per position.
 * Type 0 binds StepItem rows, type 1 binds KeyValue rows into ui.steps.StepViewHolder, and any
 * other value binds PriorityLever rows into PriorityInfoViewHolder. onCreateViewHolder and
 * onBindViewHolder switch on the same field, so every element in items must be the kind that field
 * selects, or the casts fail. The list-copying constructor fixes the type at 1.
 */
package app.diy.fragment;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.contractor.ui.ContractorContactClickListener;
import app.deviceflow.LogUtils;
import app.priority.PriorityLever;
import app.alert.ui.PriorityInfoViewHolder;
import registration.KeyValue;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

public final class StepsAdapter extends RecyclerView.Adapter {
    public final int viewType;
    /**
     * The list is raw because its element type depends on viewType.
     */
    public final List items;

    public StepsAdapter(int viewType, List items) {
        super();
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                List listKotlin = items;
                // Only type 0 treats a null list as empty; the other types call size directly.
                return listKotlin != null ? listKotlin.size() : 0;
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                StepViewHolder stepViewHolder = (StepViewHolder) holder;
                StepItem stepListItem = (StepItem) items.get(position);
                // The count view is hidden on every bind, so only the title and image show.
                stepViewHolder.stepCount.setVisibility(View.GONE);
                stepViewHolder.stepTitle.setText(stepListItem.titleResId);
                ImageView imageView = stepViewHolder.stepImage;
                int imageResId = stepListItem.imageResId;
                // -1 means no image and collapses the view. Any other id is applied as the
                // background, not as the image source.
                if (imageResId != -1) {
                    imageView.setBackgroundResource(imageResId);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                break;
            case 1:
                // A holder of any other class is left unbound.
                if (holder instanceof ui.steps.StepViewHolder) {
                    KeyValue listKotlin = (KeyValue) items.get(position);
                    String key = listKotlin.key;
                    ui.steps.StepViewHolder textHolder = (ui.steps.StepViewHolder) holder;
                    // The key is HTML rendered in legacy mode, and the value is the step-number
                    // text.
                    textHolder.descriptionText.setText(Html.fromHtml(key, Html.FROM_HTML_MODE_LEGACY));
                    textHolder.descriptionText.setTextColor(Color.BLACK);
                    textHolder.descriptionText.setOnClickListener(new ContractorContactClickListener(1));
                    String value = listKotlin.value;
                    // An empty or null value makes the number INVISIBLE, not GONE, so it still
                    // takes up its space and the descriptions stay aligned.
                    if (TextUtils.isEmpty(value)) {
                        textHolder.stepNumberText.setVisibility(View.INVISIBLE);
                    } else {
                        textHolder.stepNumberText.setVisibility(View.VISIBLE);
                        textHolder.stepNumberText.setText(value);
                    }
                }
                break;
            default:
                PriorityLever listKotlin = (PriorityLever) items.get(position);
                PriorityInfoViewHolder infoHolder = (PriorityInfoViewHolder) holder;
                infoHolder.priorityInfoIcon.setBackgroundResource(listKotlin.getIcon());
                // Marking the icon selected lets a state-dependent background show its selected
                // state.
                infoHolder.priorityInfoIcon.setSelected(true);
                int title = listKotlin.getTitle();
                infoHolder.priorityInfoTitle.setText(title);
                int description = listKotlin.getDescription();
                infoHolder.priorityInfoDescription.setText(description);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field this.viewType; the viewType parameter shadows it and is ignored
        // here.
        switch (this.viewType) {
            case 0:
                return new StepViewHolder(LogUtils.inflateLayout(parent, R.layout.lyric_steps_list_item, parent, false));
            case 1:
                return new ui.steps.StepViewHolder(LogUtils.inflateLayout(parent, R.layout.airplane_mode_line_item, parent, false));
            default:
                return new PriorityInfoViewHolder(LogUtils.inflateLayout(parent, R.layout.priority_info_item, parent, false));
        }
    }

    /**
     * Copies the caller's list, so later changes to it do not reach the adapter.
     */
    public StepsAdapter(ArrayList list) {
        super();
        this.viewType = 1;
        this.items = new ArrayList();
        ((ArrayList)this.items).addAll(list);
    }
}
