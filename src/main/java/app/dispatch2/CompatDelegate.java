/*
 * A multipurpose adapter whose int type decides which kind of object target holds, and so which of
 * its many interface methods can be used. Each constructor sets type and target together. Most
 * methods cast target to the one class they expect, so calling a method on a delegate built for
 * another type ends in a ClassCastException. The font methods pick the closest weight and italic
 * match with pickClosest, then load the chosen font through a temporary file. The menu, insets,
 * content-info, scrolling, binder and executor methods each wrap the single object in target. The
 * reflective view-flags lookup is kept in static fields shared by every instance.
 */
package app.dispatch2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.w1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import api.ApiCallback;
import api.ApiClient;
import api.ApiRequest;
import api.ParcelableHolder;
import apiclient.ApiClientHolder;
import apiclient.ServiceProxy;
import binder.BinderConstants;
import binder.BinderProxyHolder;
import support.Preconditions;
import client.ClientConnection;
import client.ConnectionFailedListener;
import connection.ConnectionResult;
import provider.ScopedProvider;
import fontres.FontEntry;
import fontres.FontFamily;
import javax.inject.Provider;
import logging.Logger2;
import menu.MenuBuilder;
import menu.MenuEntry;
import menu.MenuItemData;
import menu.MenuItemImpl;
import menu.MenuPresenter;
import menu.MenuPresenterCallback;
import menu.MenuRoot;
import menu.MenuRunnable;
import pager.PageChangeListener;
import request.HandlerExecutor;
import request.NetworkRequest2;
import request.Request;
import result.CompletionSource;
import scoring.ScorerAdapter;
import scroll.ScrollHelper;
import task.FontFile;
import app.task2.TaskRunner;
import text.TextViewHelper;
import typeface.FontScorer;
import typeface.TypefaceCompatUtils;
import viewcompat.ContentInfoCompatImpl;
import viewcompat.ContentInfoProvider;
import viewcompat.Insets;
import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.OnMenuChangeListener;
import app.lyric.compat.ViewCompat;
import viewcompat.WindowCompatImpl;
import viewcompat.WindowCompatImpl30;
import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsControllerImpl;
import viewcompat.WindowInsetsControllerImpl30;
import viewpager.PagerAccessibilityProvider;

