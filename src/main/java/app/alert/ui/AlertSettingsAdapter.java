/*
 * Binds a list of Card objects to RecyclerView rows for a settings screen. Each card's type field
 * picks a layout and holder in onCreateViewHolder, and onBindViewHolder then fills that holder,
 * chosen by its class, from the card's name, description, subtitle, visible and enabled fields.
 * Rows attach click, switch or spinner listeners that carry the card, the holder or the position.
 * Switch, button and plain text rows attach them only when the card is enabled, and onItemClick
 * forwards a card to the AlertUpdateListener when one is set. Range rows read SceneCard values,
 * format them either with formatWithUnit or as whole percentages, and pick the matching spinner
 * entries by comparing text. A single CheckChangeDispatcher serves every switch row, and
 * switchBinding marks the time during which a switch row is being bound.
 */
package app.alert.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.card.Card;
import app.card.GroupCard;
import app.card.SceneCard;
import app.deviceflow.LogUtils;
import app.diy.flow2.ClickDispatcher;
import app.isu.CheckChangeDispatcher;
import colors.ColorResolver;
import android.view.View;

public final class AlertSettingsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept by reference exactly as passed to the constructor, not copied; count, view type and
     * every bind read it directly, so a caller that edits the list must notify the adapter for
     * rows to match.
     */
    public List items;
    /**
     * May be null, in which case onItemClick silently drops the card.
     */
    public final AlertUpdateListener listener;
    public final String tag = AlertSettingsAdapter.class.getSimpleName();
    /**
     * True only while a TextSwitchViewHolder row is being bound, which includes the setChecked
     * call on its toggle; false at all other times.
     */
    public boolean switchBinding;

    /**
     * One instance is shared by every switch row, so the card that a row belongs to has to travel
     * on the toggle's tag rather than inside the listener.
     */
    public final CheckChangeDispatcher switchListener = new CheckChangeDispatcher(4, this);

    /**
     * The list is stored as given, with no defensive copy.
     */
    public AlertSettingsAdapter(Context context, ArrayList arrayList, AlertUpdateListener alertUpdateListener) {
        this.context = context;
        this.items = arrayList;
        this.listener = alertUpdateListener;
    }

    /**
     * DecimalFormat with pattern "#" prints whole numbers using half-even rounding, so offsetX
     * 30.4 and offsetY 70.6 give "30% /71%"; the space comes before the slash only.
     */
    public static void bindPercentRange(final TemperatureAlertViewHolder viewHolder, SceneCard sceneCard) {
        viewHolder.rangeText.setText(new DecimalFormat("#").format((double) sceneCard.offsetX) + "% /" + new DecimalFormat("#").format((double) sceneCard.offsetY) + "%");
    }

    /**
     * Joins the unit-formatted text of primaryColor and secondaryColor as "first /second", the
     * same shape as the percent variant.
     */
    public static void bindUnitRange(final AlertRangeViewHolder viewHolder, SceneCard sceneCard) {
        viewHolder.rangeText.setText(sceneCard.primaryColor.formatWithUnit() + " /" + sceneCard.secondaryColor.formatWithUnit());
    }

    /**
     * Spinner selection for humidity rows matches on this exact text, so list entries must be
     * built with the same string resource and argument for indexOf to find them.
     */
    public final String formatHumidityPercent(float f) {
        return this.context.getString(R.string.fragment_high_low_alert_settings_humidity_percent, f);
    }

    /**
     * Does nothing when no listener was supplied.
     */
    public final void onItemClick(Card card) {
        AlertUpdateListener alertUpdateListener = this.listener;
        if (alertUpdateListener != null) {
            alertUpdateListener.onAlertUpdate(card);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The value returned here is the viewType that onCreateViewHolder switches on, so a card's
        // type must agree with its class: types 8 and 9 are bound as SceneCard and type 10 as
        // GroupCard, and any other class fails the cast during binding.
        return ((Card) this.items.get(i)).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The branch is chosen by the holder's class, which onCreateViewHolder fixed from the view
        // type; each branch sets every text, visibility and enabled state because recycled holders
        // still carry the previous card's values.
        if (holder instanceof TextSwitchViewHolder) {
            this.switchBinding = true;
            TextSwitchViewHolder switchHolder = (TextSwitchViewHolder) holder;
            switchHolder.subText.setText(((Card) this.items.get(i)).name);
            switchHolder.secondaryText.setText(((Card) this.items.get(i)).description);
            // On a recycled view the earlier listener and tag are still attached while this runs,
            // and it runs inside the switchBinding window.
            switchHolder.toggle.setChecked(((Card) this.items.get(i)).visible);
            switchHolder.toggle.setContentDescription(((Card) this.items.get(i)).name);
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty description takes no space in the
            // row.
            switchHolder.secondaryText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).description) ? 8 : 0);
            if (((Card) this.items.get(i)).enabled) {
                ((TextSwitchViewHolder) holder).setInteractive(true);
                // The tag is read from the holder's adapter position and set only for enabled
                // cards, just before the shared listener is attached.
                switchHolder.toggle.setTag(this.items.get(holder.getAdapterPosition()));
                ((TextSwitchViewHolder) holder).toggle.setOnCheckedChangeListener(this.switchListener);
            } else {
                ((TextSwitchViewHolder) holder).setInteractive(false);
            }
            this.switchBinding = false;
        } else if (holder instanceof TripleTextViewHolder) {
            TripleTextViewHolder textHolder = (TripleTextViewHolder) holder;
            textHolder.primaryText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).name) ? 8 : 0);
            // When the name contains the tcc_matcher text, that part of the name is turned into a
            // link; otherwise the name is shown as plain text.
            if (((Card) this.items.get(i)).name.contains(this.context.getResources().getString(R.string.tcc_matcher))) {
                int indexOf = ((Card) this.items.get(i)).name.indexOf(this.context.getResources().getString(R.string.tcc_matcher));
                SpannableString spannableString = new SpannableString(((Card) this.items.get(i)).name);
                // The link covers 21 characters starting at the first match, so a match at index
                // 10 spans 10 to 31; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                // edge is not included.
                spannableString.setSpan(new URLSpan(this.context.getResources().getString(R.string.tcc_website)), indexOf, indexOf + 21, 33);
                Context adapterContext = this.context;
                spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(adapterContext, R.color.link_text_color_normal)), indexOf, indexOf + 21, 33);
                textHolder.primaryText.setText(spannableString);
                // URLSpan reacts to taps only when the TextView has LinkMovementMethod as its
                // movement method.
                textHolder.primaryText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textHolder.primaryText.setText(((Card) this.items.get(i)).name);
            }
            textHolder.secondaryText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).subtitle) ? 8 : 0);
            textHolder.subText.setText(((Card) this.items.get(i)).description);
            textHolder.subText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).description) ? 8 : 0);
            textHolder.secondaryText.setText(((Card) this.items.get(i)).subtitle);
            if (((Card) this.items.get(i)).enabled) {
                // The listener is given the holder rather than the index, so it can look up the
                // row's current position when the click happens.
                textHolder.itemView.setOnClickListener(new AdapterClickListener(this, holder, 1));
                textHolder.primaryText.setEnabled(true);
                textHolder.secondaryText.setEnabled(true);
                textHolder.subText.setEnabled(true);
                textHolder.itemView.setEnabled(true);
                textHolder.itemView.setClickable(true);
            } else {
                textHolder.primaryText.setEnabled(false);
                textHolder.secondaryText.setEnabled(false);
                textHolder.subText.setEnabled(false);
                textHolder.itemView.setEnabled(false);
                textHolder.itemView.setClickable(false);
            }
        } else if (holder instanceof TwoTextViewHolder) {
            TwoTextViewHolder twoTextHolder = (TwoTextViewHolder) holder;
            twoTextHolder.primaryText.setText(((Card) this.items.get(i)).name);
            twoTextHolder.secondaryText.setText(((Card) this.items.get(i)).subtitle);
            twoTextHolder.secondaryText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).subtitle) ? 8 : 0);
            if (((Card) this.items.get(i)).enabled) {
                twoTextHolder.primaryText.setEnabled(true);
                twoTextHolder.secondaryText.setEnabled(true);
                twoTextHolder.itemView.setEnabled(true);
                twoTextHolder.itemView.setClickable(true);
                // Returning here skips the disabled setup below; the remaining branches end the
                // method in the same way.
                holder.itemView.setOnClickListener(new AdapterClickListener(this, holder, 0));
                return;
            }
            twoTextHolder.primaryText.setEnabled(false);
            twoTextHolder.secondaryText.setEnabled(false);
            twoTextHolder.itemView.setEnabled(false);
            twoTextHolder.itemView.setClickable(false);
            return;
        } else if (holder instanceof MultiTextViewHolder) {
            MultiTextViewHolder multiTextHolder = (MultiTextViewHolder) holder;
            // The card's enabled flag is applied to the whole row first, and the visible flag then
            // overrides the enabled state of the two value texts.
            boolean enabled = ((Card) this.items.get(i)).enabled;
            multiTextHolder.primaryText.setEnabled(enabled);
            multiTextHolder.firstText.setEnabled(enabled);
            multiTextHolder.secondText.setEnabled(enabled);
            multiTextHolder.itemView.setEnabled(enabled);
            multiTextHolder.itemView.setClickable(enabled);

            multiTextHolder.primaryText.setText(((Card) this.items.get(i)).name);
            multiTextHolder.firstText.setText(((Card) this.items.get(i)).description);
            multiTextHolder.secondText.setText(((Card) this.items.get(i)).subtitle);
            // Content descriptions are cleared first so that a recycled row does not keep the one
            // set for its previous card.
            multiTextHolder.firstText.setContentDescription(null);
            multiTextHolder.secondText.setContentDescription(null);
            // Visible selects the first value and hides the second from accessibility services;
            // otherwise the roles swap, so only the highlighted value is read aloud.
            if (((Card) this.items.get(i)).visible) {
                multiTextHolder.firstText.setEnabled(true);
                multiTextHolder.secondText.setEnabled(false);
                multiTextHolder.firstText.setContentDescription(((Card) this.items.get(i)).description);
                multiTextHolder.secondText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                multiTextHolder.firstText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                multiTextHolder.firstText.setEnabled(false);
                multiTextHolder.secondText.setEnabled(true);
                multiTextHolder.secondText.setContentDescription(((Card) this.items.get(i)).subtitle);
                multiTextHolder.firstText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                multiTextHolder.secondText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Attached whatever the enabled state; a disabled itemView does not perform clicks.
            // The position i is captured at bind time.
            holder.itemView.setOnClickListener(new ValueClickListener(this, i, 1));
        } else if (holder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) holder).headerText.setText(((Card) this.items.get(i)).name);
        } else if (holder instanceof TextImageViewHolder) {
            TextImageViewHolder imageHolder = (TextImageViewHolder) holder;
            imageHolder.primaryText.setText(((Card) this.items.get(i)).name);
            imageHolder.subText.setText(((Card) this.items.get(i)).description);
            if (((Card) this.items.get(i)).visible) {
                imageHolder.image.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the image's space so the text does not shift between
                // checked and unchecked rows.
                imageHolder.image.setVisibility(View.INVISIBLE);
            }
            imageHolder.subText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).description) ? 8 : 0);
            if (((Card) this.items.get(i)).enabled) {
                imageHolder.primaryText.setEnabled(true);
                imageHolder.subText.setEnabled(true);
                imageHolder.image.setEnabled(true);
                imageHolder.itemView.setEnabled(true);
                imageHolder.itemView.setClickable(true);
                imageHolder.itemView.setOnClickListener(new AdapterClickListener(this, holder, 2));
                return;
            }
            imageHolder.primaryText.setEnabled(false);
            imageHolder.subText.setEnabled(false);
            imageHolder.image.setEnabled(false);
            imageHolder.itemView.setEnabled(false);
            imageHolder.itemView.setClickable(false);
            return;
        } else if (holder instanceof AlertRangeViewHolder) {
            final SceneCard sceneCard = (SceneCard) this.items.get(i);
            final AlertRangeViewHolder viewHolder = (AlertRangeViewHolder) holder;
            // The old listeners hold the previous card and holder, so they are removed before the
            // adapter and selection are replaced, and new ones are attached only afterwards.
            viewHolder.aboveSpinner.setOnItemSelectedListener(null);
            viewHolder.belowSpinner.setOnItemSelectedListener(null);
            viewHolder.belowSpinner.setAdapter(new SelectableItemAdapter(0, sceneCard.primaryImages));
            // The selection is the index of the card's current value within its option list,
            // matched with equals.
            viewHolder.belowSpinner.setSelection(sceneCard.primaryImages.indexOf(sceneCard.primaryColor));
            viewHolder.aboveSpinner.setAdapter(new SelectableItemAdapter(0, sceneCard.secondaryImages));
            viewHolder.aboveSpinner.setSelection(sceneCard.secondaryImages.indexOf(sceneCard.secondaryColor));
            viewHolder.aboveSpinner.setOnItemSelectedListener(new AlertSpinnerListener(this, sceneCard, viewHolder, 0));
            viewHolder.belowSpinner.setOnItemSelectedListener(new AlertSpinnerListener(this, sceneCard, viewHolder, 1));
            bindUnitRange(viewHolder, sceneCard);
            viewHolder.rangeText.setOnClickListener(new ClickDispatcher(6, viewHolder));
        } else if (holder instanceof TemperatureAlertViewHolder) {
            final SceneCard sceneCard = (SceneCard) this.items.get(i);
            final TemperatureAlertViewHolder viewHolder = (TemperatureAlertViewHolder) holder;
            viewHolder.aboveSpinner.setOnItemSelectedListener(null);
            viewHolder.belowSpinner.setOnItemSelectedListener(null);
            viewHolder.belowSpinner.setAdapter(new LyricSpinnerAdapter(sceneCard.items));
            // The stored percentage is turned into display text and looked up among the spinner's
            // strings.
            viewHolder.belowSpinner.setSelection(sceneCard.items.indexOf(formatHumidityPercent(sceneCard.offsetX)));
            viewHolder.aboveSpinner.setAdapter(new LyricSpinnerAdapter(sceneCard.labels));
            int aboveIndex = sceneCard.labels.indexOf(formatHumidityPercent(sceneCard.offsetY));
            if (aboveIndex != -1) {
                viewHolder.aboveSpinner.setSelection(aboveIndex);
            } else {
                // When the upper value's text is not among the labels, the selection falls back to
                // the first position whose text equals the last label.
                viewHolder.aboveSpinner.setSelection(sceneCard.labels.indexOf(sceneCard.labels.get(sceneCard.labels.size() - 1)));
            }
            viewHolder.aboveSpinner.setOnItemSelectedListener(new AlertSpinnerListener2(this, sceneCard, viewHolder, 0));
            viewHolder.belowSpinner.setOnItemSelectedListener(new AlertSpinnerListener2(this, sceneCard, viewHolder, 1));
            bindPercentRange(viewHolder, sceneCard);
            // Range text in both range rows gets a ClickDispatcher built from the holder, with
            // code 7 here and 6 for the unit rows.
            viewHolder.rangeText.setOnClickListener(new ClickDispatcher(7, viewHolder));
        } else if (holder instanceof TextButtonViewHolder) {
            TextButtonViewHolder buttonHolder = (TextButtonViewHolder) holder;
            buttonHolder.primaryText.setText(((Card) this.items.get(i)).name);
            buttonHolder.subText.setText(((Card) this.items.get(i)).description);
            buttonHolder.button.setEnabled(((Card) this.items.get(i)).visible);
            buttonHolder.button.setContentDescription(((Card) this.items.get(i)).name);
            buttonHolder.subText.setVisibility(TextUtils.isEmpty(((Card) this.items.get(i)).description) ? 8 : 0);
            if (((Card) this.items.get(i)).enabled) {
                buttonHolder.button.setClickable(true);
                buttonHolder.primaryText.setEnabled(true);
                buttonHolder.button.setEnabled(true);
                buttonHolder.subText.setEnabled(true);
                buttonHolder.itemView.setEnabled(true);
                buttonHolder.itemView.setClickable(true);
                // The card is attached as the button's tag; the click listener below carries the
                // bind-time position i.
                buttonHolder.button.setTag(this.items.get(holder.getAdapterPosition()));
                ((TextButtonViewHolder) holder).button.setOnClickListener(new ValueClickListener(this, i, 0));
                return;
            }
            buttonHolder.button.setClickable(false);
            buttonHolder.primaryText.setEnabled(false);
            buttonHolder.button.setEnabled(false);
            buttonHolder.subText.setEnabled(false);
            buttonHolder.itemView.setEnabled(false);
            buttonHolder.itemView.setClickable(false);
        } else if (holder instanceof SpinnerTextViewHolder) {
            GroupCard groupCard = (GroupCard) this.items.get(i);
            SpinnerTextViewHolder spinnerHolder = (SpinnerTextViewHolder) holder;
            spinnerHolder.primaryText.setText(groupCard.name);
            spinnerHolder.spinner.setAdapter(new LyricSpinnerAdapter(groupCard.children));
            // columns is used directly as the selected index into children.
            spinnerHolder.spinner.setSelection(groupCard.columns);
            spinnerHolder.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, groupCard));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Layouts are shared: types 2 and 3 inflate the same text layout, and types 8 and 9
        // inflate the same range layout but get different holders, so the bind code tells them
        // apart by holder class.
        switch (i) {
            case 1:
                return new TextSwitchViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_multi_text_with_switch, viewGroup, false));
            case 2:
                return new TripleTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
            case 3:
                return new TwoTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
            case 4:
                return new TextButtonViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_multi_text_with_button, viewGroup, false));
            case 6:
                return new SectionHeaderViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.view_section_header, viewGroup, false));
            case 7:
                return new TextImageViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_multi_text_with_check, viewGroup, false));
            case 8:
                return new AlertRangeViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.layout_alert_range_list_item, viewGroup, false));
            case 9:
                return new TemperatureAlertViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.layout_alert_range_list_item, viewGroup, false));
            case 10:
                return new SpinnerTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_text_spinner, viewGroup, false));
            case 11:
                return new MultiTextViewHolder(LogUtils.inflateLayout(viewGroup, R.layout.list_item_lyric_horizontal_mluti_colored_text_view, viewGroup, false));
            // View types without a case here, including 5, reach this branch and return the holder
            // that is still null.
            default:
                return holder;
        }
    }
}
