/*
 * Binds menu item clicks to a public single-MenuItem method found by name on a target object. The
 * lookup happens once in the constructor, and a failed lookup throws InflateException with the
 * lookup error as its cause.
 */
package app.support2;

import android.view.InflateException;
import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAM_TYPES = {MenuItem.class};
    public final Method handler;
    public final Object target;

    public MenuItemClickHandler(Object target, String methodName) {
        this.target = target;
        Class<?> targetClass = target.getClass();
        try {
            this.handler = targetClass.getMethod(methodName, PARAM_TYPES);
        } catch (Exception e) {
            InflateException ex = new InflateException(
                    "Couldn't resolve menu item onClick handler " + methodName +
                    " in class " + targetClass.getName());
            ex.initCause(e);
            throw ex;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // A primitive boolean return value becomes the click result; with any other return
            // type the click counts as handled.
            if (this.handler.getReturnType() == Boolean.TYPE) {
                return (Boolean) this.handler.invoke(this.target, new Object[]{item});
            }
            this.handler.invoke(this.target, new Object[]{item});
            return true;
        } catch (Exception e) {
            // Reflection failures, including exceptions thrown by the handler, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
