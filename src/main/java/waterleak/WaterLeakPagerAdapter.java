/*
 * Supplies the screen's two tabs. Page 0 is the temperature graph and every other position is the
 * humidity graph; each is a WaterLeakGraphFragment told its kind and the host's fetching state
 * through arguments. Page titles come from the host's string resources.
 */
package waterleak;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.analytics10.SolutionCardViewedEvent;

import com.honeywell.android.lyric.R;

public final class WaterLeakPagerAdapter extends FragmentPagerAdapter {
    public final WaterLeakGraphScreen host;

    public WaterLeakPagerAdapter(WaterLeakGraphScreen waterLeakHostFragment,
                                 FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = waterLeakHostFragment;
    }

    @Override
    public final Fragment getItem(int position) {
        // Read when the page is created, so a page built while the host is still fetching starts
        // with progress views and waits for data.
        boolean isFetching = this.host.isFetching;
        if (position == 0) {
            // Marks the temperature graph as viewed in the analytics singleton each time this page
            // is built.
            SolutionCardViewedEvent.getInstance().temperatureGraphViewed = true;
            WaterLeakGraphFragment fragment = new WaterLeakGraphFragment();
            Bundle args = new Bundle();
            args.putBoolean("IS_TEMPERATURE", true);
            args.putBoolean("IS_FETCHING", isFetching);
            fragment.setArguments(args);
            return fragment;
        }
        Fragment fragment = new WaterLeakGraphFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_TEMPERATURE", false);
        args.putBoolean("IS_FETCHING", isFetching);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        Fragment fragment = this.host;
        return position == 0 ? fragment.getString(R.string.fragment_tab_wld_temperature) : fragment.getString(R.string.fragment_tab_wld_humidity);
    }

    @Override
    public final int getCount() {
        return  2;
    }
}
