package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m1_2;
import androidx.fragment.app.z0_2;
import androidx.lifecycle.p_2;

import app.geofence10.BaseLocationFragment;
import app.analytics.events.WidgetKindAttr;

/**
 * provides fragments for the view pager in dashboard fragment
 */
public final class DashboardPagerAdapter extends j2.a_2 {
    /**
     * Holds the last fragment built by f. A new one is built only for positions 0 and 1.
     */
    public BaseLocationFragment createdFragment;

    public final DashboardFragment fragment;

    /**
     * Created lazily by a, f and j and cleared by b, so all changes made in between go into one
     * transaction.
     */
    public androidx.fragment.app.a_2 currentTransaction;

    public final z0_2 fragmentManager;

    public Fragment currentPrimaryItem;

    /**
     * Stops a nested b call from committing while a commit is already running.
     */
    public boolean committing;


    public final int behavior;

    public DashboardPagerAdapter(DashboardFragment dashboardFragment, z0_2 manager) {
        this.currentTransaction = null;
        this.currentPrimaryItem = null;
        this.fragment = dashboardFragment;
        this.fragmentManager = manager;
        // behavior is fixed at 1, so the STARTED/RESUMED lifecycle branches always run and the
        // setUserVisibleHint branches never do.
        this.behavior = 1;
        this.createdFragment = null;
    }

    @Override
    public final void a(ViewGroup viewGroup, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (this.currentTransaction == null) {
            z0_2 manager = this.fragmentManager;
            this.currentTransaction = new androidx.fragment.app.a_2(manager);
        }
        this.currentTransaction.e(fragment);
        // Drops the reference so that j does not later change the state of a fragment already
        // removed.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void b() {
        androidx.fragment.app.a_2 transaction = this.currentTransaction;
        if (transaction != null) {
            // A nested call skips the commit but still clears currentTransaction below.
            if (!this.committing) {
                try {
                    this.committing = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.y(transaction, true);
                } finally {
                    this.committing = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final int c() {
        // The same pageCount is read by the page change listener to ignore swipes on a single
        // page.
        return this.fragment.pageCount;
    }

    @Override
    public final Object f(ViewGroup viewGroup, int i) {
        if (this.currentTransaction == null) {
            z0_2 manager = this.fragmentManager;
            this.currentTransaction = new androidx.fragment.app.a_2(manager);
        }
        long j = (long) i;
        // Tag is "android:switcher:<viewId>:<position>", e.g. "android:switcher:42:1". A fragment
        // already registered under it is re-added instead of rebuilt.
        Fragment createdFragment = this.fragmentManager.C("android:switcher:" + viewGroup.getId() + ":" + j);
        if (createdFragment != null) {
            androidx.fragment.app.a_2 transaction = this.currentTransaction;
            transaction.b(new m1_2(createdFragment, 7));

        } else {

            // A new fragment registers its widget kind in cacheMap at key position + 1, matching
            // the lookup in the page change listener.
            if (i == 0) {
                this.fragment.cacheMap.put(1, WidgetKindAttr.WIDGET_WEATHER);
                this.createdFragment = new DashboardWeatherFragment();

            } else if (i == 1) {
                this.fragment.cacheMap.put(2, WidgetKindAttr.WIDGET_GEOFENCE);
                this.createdFragment = new GeofenceFragment();
            }

            createdFragment = this.createdFragment;
            this.currentTransaction.f(viewGroup.getId(), createdFragment, "android:switcher:" + viewGroup.getId() + ":" + j, 1);
        }
        // Pages other than the primary are capped at STARTED with their menu hidden. Only j moves
        // one to RESUMED.
        if (createdFragment != this.currentPrimaryItem) {
            createdFragment.setMenuVisibility(false);
            if (this.behavior == 1) {
                this.currentTransaction.j(createdFragment, p_2.STARTED);
            } else {
                createdFragment.setUserVisibleHint(false);
            }
        }
        return createdFragment;
    }

    @Override
    public final boolean g(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void h(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable i() {
        // Returns no state and the restore method does nothing, so no adapter state survives
        // recreation.
        return null;
    }

    @Override
    public final void j(Object obj) {
        Fragment fragment2 = (Fragment) obj;
        Fragment fragment = this.currentPrimaryItem;
        if (fragment2 != fragment) {
            if (fragment != null) {
                fragment.setMenuVisibility(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        z0_2 manager = this.fragmentManager;
                        this.currentTransaction = new androidx.fragment.app.a_2(manager);
                    }
                    this.currentTransaction.j(this.currentPrimaryItem, p_2.STARTED);
                } else {
                    this.currentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment2.setMenuVisibility(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    z0_2 manager2 = this.fragmentManager;
                    this.currentTransaction = new androidx.fragment.app.a_2(manager2);
                }
                this.currentTransaction.j(fragment2, p_2.RESUMED);
            } else {
                fragment2.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment2;
        }
    }

    @Override
    public final void k(ViewGroup viewGroup) {
        // -1 is View.NO_ID. The fragment tags above embed the container id, so it must be set.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
