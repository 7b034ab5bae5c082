/*
 * A callback holder whose owner object and handled flag serve several unrelated listeners. It
 * counts key-event completions on a DateRange, falls back to an error image for a Volley
 * NetworkImageView, and chooses Gson-style instance creators from a type map. It also reports
 * results to a ZwaveDeviceDetailsFragment and relays menu events for a ToolbarHolder. Each
 * callback casts owner to the class it needs, so a holder must be built with the owner its
 * callbacks expect. handled plays a different role in each use: a once-only guard, a reentrancy
 * guard, a navigate-back switch, or permission for the last-resort instance creator.
 */
package app.dispatch2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import androidx.appcompat.widget.ActionMenuView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.internal.measurement.TaggedPair;
import com.google.gson.reflect.TypeToken;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumMap;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import analytics.AnalyticsManager;
import toast.ToastHolder;
import callback.SuccessListener;
import client.DateRange;
import app.core.MessengerIpcClient;
import app.model.LocationManager2;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuPresenterCallback;
import app.reflect.types.AlertDialogData;
import app.reflect.types.ObjectSupplier;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;
import zwave3.ZwaveDeviceDetailsFragment;

public final class CompatHolder implements MenuPresenterCallback, ErrorListener, SuccessListener {
    /**
     * Cast by each callback to the class that callback expects.
     */
    public final Object owner;
    /**
     * Read only by toString, where 3 means owner is a Map; constructors set 7 for a DateRange, 0
     * for a ToolbarHolder and 5 for the geofence lookup.
     */
    public int type;
    public boolean handled;
    public CompatHolder(DateRange dateRange){
        this.type =7;
        this.owner = dateRange;
        this.handled = false;
    }
    public CompatHolder(DateRange dateRange, int flags) {
        this(dateRange);
    }
    /**
     * Type 5 starts handled and looks up the geofence for the device ID in the shared setup state;
     * any other code gets no owner.
     */
    public CompatHolder(int type) {
        this.type = type;
        if (type != 5) {
            this.handled = false;
            this.owner = null;
            return;
        }
        this.owner = LocationManager2.INSTANCE.getGeofence(DiySetupState.mSharedInstance.mDeviceID);
        this.handled = true;
    }
    public CompatHolder(Object doInBackground, boolean handled, int type) {
        this.type = type;
        this.owner = doInBackground;
        this.handled = handled;
    }

    public CompatHolder(ToolbarHolder toolbarHolder) {
        this.type = 0;
        this.owner = toolbarHolder;
    }

    /**
     * A null context gives an empty string instead of a resource lookup.
     */
    public static String getStringOrEmpty(Context context, int resId) {
        if (context != null) {
            return context.getString(resId);
        }
        return "";
    }


    /**
     * Each holder must report exactly once. The first call decrements the owner's pending count
     * and ORs in consumed; when the count reaches 0 with nothing consumed, the stored KeyEvent
     * goes to the dispatcher. With a count of 2, reports of false then false dispatch the event,
     * while any true suppresses it. A second call on the same holder throws.
     */
    public final void onKeyEventHandled(boolean consumed) {
        if (!this.handled) {
            this.handled = true;
            DateRange dateRange = (DateRange) this.owner;
            dateRange.pendingCount--;
            DateRange range = (DateRange) this.owner;
            range.consumed |= consumed;
            if (((DateRange) this.owner).pendingCount == 0 && !((DateRange) this.owner).consumed) {
                ((AlertDialogData) ((DateRange) this.owner).dispatcher).onKeyEvent((KeyEvent) ((DateRange) this.owner).event);
                return;
            }
            return;
        }
        throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
    }


