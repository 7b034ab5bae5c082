package com.honeywell.granite.framework.presentation.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.login.LoginActivityResultCallback;

import java.util.List;

/**
 * Pages of a flipper: either ready views (LyricViewFlipper's images; a tap on one tells the
 * action callback), or the names of devices found broadcasting their setup network (the login
 * screen's install banner), one text page each.
 */
public final class FlipperPagerAdapter extends PagerAdapter {
    public final List pages;
    public final ActionCallback actionCallback;
    /** The login screen told of a tapped device name (MultiActionClickListener action 3). */
    public final LoginActivityResultCallback resultCallback;

    public FlipperPagerAdapter(List pages, ActionCallback actionCallback) {
        this.pages = pages;
        this.actionCallback = actionCallback;
        this.resultCallback = null;
    }

    public FlipperPagerAdapter(List deviceNames, LoginActivityResultCallback resultCallback) {
        this.pages = deviceNames;
        this.actionCallback = null;
        this.resultCallback = resultCallback;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = pages.get(position);
        View view;
        if (page instanceof View) {
            view = (View) page;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (actionCallback != null) {
                view.setOnClickListener(v -> actionCallback.onAction2());
            }
        } else {
            TextView text = new TextView(container.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(String.valueOf(page));
            view = text;
            if (resultCallback != null) {
                view.setOnClickListener(new MultiActionClickListener(position, 3, this));
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
