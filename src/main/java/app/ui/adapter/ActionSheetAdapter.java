/*
 * A list adapter whose behaviour is fixed by the mode its constructor chooses. Mode 0 shows
 * BoostDuration rows, mode 4 shows OptionValue rows from an ItemSource, and mode 5 shows s0_2
 * entries, each followed by its matching u0_2 entries. Every override switches on mode. items
 * holds the rows, and context holds the ItemSource or the Activity, which is cast back to that
 * type when needed. In mode 5, two view types keep header-only rows apart from header-and-body
 * rows, so a recycled view always has the layout its item needs.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.util.GeofencingRequestBuilder;
import schedule2.BoostDuration;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.ActionSheetItemHolder;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.LocalyticsManager;
import com.localytics.androidx.Logger2;
import com.localytics.androidx.s0_2;
import com.localytics.androidx.u0_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import android.view.Gravity;
import android.graphics.Color;

/**
 * Multi-purpose adapter that serves as the DHW boost action sheet, a generic
 * action sheet over an {@link ItemSource}, or the in-app campaign list for
 * test mode, depending on its mode.
 */
public final class ActionSheetAdapter extends BaseAdapter {

  /**
   * Set by the constructor: 0, 4 or 5. Every switch sends any other value to the mode-5 branch.
   */
  public final int mode;

  public List items;
  /**
   * The ItemSource in mode 4 and the Activity in mode 5. Mode 0 leaves it null.
   */
  public Object context;

  /** Mode 0: DHW boost action sheet backed by {@code BoostDuration}s. */
  public ActionSheetAdapter(ArrayList items) {
    super();
    this.mode = 0;
    this.items = items;
  }

  /** Mode 4: action sheet over the items of an {@link ItemSource}. */
  public ActionSheetAdapter(ItemSource source) {
    super();
    this.mode = 4;
    this.context = source;
    this.items = source.getItems();
  }

  /**
   * Mode 5: flattens Localytics in-app campaigns into a flat list the
   * test-mode browser can show. Each campaign is followed by its matching
   * creatives.
   */
  public ActionSheetAdapter(Activity activity, Logger2 logger, String payload) {
    super();
    this.mode = 5;
    this.items = new ArrayList();
    this.context = activity;

    // A parse failure is logged instead of thrown, so the adapter is still constructed.
    try {
      List campaigns =
          new GeofencingRequestBuilder(LocalyticsManager.instance, logger, payload)
              .campaigns;
      for (Object campaignObj : campaigns) {
        s0_2 campaign = (s0_2) campaignObj;
        items.add(campaign);
        for (u0_2 creative : campaign.p) {
          // Only u0_2 entries whose n is 0 are added, each right after its s0_2 entry, so the list
          // runs s0_2, its u0_2 entries, the next s0_2, and so on.
          if (creative.n == 0) {
            items.add(creative);
          }
        }
      }
    } catch (JSONException ex) {
      logger.log(LogLevel2.ERROR,
          "Exception while parsing in-apps for test mode.", ex);
    }
  }

  /** Re-reads items from the backing ItemSource and redraws. */
  public final void refreshFromSource() {
    // Valid only in mode 4. In other modes context is null or an Activity, and this cast throws.
    items = ((ItemSource) context).getItems();
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // Every mode returns items.size().
    switch (mode) {
      case 0:
        return items.size();
      case 4:
        return items.size();
      default:
        return items.size();
    }
  }

  @Override
  public final Object getItem(int position) {
    switch (mode) {
      case 0:
        // Mode 0 returns the position itself, not the BoostDuration; getView reads items directly.
        return position;
      case 4:
        return items.get(position);
      default:
        return items.get(position);
    }
  }

  @Override
  public final long getItemId(int position) {
    // In mode 5 the id comes from the item: field b for s0_2, or field m of u0_2 passed through
    // Integer.valueOf.
    switch (mode) {
      case 0:
        return position;
      case 4:
        return position;
      default: {
        Object item = getItem(position);
        if (item instanceof s0_2) {
          return ((s0_2) item).b;
        }
        return Integer.valueOf(((u0_2) item).m).intValue();
      }
    }
  }