public class CompatDelegate implements MenuPresenter, w1_2, MenuPresenterCallback, androidx.appcompat.widget.s0_2, OnApplyWindowInsetsListener, FontScorer, ContentInfoCompatImpl, PageChangeListener, ContentInfoProvider, ScrollHelper, ScopedProvider, ConnectionFailedListener, ApiCallback {
    /**
     * Cached handle for View's mViewFlags field, shared by all instances; it stays null when the
     * lookup failed.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first lookup attempt, whether or not it succeeded, so a failed lookup is not
     * retried.
     */
    public static boolean viewFlagsFetched;
    /**
     * Type codes the constructors set: 1 holds a ToolbarHolder, 8 a HashMap, 10 the delegate used
     * for font scoring, 11 a ConcurrentHashMap, 12 a content-provider client, 13 a ContentInfo, 14
     * an insets controller, 15 a window compat object, 16 an InputContentInfo, 20 a
     * TextViewHelper, 21 a view overlay, 24 a WorkDatabase and 25 a HandlerExecutor.
     */
    public final int type;
    /**
     * The wrapped object; its class must match the class the called method casts it to.
     */
    public Object target;
    /**
     * Pairs any target with an explicit type code, as findBestFont does with type 10.
     */
    public CompatDelegate(int type, Object object){
        this.type = type;
        this.target = object;
    }


    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        int type = this.type;
        // Only type 1 is special-cased; every other type falls through and treats target as a
        // Toolbar.
        switch (type){
            case 1:
                boolean showing;
                ToolbarHolder toolbarHolder = (ToolbarHolder) target;
                // Walks from the holder's decor toolbar to its ActionMenuView; a missing view or
                // presenter leaves showing false.
                ActionMenuView actionMenuView = toolbarHolder.decorToolbar.a.d;
                showing = false;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.n_2 presenter = actionMenuView.J;
                    if (presenter != null) {
                        if (presenter.h()) {
                            showing = true;
                        }
                    }
                }
                // When the presenter's h() returns true, the panel for feature 108 is closed.
                // Otherwise the window callback is asked to prepare panel 0, and the menu is
                // reported opened only if it agrees.
                if (showing) {
                    toolbarHolder.windowCallback.onPanelClosed(108, menuBuilder);
                    return;
                } else if (toolbarHolder.windowCallback.onPreparePanel(0, null, menuBuilder)) {
                    toolbarHolder.windowCallback.onMenuOpened(108, menuBuilder);
                    return;
                } else {
                    return;
                }
        }
        Toolbar toolbar = (Toolbar) target;
        boolean showing;
        // Toolbar path: the same h() check, on the presenter held by the toolbar's menu view.
        androidx.appcompat.widget.n_2 toolbarPresenter = toolbar.d.J;
        showing = false;
        if (toolbarPresenter != null) {
            if (toolbarPresenter.h()) {
                showing = true;
            }
        }
        // Listeners run only when h() is false. Iteration over a CopyOnWriteArrayList works on a
        // snapshot, so adding or removing listeners during the loop does not disturb it.
        if (!showing) {
            for (OnMenuChangeListener listener : (CopyOnWriteArrayList<OnMenuChangeListener>) toolbar.W.b) {
                ((androidx.fragment.app.q0_2) listener).a.s(menuBuilder);
            }
        }
        // Forwarded whether or not the listeners ran.
        MenuPresenter menuCallback = toolbar.h0;
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menuBuilder);
        }
    }
    /**
     * Type 25: wraps the handler in a HandlerExecutor, the Executor that deliverResponse posts to.
     */
    public CompatDelegate(Handler handler) {
        type = 25;
        target = new HandlerExecutor(handler);
    }

    /**
     * Type 15: API 30 and later get the API 30 window implementation, older releases the other
     * one.
     */
    public CompatDelegate(Window fragmentActivity) {
        type =15;
        new CompatDelegate();
        if (Build.VERSION.SDK_INT >= 30) {
            target = new WindowCompatImpl30(fragmentActivity);
        } else {
            target = new WindowCompatImpl(fragmentActivity);
        }
    }
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view,WindowInsetsCompat windowInsetsCompat){
        // Target must be the CoordinatorLayout. Work happens only when the insets differ from the
        // stored ones, so repeated identical dispatches skip the relayout.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
        if (!Objects.equals(coordinatorLayout.D, windowInsetsCompat)) {
            coordinatorLayout.D = windowInsetsCompat;
            boolean hasTopInset = windowInsetsCompat.getInsetsTop() > 0;
            coordinatorLayout.E = hasTopInset;
            // Drawing is skipped only when there is neither a top inset nor a background; for
            // example, a top inset of 24 with no background still draws.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            Insets insets = windowInsetsCompat.insets;
            if (!insets.isEmpty()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap weakHashMap = ViewCompat.viewMap;
                    if (childAt.getFitsSystemWindows() && ((androidx.coordinatorlayout.widget.c_2) childAt.getLayoutParams()).a != null && insets.isEmpty()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as received, not consumed.
        return windowInsetsCompat;
    }

    /**
     * Type 14: picks the insets-controller implementation by the same API 30 split as the Window
     * constructor.
     */
    public CompatDelegate() {
        type = 14;
        if (Build.VERSION.SDK_INT >= 30) {
            target = new WindowInsetsControllerImpl30();
        } else {
            target = new WindowInsetsControllerImpl();
        }
    }

    /**
     * The page-change callbacks x, t and c are no-ops.
     */
    @Override
    public void x(int position, float offset) {
    }
    /**
     * Type 21: keeps the group's ViewGroupOverlay.
     */
    public CompatDelegate(ViewGroup view) {
        type = 21;
        target = view.getOverlay();
    }

    /**
     * Type-only constructor: 8 gets the HashMap that getFloatValue reads and 11 the
     * ConcurrentHashMap that createFromFontFamily fills. 26 and 22 leave target null, and every
     * other code gets an ArrayDeque.
     */
    public CompatDelegate(int type) {
        this.type = type;
        if (type == 8) {
            target = new HashMap<>();
        } else if (type == 11) {
            target = new ConcurrentHashMap<>();
        } else if (type == 26) {
            target = null;
        } else if (type != 22) {
            target = new ArrayDeque<>();
        }
    }

    /**
     * Type 12: an unstable client, which the platform returns as null when no provider matches the
     * URI.
     */
    public CompatDelegate(Context context, Uri uri) {
        type = 12;
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }


    /**
     * Type 24: a null database is rejected through Preconditions before it is stored.
     */
    public CompatDelegate(WorkDatabase workDatabase) {
        type = 24;
        Preconditions.checkNotNull(workDatabase, "workDatabase");
        target = workDatabase;
     }

    /**
     * Returns the entry with the lowest score, where style bit 1 (Typeface.BOLD) asks for weight
     * 700 (else 400) and bit 2 (Typeface.ITALIC) asks for italic. Ties keep the earliest entry
     * because only a strictly lower score replaces it, and an empty array gives null.
     */
    public static Object pickClosest(Object[] fonts, int style, FontScorer scorer) {
        int targetWeight = (style & 1) != 0 ? 700 : 400;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object font : fonts) {
            // weight distance counts double, a style mismatch adds one
            int score = Math.abs(scorer.getWeight(font) - targetWeight) * 2 + (scorer.isItalic(font) == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Needs a type 11 target, because the map from native handle to family lives there. It picks
     * the closest entry and loads it, caches the typeface under a key built with 0 in the fourth
     * position, then records the family against the typeface's native handle.
     */
    public Typeface createFromFontFamily(Context context, FontFamily family, Resources resources, int style) {
        FontEntry entry = (FontEntry) pickClosest(family.entries, style, new ScorerAdapter(this));
        if (entry == null) {
            return null;
        } else {
            int ttcIndex = entry.ttcIndex;
            String path = entry.path;
            Typeface typeface = TypefaceCompatUtils.impl.createFromResources(context, resources, ttcIndex, path, style);

            long nativeInstance;
            if (typeface != null) {
                String key = TypefaceCompatUtils.getKey(resources, ttcIndex, path, 0, style);
                TypefaceCompatUtils.cache.put(key, typeface);
            }

            // native_instance is a hidden Typeface field read by reflection; any lookup failure is
            // logged and treated as handle 0.
            if (typeface != null) {
                try {
                    Field nativeField = Typeface.class.getDeclaredField("native_instance");
                    nativeField.setAccessible(true);
                    nativeInstance = ((Number) nativeField.get(typeface)).longValue();
                } catch (NoSuchFieldException e) {
                    Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                    nativeInstance = 0L;
                } catch (IllegalAccessException e) {
                    Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                    nativeInstance = 0L;
                }
            } else {
                nativeInstance = 0L;
            }

            // Handle 0 covers both no typeface and an unreadable handle, and neither is recorded.
            if (nativeInstance != 0L) {
                ((ConcurrentHashMap) this.target).put(nativeInstance, family);
            }

            return typeface;
        }
    }


    /**
     * An empty array gives null before any lookup. Otherwise the best file's URI is opened and
     * passed to createFromStream; an IOException gives null, and finally closes the stream on both
     * paths.
     */
    public Typeface createFromProviderFonts(Context context, FontFile[] fonts, int style) {
        InputStream stream = null;
        if (fonts.length < 1) {
            return null;
        }
        FontFile font = this.findBestFont(style, fonts);
        try {
            stream = context.getContentResolver().openInputStream(font.uri);
            return this.createFromStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            Logger2.closeQuietly(stream);
        }
    }



    /**
     * Copies the stream into a new temp font file and loads the font from there. A failed file
     * creation, a failed copy or a RuntimeException from Typeface.createFromFile gives null. Once
     * the file exists, finally deletes it on every path so no temp file is left behind.
     */
    public Typeface createFromStream(Context context, InputStream stream) {
        File file = Logger2.createTempFontFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!Logger2.copyToFile(stream, file)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * The same temp-file routine as createFromStream, with the copy taken from resource
     * resourceId.
     */
    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        File file = Logger2.createTempFontFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!Logger2.copyResourceToFile(file, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public FontFile findBestFont(int style, FontFile[] fonts) {
        // Scores through a type 10 delegate, whose getWeight and isItalic read the FontFile
        // fields.
        return (FontFile) pickClosest(fonts, style, new CompatDelegate(10, this));
    }
    /**
     * Target must be the type 8 HashMap of key to (name to float[]). It returns the first float,
     * or NaN when the key or name is missing, the inner map or array is null, or the array is
     * empty; for example {k: {alpha: [0.5, 1]}} gives 0.5 for (alpha, k).
     */
    public final float getFloatValue(String name, Object key) {
        if (!((HashMap) target).containsKey(key)) {
            return Float.NaN;
        } else {
            HashMap values = (HashMap) ((HashMap) target).get(key);
            if (values != null && values.containsKey(name)) {
                float[] floats = (float[]) values.get(name);
                if (floats == null) {
                    return Float.NaN;
                } else {
                    return floats.length > 0 ? floats[0] : Float.NaN;
                }
            } else {
                return Float.NaN;
            }
        }
    }


    /**
     * Marks the request delivered under its lock, so threads that check the flag under the same
     * lock see it. It then adds the post-response marker and posts a TaskRunner to the target
     * Executor.
     */
    public final void deliverResponse(Request request, NetworkRequest2 response, androidx.appcompat.widget.j_2 runnable) {
        synchronized(request.lock) {
            request.responseDelivered = true;
        }

        request.addMarker("post-response");
        ((Executor)this.target).execute(new TaskRunner(request, response, runnable, 7, 0));
    }


    /**
     * Type 20: a null TextView fails here with a NullPointerException before any TextViewHelper is
     * built.
     */
    public CompatDelegate(TextView textView) {
        type = 20;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        } else {
            target = new TextViewHelper(textView);
        }
    }
    /**
     * Type 13: requireNonNull rejects null.
     */
    public CompatDelegate(ContentInfo info) {
        type = 13;
        Objects.requireNonNull(info);
        target = (ContentInfo)info;
    }
    /**
     * Type 16: the cast happens here, so any non-InputContentInfo argument fails at construction.
     */
    public CompatDelegate(Object inputContentInfo) {
        type = 16;
        this.target = (InputContentInfo) inputContentInfo;
    }
    /**
     * getWrapped, getClip, getFlags and getSource need a type 13 target; getLinkUri,
     * getContentUri, getDescription, requestPermission and getInputContentInfo need type 16.
     */
    @Override
    public final ContentInfo getWrapped(){ return (ContentInfo)this.target;}
    @Override
    public final Uri getLinkUri(){ return ((InputContentInfo)this.target).getLinkUri();}
    @Override
    public final ClipData getClip(){ return ((ContentInfo)this.target).getClip();}
    @Override
    public final Uri getContentUri(){ return ((InputContentInfo)this.target).getContentUri();}
    @Override
    public final ClipDescription getDescription(){ return ((InputContentInfo)this.target).getDescription();}
    @Override
    public final void requestPermission(){((InputContentInfo)this.target).requestPermission();}
    @Override
    public final int getFlags(){ return ((ContentInfo)this.target).getFlags();}
    @Override
    public final Object getInputContentInfo(){ return (InputContentInfo) this.target;}
    @Override
    public final int getSource(){return ((ContentInfo)this.target).getSource();}
    /**
     * Only type 13 has its own format, ContentInfoCompat{...} around the wrapped ContentInfo's
     * text; every other type uses Object's.
     */
    @Override
    public final String toString() {
        int type = this.type;
        switch (type){
            case 13:
                StringBuilder builder = new StringBuilder();
                builder.append("ContentInfoCompat{");
                builder.append((ContentInfo)this.target);
                builder.append("}");
                return builder.toString();
        }
        return super.toString();
    }

    @Override
    public final int getWeight(Object font) {
        return ((FontFile)font).weight;
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontFile)font).italic;
    }


    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        Object target = this.target;
        if (subMenu == ((androidx.appcompat.widget.n_2) target).f) {
            return false;
        }
        androidx.appcompat.widget.n_2 presenter = (androidx.appcompat.widget.n_2) target;
        presenter.O = ((MenuItemImpl) subMenu).item.id;
        MenuPresenterCallback callback = presenter.s;
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    @Override
    public final void b(MenuBuilder menuBuilder, MenuItemData item) {
        Handler handler = ((MenuRoot) target).handler;
        // A null token drops every pending callback and message on the menu handler, including
        // runnables that earlier calls of this method posted.
        handler.removeCallbacksAndMessages(null);
        int size = ((MenuRoot) target).entries.size();
        int index = -1;
        int position = 0;
        // Identity search for the entry that owns menuBuilder; when none owns it, nothing is
        // posted.
        while (true) {
            if (position >= size) {
                break;
            }
            if (menuBuilder == ((MenuEntry) ((MenuRoot) target).entries.get(position)).menu) {
                index = position;
                break;
            }
            position++;
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The entry after the match, or null when the match is the last one.
        MenuEntry nextEntry = nextIndex < ((MenuRoot) target).entries.size() ? (MenuEntry) ((MenuRoot) target).entries.get(nextIndex) : null;
        MenuRunnable runnable = new MenuRunnable(this, nextEntry, item, menuBuilder, 0);
        // Posted 200 ms ahead with menuBuilder as the token, so f can cancel it through
        // removeCallbacksAndMessages(menuBuilder) before it runs.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        ((MenuRoot) target).handler.postAtTime(runnable, menuBuilder, uptimeMillis);
    }

    @Override
    public final void accept(ApiRequest request, Object taskCompletionSource) throws RemoteException {
        // Target is the parcelable argument and may be null; request supplies the binder, and
        // taskCompletionSource receives the result.
        ParcelableHolder api = (ParcelableHolder) target;
        ApiClient client = (ApiClientHolder) request;
        CompletionSource completionSource = (CompletionSource) taskCompletionSource;
        BinderProxyHolder binderProxyHolder = (ServiceProxy) client.getBinder();
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(binderProxyHolder.descriptor);
        int defaultValue = BinderConstants.DEFAULT;
        // Writes a presence marker: 0 for null, or 1 followed by the parcelable's contents.
        if (api == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            api.writeToParcel(obtain, 0);
        }
        try {
            // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so the
            // call does not wait for a reply. The parcel is recycled even when transact throws.
            binderProxyHolder.binder.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
        // Reached only when transact returns; a RemoteException propagates and leaves the
        // completion source unset.
        completionSource.setResult(null);
    }

    @Override
    public final boolean startFling(float rotaryEncoder) {
        // A zero velocity does nothing and returns false. Otherwise the running fling is stopped
        // first, and k gets the velocity truncated toward zero, so -3.7 becomes -3.
        if (rotaryEncoder != 0) {
            stopFling();
            ((NestedScrollView) target).k((int) rotaryEncoder);
            return true;
        }
        return false;
    }

    @Override
    public final float getScrollFactor() {
        // The NestedScrollView's vertical scroll factor, negated.
        return -((NestedScrollView) target).getVerticalScrollFactorCompat();
    }


    @Override
    public final void f(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((MenuRoot) target).handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // For a MenuItemImpl the whole root menu is closed first, passing false; the close is then
        // forwarded to the presenter's s callback if one is set.
        if (menuBuilder instanceof MenuItemImpl) {
            menuBuilder.getRootMenu().close(false);
        }
        MenuPresenterCallback menuPresenterCallback = ((androidx.appcompat.widget.n_2) this.target).s;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult){
        ((ClientConnection)target).onConnectionFailed(connectionResult);
    }

    @Override
    public final void perform(View view) {
        ViewPager2 viewPagerHolder = (ViewPager2) view;
        PagerAccessibilityProvider provider = (PagerAccessibilityProvider) this.target;
        // The page before the current one, so 3 from 4 and -1 from page 0. It is requested on the
        // provider's pager only while that pager's H flag is true.
        int previousItem = viewPagerHolder.getCurrentItem() - 1;
        ViewPager2 viewPager = provider.viewPager;
        if (viewPager.H) {
            viewPager.c(previousItem);
        }
    }

    @Override
    public final Object get() {
        // Target is a Provider of Context; a null package name is turned into a
        // NullPointerException instead of being returned.
        String call = ((Context) ((Provider) target).get()).getPackageName();
        if (call != null) {
            return call;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final void stopFling(){
        ((NestedScrollView)target).o.abortAnimation();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Type 1 never handles the item. Every other type forwards to the toolbar's h0 presenter
        // and returns false when it is unset.
        switch(this.type) {
            case 1:
                return false;
            default:
                Toolbar toolbar = (Toolbar) target;
                MenuPresenter menuCallback = toolbar.h0;
                return menuCallback != null && menuCallback.onMenuItemSelected(menuBuilder, menuItem);
        }
    }

    @Override
    public void t(int state) {
    }

    @Override
    public void c(int position) {
    }

    /**
     * Swaps the visibility bits 0x4 and 0x8 of mViewFlags (View.INVISIBLE 4, View.GONE 8) for
     * visibility by writing the field directly; for example, flags 0x5 with visibility 8 give (0x5
     * & ~0xc) | 8 = 0x9. A failed lookup or access leaves the view untouched.
     */
    public void setViewFlags( View view,int visibility) {
        if (!viewFlagsFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                viewFlagsField.setInt(view, visibility | (flags & ~0xc));
            } catch (IllegalAccessException unused) {
            }
        }
    }

}
