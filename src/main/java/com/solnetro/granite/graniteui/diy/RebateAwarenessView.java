/*
 * Dashboard tile advertising available rebates, with a dismiss control. setupViews inflates the
 * layout and caches the rebates row and the close icon. setOnClickListener routes the main click
 * to the rebates row, and setOnCancelListener routes the dismiss click to the close icon.
 * compareTo returns 0 only against the same type and 1 otherwise, and the data and refresh
 * callbacks are empty.
 */
package com.solnetro.granite.graniteui.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;

import support.Preconditions;

public final class RebateAwarenessView extends DashboardDeviceView {
  public ImageView closeButton;
  public LinearLayout rebatesLayout;

  @Override
  public int compareTo(Object obj) {
    Preconditions.checkNotNullParameter(obj, "other");
    return obj instanceof RebateAwarenessView ? 0 : 1;
  }

  @Override
  public void onPostData(Object obj) {
  }

  @Override
  public void refreshDevice() {
  }

  /**
   * Both cached views are null until setupViews runs, so listeners attached earlier are dropped.
   */
  @Override
  public void setOnClickListener(View.OnClickListener onClickListener) {
    LinearLayout linearLayout = this.rebatesLayout;
    if (linearLayout != null) {
      linearLayout.setOnClickListener(onClickListener);
    }
  }

  /**
   * Kept apart from the main click: only the close icon receives this listener, not the rebates
   * row.
   */
  public final void setOnCancelListener(View.OnClickListener onClickListener) {
    ImageView imageView = this.closeButton;
    if (imageView != null) {
      imageView.setOnClickListener(onClickListener);
    }
  }

  @Override
  public void setupViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.rebate_availability_view, this);
    this.rebatesLayout = (LinearLayout) findViewById(R.id.rebates_available_ll);
    this.closeButton = (ImageView) findViewById(R.id.close_btn);
  }

  public RebateAwarenessView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Preconditions.checkNotNullParameter(context, "context");
    Preconditions.checkNotNullParameter(attributeSet, "attributeSet");
  }

  public RebateAwarenessView(FragmentActivity context) {
    super(context, null);
    Preconditions.checkNotNullParameter(context, "context");
  }
}
