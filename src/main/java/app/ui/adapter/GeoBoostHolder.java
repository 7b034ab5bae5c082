/*
 * Binds the geo-boost row of a MultiTypeAdapter: it sets fixed title and subtitle text and keeps
 * the switch in geoBoostSwitch. Checked changes on the switch go to a CheckedChangeDispatcher
 * built with this holder.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.CheckedChangeDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/** Viewholder for the DHW geo-boost toggle row. */
public final class GeoBoostHolder extends RecyclerView.ViewHolder {

  public final MultiTypeAdapter owner;
  public LyricSwitch geoBoostSwitch;

  public GeoBoostHolder(MultiTypeAdapter owner, View view) {
    super(view);
    this.owner = owner;
    CheckedChangeDispatcher dispatcher = new CheckedChangeDispatcher(4, this);
    LyricTextView subtitle = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    subtitle.setText(R.string.dhw_geo_boost_text);
    LyricTextView title = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
    title.setText(R.string.dhw_geo_boost_title);
    LyricSwitch sw = view.findViewById(R.id.list_item_lyric_switch_view);
    this.geoBoostSwitch = sw;
    sw.setOnCheckedChangeListener(dispatcher);
    LyricSwitch target = sw;
    // The switch's accessibility description repeats the title. This cast requires
    // owner.dataSource to be an Activity.
    target.setContentDescription(((Activity) owner.dataSource).getString(R.string.dhw_geo_boost_title));
  }
}
