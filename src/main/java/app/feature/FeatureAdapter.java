/*
 * Shows one uniform list in a RecyclerView. A single itemType, fixed at construction, decides for
 * every row which layout is inflated, which holder wraps it and which element class the list
 * holds. onCreateViewHolder and onBindViewHolder both switch on that field rather than on the
 * per-row viewType, so every element must be of the class the chosen bind branch casts to. Binding
 * reads string, drawable and color resources through the stored context, and the row count is the
 * list size.
 */
package app.feature;

import app.deviceflow.LogUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActionClickListener;
import app.contractor.ui.ContractorContactClickListener;
import app.contractor.ui.StepViewHolder;
import app.diy.country.GeofenceMonitor;
import app.diy.sensor.TextViewHolder;
import app.diy.sensor.TextViewHolder2;
import app.diy.whattoexpect.WhatToExpectViewHolder;
import app.adapter2.SubtextViewHolder;
import app.geometry.StepItem;
import app.list.DiyIntroViewHolder;
import app.obvovik.ContractorViewHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CircularList;

import diy.pair.StringPair;

import colors.ColorResolver;

import features.FeatureItem;

import pairs.IntPair;

import java.util.ArrayList;
import java.util.List;

import info.InfoItem;

import support.Preconditions;

public final class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's whole life and holds one of the ItemType values. Any other value is
     * handled by the contractor branches of both switches.
     */
    public final int itemType;

    public final Context context;

    /**
     * A raw list whose element class depends on itemType: FeatureItem, StepItem, IntPair,
     * StringPair, InfoItem or GeofenceMonitor. An element of the wrong class fails at the cast in
     * onBindViewHolder.
     */
    public final List items;

    /** Kinds of list content; the constructor picks one for the whole adapter. */
    static final class ItemType {
        /**
         * The values are distinct but not in declaration order; only equality matters, because
         * both switches match by label.
         */
        static final int FEATURE_ITEM = 0;
        static final int WHAT_TO_EXPECT_ITEM = 1;
        static final int FIRMWARE_TEXT_TYPE = 2;
        static final int FIRMWARE_SYSTEM_TYPE = 3;
        static final int INFO_PAIR_ITEM = 6;
        static final int DIY_STEP_PAIR_ITEM = 5;
        static final int DIY_STEP_ITEM = 4;
        static final int CIRCULAR_ITEM = 7;
    }

    /**
     * The caller chooses the kind, and the list reference is stored as given, so later changes to
     * it show once the adapter is notified.
     */
    public FeatureAdapter(FragmentActivity context, ArrayList items, int itemType) {
        this.itemType = itemType;
        this.context = context;
        this.items = items;
    }

    /**
     * Always builds the contractor kind; the CircularList is stored in the List field and read
     * only through get and size.
     */
    public FeatureAdapter(FragmentActivity context, CircularList items){
        this.itemType = ItemType.CIRCULAR_ITEM;
        this.context = context;
        this.items = items;
    }


    /**
     * Taking the list before the context tells this overload apart from the first one; it always
     * builds the heading-and-subtext kind.
     */
    public FeatureAdapter(ArrayList items, Context context) {
        this.itemType = ItemType.INFO_PAIR_ITEM;
        this.items = items;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter gets the same layout and holder class.
        switch (itemType) {
            case ItemType.WHAT_TO_EXPECT_ITEM:
                View expectView = LogUtils.inflateLayout(parent, R.layout.custom_what_to_expect_item, parent, false);
                return new WhatToExpectViewHolder(expectView);
            case ItemType.DIY_STEP_ITEM:
                // Shares the what-to-expect layout but wraps it in a different holder, so the bind
                // branch must cast to DiyIntroViewHolder.
                View view = LogUtils.inflateLayout(parent, R.layout.custom_what_to_expect_item, parent, false);
                return new DiyIntroViewHolder(view);
            case ItemType.DIY_STEP_PAIR_ITEM:
                View view1 = LogUtils.inflateLayout(parent, R.layout.airplane_mode_line_item, parent, false);
                return new StepViewHolder(view1);
            case ItemType.FIRMWARE_TEXT_TYPE:
                // The two firmware kinds inflate the same layout and differ only in holder class,
                // which the bind switch relies on for its casts.
                View view2 = LogUtils.inflateLayout(parent,
                        R.layout.custom_firmware_upgrade_sensor_item, parent, false);
                return new TextViewHolder(view2);
            case ItemType.FIRMWARE_SYSTEM_TYPE:
                View view3 = LogUtils.inflateLayout(parent,
                        R.layout.custom_firmware_upgrade_sensor_item, parent, false);
                return new TextViewHolder2(view3);
            case ItemType.INFO_PAIR_ITEM:
                Preconditions.checkNotNullParameter(parent, "parent");
                View lView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_lyric_heading, parent, false);
                Preconditions.checkNotNullExpressionValue(lView, "lView");
                return new SubtextViewHolder(lView);
            // default sits before the FEATURE_ITEM label, but a switch matches by label, so 0
            // still reaches its own case. Only unlisted values such as 8 fall into default and get
            // a contractor row.
            case ItemType.CIRCULAR_ITEM:
            default:
                Preconditions.checkNotNullParameter(parent, "parent");
                View view4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_contractor, parent, false);
                Preconditions.checkNotNullExpressionValue(view4, "view");
                return new ContractorViewHolder(view4);
            case ItemType.FEATURE_ITEM:
                View view0 = LogUtils.inflateLayout(parent, R.layout.custom_feature_complete_item, parent, false);
                return new FeatureViewHolder(view0);
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder and items.get(position) to the classes implied by the matching
        // create branch and constructor.
        switch (itemType) {

            case ItemType.INFO_PAIR_ITEM:
                Preconditions.checkNotNullParameter(holder, "holder");
                SubtextViewHolder subtextHolder = (SubtextViewHolder) holder;
                InfoItem obj = (InfoItem) items.get(position);
                String title = obj.title;
                subtextHolder.primaryText.setText(title );
                subtextHolder.primaryText.setTypeface(null, Typeface.BOLD);
                subtextHolder.subText.setText(obj.description);
                // Title and description must be non-null, since length() is called on both. An
                // empty one is hidden with GONE so it takes no space; an InfoItem with description
                // "" shows only the bold title.
                boolean isTitleVisible = obj.title.length() > 0;
                subtextHolder.primaryText.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);
                boolean isDescVisible = obj.description.length() > 0;
                subtextHolder.subText.setVisibility(isDescVisible ? View.VISIBLE : View.GONE);
                break;
            // Unlisted itemType values also bind as contractors, matching the default of the
            // create switch.
            case ItemType.CIRCULAR_ITEM:
            default:
                Preconditions.checkNotNullParameter(holder, "holder");
                ContractorViewHolder holder1 = (ContractorViewHolder) holder;
                GeofenceMonitor item = (GeofenceMonitor) items.get(position);
                String contractorName = item.companyName;
                holder1.contractorName.setText(contractorName);
                holder1.contractorName.setOnClickListener(new ActionClickListener(item, 24, this));
                holder1.contractorAddress.setText(item.streetAddress);
                // City, state and zip code fill the placeholders of one string resource, in that
                // argument order.
                String address =
                        context.getResources().getString(
                                R.string.Contractor_address, item.city, item.state, item.zipCode);
                Preconditions.checkNotNullExpressionValue(address, "context.resources.getStr…ntractorZipcode\n        )");
                holder1.cityState.setText(address);
                holder1.email.setText(item.email);
                holder1.phone.setText(item.telephone);
                break;
            case ItemType.DIY_STEP_PAIR_ITEM:
                // A holder of any other class is left unbound instead of being cast.
                if (holder instanceof StepViewHolder) {
                    StringPair pair = (StringPair) items.get(position);
                    String text = pair.first;
                    ((StepViewHolder) holder).airplaneModeDescView.setText(text);
                    ((StepViewHolder) holder).airplaneModeDescView.setTextColor(Color.BLACK);
                    ((StepViewHolder) holder).airplaneModeDescView.setOnClickListener(new ContractorContactClickListener(0));

                    String number = pair.second;

                    // A null or empty step number hides the number view with INVISIBLE, which
                    // keeps its space. The VISIBLE branch resets holders recycled from a row that
                    // had no number.
                    if (!TextUtils.isEmpty(number)) {
                        ((StepViewHolder) holder).stepNumberView.setVisibility(View.VISIBLE);
                        ((StepViewHolder) holder).stepNumberView.setText(number);
                    } else {
                        ((StepViewHolder) holder).stepNumberView.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case ItemType.WHAT_TO_EXPECT_ITEM: {
                WhatToExpectViewHolder expectHolder = (WhatToExpectViewHolder) holder;
                StepItem expectItem = (StepItem) items.get(position);
                int iconId = expectItem.iconId;
                // The step number is passed as a String, so the template's placeholder must accept
                // a string; stepNumber 3 fills it with "3".
                expectHolder.introIndex.setText(String.format(context.getString(R.string.what_to_expect_step_txt), String.valueOf(expectItem.stepNumber)));
                String expectText = context.getString(expectItem.textId);
                expectHolder.introText.setText(expectText);
                // Sets the icon as the left drawable; zeros mean no drawable on the top, right and
                // bottom.
                expectHolder.introText.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                break;
            }

            case ItemType.DIY_STEP_ITEM:
                DiyIntroViewHolder viewHolder1 = (DiyIntroViewHolder) holder;
                StepItem item1 = (StepItem) items.get(position);
                viewHolder1.introIndex.setText(String.format(context.getString(R.string.what_to_expect_step_txt), String.valueOf(item1.stepNumber)));
                String text = context.getString(item1.textId);
                viewHolder1.introText.setText(text);
                viewHolder1.introText.setCompoundDrawablesWithIntrinsicBounds(item1.iconId, 0, 0, 0);
                break;

            case ItemType.FIRMWARE_TEXT_TYPE: {
                // Each IntPair holds a string resource id first and a drawable id second.
                int textId = ((IntPair) items.get(position)).first;
                int iconId = ((IntPair) items.get(position)).second;
                TextViewHolder viewHolder2 = (TextViewHolder) holder;
                viewHolder2.textView.setText(context.getString(textId));
                viewHolder2.textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                break;
            }
            case ItemType.FIRMWARE_SYSTEM_TYPE: {
                int textId = ((IntPair) items.get(position)).first;
                int iconId = ((IntPair) items.get(position)).second;
                TextViewHolder2 viewHolder3 = (TextViewHolder2) holder;
                viewHolder3.textView.setText(context.getString(textId));
                viewHolder3.textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                break;
            }
            case ItemType.FEATURE_ITEM:
                FeatureViewHolder viewHolder0 = (FeatureViewHolder) holder;
                FeatureItem item2 = (FeatureItem) items.get(position);
                int textId0 = item2.textRes;
                viewHolder0.featureNameText.setText(context.getString(textId0));
                viewHolder0.featureImage.setImageResource(item2.iconRes);
                // Both branches set the status icon and the text color, because a recycled holder
                // may still show the other state's look.
                boolean isComplete = item2.complete;
                if (isComplete) {
                    viewHolder0.featureStatusImage.setImageResource(R.drawable.ic_feature_complete_icon);
                    viewHolder0.featureNameText.setTextColor(
                            ColorResolver.getColor(context, R.color.black));
                } else {
                    viewHolder0.featureStatusImage.setImageResource(R.drawable.ic_feature_in_complete_icon);
                    viewHolder0.featureNameText.setTextColor(
                            ColorResolver.getColor(context, R.color.light_grey));
                }
        }
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so the count does not depend on itemType. An empty
        // list gives 0 rows, and bind is then never called.
        switch (itemType) {
            case ItemType.DIY_STEP_ITEM:
                return items.size();
            case ItemType.DIY_STEP_PAIR_ITEM:
                return items.size();
            case ItemType.FIRMWARE_TEXT_TYPE:
                return items.size();
            case ItemType.INFO_PAIR_ITEM:
                return items.size();
            case ItemType.CIRCULAR_ITEM:
                return items.size();
            case ItemType.FIRMWARE_SYSTEM_TYPE:
            default:
                return items.size();
        }
    }

}
