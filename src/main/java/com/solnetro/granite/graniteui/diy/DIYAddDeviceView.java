/*
 * Dashboard tile offering an add-device action. setupViews inflates its layout, caches the icon
 * and title views and hides the title. The overridden setOnClickListener forwards clicks to the
 * icon instead of the whole tile. compareTo returns 0 against another tile of this type and 1
 * against anything else, and the data and refresh callbacks do nothing.
 */
package com.solnetro.granite.graniteui.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;

import support.Preconditions;

public final class DIYAddDeviceView extends DashboardDeviceView {
  public ImageView addDeviceIcon;
  public TextView addDeviceTitle;

  @Override
  public int compareTo(Object obj) {
    Preconditions.checkNotNullParameter(obj, "other");
    // Any two of these tiles compare as equal; against any other object this tile reports itself
    // as greater.
    return obj instanceof DIYAddDeviceView ? 0 : 1;
  }

  @Override
  public void onPostData(Object obj) {
  }

  @Override
  public void refreshDevice() {
  }

  @Override
  public void setOnClickListener(View.OnClickListener onClickListener) {
    // Before setupViews has run, the icon is null and the listener is silently dropped, so attach
    // it after inflation.
    ImageView imageView = addDeviceIcon;
    if (imageView != null) {
      imageView.setOnClickListener(onClickListener);
    }
  }

  /**
   * true shows the title and false removes it with GONE; the method does nothing while the title
   * view is missing.
   */
  public final void setTitleVisibility(boolean z) {
    if (z) {
      TextView titleView = addDeviceTitle;
      if (titleView != null) {
        titleView.setVisibility(View.VISIBLE);
        return;
      }
      return;
    }
    TextView titleView2 = addDeviceTitle;
    if (titleView2 != null) {
      titleView2.setVisibility(View.GONE);
    }
  }

  @Override
  public void setupViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.diy_add_device_view, this);
    this.addDeviceIcon = (ImageView) findViewById(R.id.dashboard_add_device);
    TextView textView = (TextView) findViewById(R.id.dashboard_add_device_title);
    this.addDeviceTitle = textView;
    // The title starts hidden and only appears once setTitleVisibility(true) is called.
    if (textView != null) {
      textView.setVisibility(View.GONE);
    }
  }

  public DIYAddDeviceView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Preconditions.checkNotNullParameter(context, "context");
    Preconditions.checkNotNullParameter(attributeSet, "attrs");
  }

  public DIYAddDeviceView(FragmentActivity context) {
    super(context, null);
    Preconditions.checkNotNullParameter(context, "context");
  }
}