    /**
     * Tries the error image id, then the error drawable, then the error bitmap (the view's
     * setErrorImage* values, which it keeps private) and applies only the first that is set; with
     * none set the current image stays.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        NetworkImageView networkImageView = ((NetworkImageView) this.owner);
        // A reflection failure reads as null, so that source counts as unset; the check below also
        // treats id 0 as unset.
        Integer errorImageId = (Integer) errorImage(networkImageView, "mErrorImageId");
        Drawable errorDrawable = (Drawable) errorImage(networkImageView, "mErrorImageDrawable");
        Bitmap errorBitmap = (Bitmap) errorImage(networkImageView, "mErrorImageBitmap");
        if (errorImageId != null && errorImageId != 0) {
            networkImageView.setImageResource(errorImageId);
            return;
        } else if (errorDrawable != null) {
            networkImageView.setImageDrawable(errorDrawable);
            return;
        } else if (errorBitmap != null) {
            networkImageView.setImageBitmap(errorBitmap);
            return;
        } else {
            return;
        }
    }

    /** Reads one of NetworkImageView's error-image fields, which have no getter. */
    private static Object errorImage(NetworkImageView view, String field) {
        try {
            java.lang.reflect.Field f = NetworkImageView.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Chooses, in order: the type's no-arg constructor when the class is not abstract, then
     * defaults for Collection and Map types, then the last-resort creator when handled, and
     * otherwise a supplier that carries an error message. Subtypes are tested before their
     * supertypes, such as SortedSet before Set and ConcurrentNavigableMap before ConcurrentMap and
     * SortedMap, so the narrowest default wins.
     */
    public final ObjectSupplier constructorFor(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        Map map = (Map) this.owner;
        java.util.Objects.isNull(map.get(type));
        java.util.Objects.isNull(map.get(rawType));

        ObjectSupplier messengerIpcClient = null;
        // Interfaces and abstract classes, EnumSet included, go straight to the defaults.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                Constructor declaredConstructor = rawType.getDeclaredConstructor(new Class[0]);
                String str = null;
                try {
                    declaredConstructor.setAccessible(true);
                } catch (Exception e7) {
                    StringBuilder sb = new StringBuilder("Failed making constructor '");
                    StringBuilder sb2 = new StringBuilder(declaredConstructor.getDeclaringClass().getName());
                    sb2.append('#');
                    sb2.append(declaredConstructor.getDeclaringClass().getSimpleName());
                    sb2.append('(');
                    Class<?>[] parameterTypes = declaredConstructor.getParameterTypes();
                    for (int index = 0; index < parameterTypes.length; index++) {
                        if (index > 0) {
                            sb2.append(", ");
                        }
                        sb2.append(parameterTypes[index].getSimpleName());
                    }
                    sb2.append(')');
                    sb.append(sb2.toString());
                    sb.append("' accessible; either change its visibility or ");
                    sb.append("write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    sb.append(e7.getMessage());

                    str = sb.toString();
                }
                // A constructor that cannot be made accessible gives a supplier holding the
                // message, not a default.
                if (str != null) {
                    return new MessengerIpcClient(this, 12, str);
                }

                // Invocation failures surface only when an instance is requested, wrapped in a
                // RuntimeException.
                messengerIpcClient = () -> {
                    try {
                        return declaredConstructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Failed to invoke constructor '" + declaredConstructor.getName() + "' with no args", e);
                    }
                };

            } catch (NoSuchMethodException ignored) { }
        }

        // A type without a no-arg constructor arrives here with a null supplier and falls through
        // to the defaults.
        if (messengerIpcClient != null) {
            return messengerIpcClient;
        }
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                messengerIpcClient = new AnalyticsManager(2);

            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                messengerIpcClient = () -> {
                    // An EnumSet of the enum class that the declared type's type argument names.
                    if (type instanceof ParameterizedType) {
                        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        if (elementType instanceof Class) {
                            return EnumSet.noneOf((Class) elementType);
                        }
                    }
                    // A raw or non-class element type fails only when an instance is requested,
                    // not when the supplier is chosen.
                    throw new JsonIOException("Invalid EnumSet type: " + type);
                };

            } else if (Set.class.isAssignableFrom(rawType)) {
                messengerIpcClient = () -> new LinkedHashSet<Object>();

            } else if (Queue.class.isAssignableFrom(rawType)) {
                messengerIpcClient = new AnalyticsManager(3);

            } else {
                messengerIpcClient = () -> new ArrayList<Object>();
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (rawType == EnumMap.class) {
                messengerIpcClient = new TaggedPair(this, type, 12);

            } else if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                messengerIpcClient = () -> new ConcurrentSkipListMap<Object, Object>();

            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                messengerIpcClient = new AnalyticsManager(0);

            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                messengerIpcClient = () -> new TreeMap<Object, Object>();

            } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                messengerIpcClient = () -> new LinkedTreeMap<Object, Object>();

            } else {
                messengerIpcClient = new AnalyticsManager(1);
            }
        }
        if (messengerIpcClient != null) {
            return messengerIpcClient;
        }

        // handled enables the AlertDialogData creator for rawType; without it the returned
        // supplier carries the error text.
        if (this.handled) {
            return new AlertDialogData(this, rawType);
        }

        return new MessengerIpcClient(this,12,
                "Unable to create instance of " + rawType + "; " + "usage of JDK Unsafe is disabled. "
              + "Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args"
              + " constructor, or enabling usage of JDK Unsafe may fix this problem."
        );
    }

    @Override
    public final void onError(LyricError lyricError) {
        ToastHolder toastHolder = ToastUtils.toastHolder;
        ToastUtils.showLongToast(((ZwaveDeviceDetailsFragment) this.owner).getString(R.string.diy_device_naming_error_message));
        String str = (ZwaveDeviceDetailsFragment.TAG);
        ((ZwaveDeviceDetailsFragment) this.owner).dismissProgress();
        if (this.handled) {
            ((ZwaveDeviceDetailsFragment) this.owner).navigateToPrevious();
        }
    }


    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        if (this.handled) {
            return;
        }
        this.handled = true;
        ToolbarHolder toolbarHolder = (ToolbarHolder) this.owner;
        // Closes the toolbar's overflow and submenu popups.
        toolbarHolder.toolbar.dismissPopupMenus();
        toolbarHolder.windowCallback.onPanelClosed(108, menuBuilder);
        this.handled = false;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        ((ToolbarHolder) owner).windowCallback.onMenuOpened(108,menuBuilder);
        return true;
    }

    @Override
    public final void onSuccess() {
        String str = (ZwaveDeviceDetailsFragment.TAG);
        ((ZwaveDeviceDetailsFragment) this.owner).dismissProgress();
        if (this.handled) {
            ((ZwaveDeviceDetailsFragment) this.owner).navigateToPrevious();
        }
    }
    @Override
    public final String toString() {
        int type = this.type;
        switch (type){
            case 3:
                return ((Map) owner).toString();
        }
        return super.toString();
    }
}