  @Override
  public final int getItemViewType(int position) {
    switch (mode) {
      case 5:
        // Type 0 for s0_2 entries and 1 for everything else, matching the 2 from getViewTypeCount.
        return !(items.get(position) instanceof s0_2) ? 1 : 0;
      default:
        return super.getItemViewType(position);
    }
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    AppContext appContext = AppContext.INSTANCE;
    switch (mode) {
      case 0: {
        // Rows are recycled without a holder, so all three views are looked up on every bind.
        View row = convertView != null
            ? convertView
            : LogUtils.inflateLayout(parent,
                R.layout.fragment_dhw_action_sheet_item, parent, false);
        BoostDuration scheduleItem =
            (BoostDuration) items.get(position);
        row.findViewById(R.id.dhw_sheet_item_image)
            .setVisibility(View.GONE);
        LyricTextView label =
            (LyricTextView) row.findViewById(R.id.dhw_sheet_item_name);
        Context ctx = appContext.getContext();
        // The BoostDuration value fills the placeholder in the string resource.
        label.setText(ctx.getString(R.string.dhw_boost_action_sheet_item,
            new Object[] { scheduleItem.getValue() }));
        // INVISIBLE rather than GONE, so the mark keeps its space and rows stay aligned.
        row.findViewById(R.id.dhw_sheet_item_selected)
            .setVisibility(View.INVISIBLE);
        return row;
      }

      case 4: {
        ActionSheetItemHolder holder;
        View view;
        // A new row stores its ActionSheetItemHolder as its tag, and a recycled row reads it back.
        // A convertView therefore has to come from this same layout.
        if (convertView == null) {
          view = LogUtils.inflateLayout(parent,
              R.layout.fragment_action_sheet_item, parent, false);
          holder = new ActionSheetItemHolder(this, view);
          view.setTag(holder);
        } else {
          view = convertView;
          holder = (ActionSheetItemHolder) view.getTag();
        }

        OptionValue option =
            (OptionValue) holder.host.items.get(position);
        // The option value is used as a text colour. At -1 no colour is set, so the view keeps
        // whatever colour it already has.
        int color = option.value;
        TextView labelView = holder.itemName;
        if (color != -1) {
          labelView.setTextColor(color);
        }
        String text = option.label;
        // A null label hides the name view entirely.
        if (text != null) {
          labelView.setText(text);
          labelView.setVisibility(View.VISIBLE);
        } else {
          labelView.setVisibility(View.GONE);
        }
        holder.itemImage.setVisibility(View.GONE);
        holder.itemDesc.setVisibility(View.GONE);
        return view;
      }

      default: {
        Object item = getItem(position);
        // The row is built in code: a horizontal layout holding a vertical text column. Its text
        // views are found later by ids 1 and 2.
        if (convertView == null) {
          LinearLayout row = new LinearLayout((Context) context);
          row.setLayoutParams(
              new AbsListView.LayoutParams(-1, -2));
          row.setOrientation(LinearLayout.HORIZONTAL);

          LinearLayout textRow = new LinearLayout((Context) context);
          textRow.setLayoutParams(
              new LinearLayout.LayoutParams(-1, -2));
          textRow.setGravity(Gravity.CENTER_VERTICAL);
          textRow.setOrientation(LinearLayout.VERTICAL);

          float density = ((Context) context).getResources()
              .getDisplayMetrics().density;
          // Converts 8dp to pixels with rounding. For example, density 2.0 gives (int) 16.5 = 16
          // px, and the horizontal padding is doubled to 32 px.
          int padding = (int) (density * 8.0F + 0.5F);
          textRow.setPadding(padding << 1, padding, padding << 1, padding);

          row.addView(textRow);

          TextView header = new TextView((Context) context);
          header.setId(1);
          TextView body = new TextView((Context) context);
          body.setId(2);

          // s0_2 rows get only a bold header on light grey. Other rows get a header and a body on
          // white, with a minimum height. The body view is created for both kinds but attached
          // only to the second.
          if (item instanceof s0_2) {
            textRow.setBackgroundColor(Color.LTGRAY);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            header.setTextColor(Color.BLACK);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            textRow.addView(header);
          } else {
            textRow.setBackgroundColor(Color.WHITE);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            header.setTextColor(Color.BLACK);
            textRow.addView(header);
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            body.setTextColor(Color.BLACK);
            textRow.addView(body);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 50dp to pixels.
            int minHeight = (int) TypedValue.applyDimension(
                1, 50.0F,
                ((Context) context).getResources().getDisplayMetrics());
            textRow.setMinimumHeight(minHeight);
          }

          convertView = row;
        }

        View row = convertView;
        // Safe for both kinds because getItemViewType keeps s0_2 rows on their own recycled views.
        TextView headerView = (TextView) row.findViewById(1);
        if (item instanceof s0_2) {
          s0_2 campaign = (s0_2) item;
          // The header shows field c and the id from getItemId, which for s0_2 is field b.
          headerView.setText(String.format("%s (Campaign ID: %d)",
              new Object[] { campaign.c, getItemId(position) }));
        } else {
          u0_2 creative = (u0_2) item;
          headerView.setText(String.format("Creative %s",
              new Object[] { creative.s }));
          TextView bodyView = (TextView) row.findViewById(2);
          bodyView.setText(creative.t);
          // Empty body text hides the body. Otherwise the body is set back to visible, because the
          // row may have been hidden for an earlier item.
          if (TextUtils.isEmpty(bodyView.getText())) {
            bodyView.setVisibility(View.GONE);
          } else {
            bodyView.setVisibility(View.VISIBLE);
          }
        }
        return row;
      }
    }
  }

  @Override
  public final int getViewTypeCount() {
    // Mode 5 reports two types to match getItemViewType. The other modes use the BaseAdapter
    // default of one.
    switch (mode) {
      case 5:
        return 2;
      default:
        return super.getViewTypeCount();
    }
  }
}
