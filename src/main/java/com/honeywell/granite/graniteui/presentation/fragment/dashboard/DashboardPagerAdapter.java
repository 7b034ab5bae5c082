/*
 * Supplies the dashboard ViewPager with its page fragments. The page count comes from the
 * dashboard's pageCount. Existing pages are found again by a tag built from the container id and
 * position. New fragments are built for position 0 (weather) and position 1 (geofence), and their
 * widget kind is recorded in the dashboard's extras. destroyItem, instantiateItem and
 * setPrimaryItem queue detach, attach, add and max-lifecycle changes in one shared transaction,
 * and finishUpdate commits it at once. The pager's order of startUpdate, then item calls, then
 * finishUpdate must be kept. No page state is saved or restored.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.geofence10.BaseLocationFragment;
import app.analytics.events.WidgetKindAttr;

/**
 * provides fragments for the view pager in dashboard fragment
 */
public final class DashboardPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Holds the last fragment built by instantiateItem. A new one is built only for positions 0 and 1.
     */
    public BaseLocationFragment createdFragment;

    /**
     * Dashboard that owns the pager. It supplies pageCount and receives the widget kinds written
     * into its extras map.
     */
    public final DashboardFragment fragment;

    /**
     * Created lazily by destroyItem, instantiateItem and setPrimaryItem and cleared by finishUpdate, so all changes made in between go into one
     * transaction.
     */
    public FragmentTransaction currentTransaction;

    /**
     * Every transaction here is begun on this manager, and fragments are looked up by tag in it.
     */
    public final FragmentManager fragmentManager;

    /**
     * Fragment currently treated as the visible page. It is null until setPrimaryItem first runs,
     * or after that page is destroyed.
     */
    public Fragment currentPrimaryItem;

    /**
     * Stops a nested finishUpdate call from committing while a commit is already running.
     */
    public boolean committing;


    /**
     * Set to 1 by the constructor, which selects the setMaxLifecycle branches below.
     */
    public final int behavior;

    public DashboardPagerAdapter(DashboardFragment dashboardFragment, FragmentManager manager) {
        this.currentTransaction = null;
        this.currentPrimaryItem = null;
        this.fragment = dashboardFragment;
        this.fragmentManager = manager;
        this.behavior = 1;
        this.createdFragment = null;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (this.currentTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            this.currentTransaction = manager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem can find
        // it and attach it again.
        this.currentTransaction.detach(fragment);
        // Drops the reference so that setPrimaryItem does not later change the state of a fragment already
        // removed.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            if (!this.committing) {
                try {
                    this.committing = true;
                    // commitNowAllowingStateLoss runs the transaction synchronously and does not
                    // throw if the host's state was already saved.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.committing = false;
                }
            }
            // Cleared even when the commit was skipped, so the next update cycle begins a fresh
            // transaction.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // Read from the dashboard on each call rather than cached.
        return this.fragment.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        if (this.currentTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            this.currentTransaction = manager.beginTransaction();
        }
        long j = (long) i;
        // The tag has the form android:switcher:<container id>:<position>. For example, container
        // id 5 and position 1 give android:switcher:5:1.
        Fragment createdFragment = this.fragmentManager.findFragmentByTag("android:switcher:" + viewGroup.getId() + ":" + j);
        if (createdFragment != null) {
            FragmentTransaction transaction = this.currentTransaction;
            transaction.attach(createdFragment);

        } else {

            // A new fragment registers its widget kind in extras at key position + 1, matching
            // the lookup in the page change listener.
            if (i == 0) {
                this.fragment.extras.put(1, WidgetKindAttr.WIDGET_WEATHER);
                this.createdFragment = new DashboardWeatherFragment();

            } else if (i == 1) {
                this.fragment.extras.put(2, WidgetKindAttr.WIDGET_GEOFENCE);
                this.createdFragment = new GeofenceFragment();
            }

            createdFragment = this.createdFragment;
            // Adds the fragment into the pager's container under the same tag used for the lookup
            // above, so later calls find it again.
            this.currentTransaction.add(viewGroup.getId(), createdFragment, "android:switcher:" + viewGroup.getId() + ":" + j);
        }
        // Pages other than the primary are capped at STARTED with their menu hidden. Only setPrimaryItem moves
        // one to RESUMED.
        if (createdFragment != this.currentPrimaryItem) {
            createdFragment.setMenuVisibility(false);
            if (this.behavior == 1) {
                this.currentTransaction.setMaxLifecycle(createdFragment, Lifecycle.State.STARTED);
            } else {
                createdFragment.setUserVisibleHint(false);
            }
        }
        return createdFragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page view belongs to the fragment whose root view it is.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null saves no page state, and restoreState ignores whatever it receives.
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        Fragment fragment2 = (Fragment) obj;
        Fragment fragment = this.currentPrimaryItem;
        // Passing the same fragment again changes nothing.
        if (fragment2 != fragment) {
            if (fragment != null) {
                fragment.setMenuVisibility(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        FragmentManager manager = this.fragmentManager;
                        this.currentTransaction = manager.beginTransaction();
                    }
                    // The outgoing primary page is capped back at STARTED and its menu is hidden.
                    this.currentTransaction.setMaxLifecycle(this.currentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    this.currentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment2.setMenuVisibility(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    FragmentManager manager2 = this.fragmentManager;
                    this.currentTransaction = manager2.beginTransaction();
                }
                // Only the new primary page may reach RESUMED. The change takes effect when
                // finishUpdate commits.
                this.currentTransaction.setMaxLifecycle(fragment2, Lifecycle.State.RESUMED);
            } else {
                fragment2.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment2;
        }
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        // The container id is part of every fragment tag, so a pager without an id (-1,
        // View.NO_ID) is rejected before any item work.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
