/*
 * Looks up layout children by id and reports problems as LayoutPartException.
 */
package app.observable;

import android.view.View;

import app.layout.LayoutPartException;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewUtils {

  public static final int NONE = 0;

  static {
    new AtomicInteger(5000);
  }

  /**
   * Returns the view with the given id, cast to type. It throws LayoutPartException if the view is
   * absent or of another class, and never returns null.
   */
  public static Object findRequiredView(View view, int id, Class type) {
    View childAt = view.findViewById(id);
    // The name is resolved before the null check so that both error messages can name the id. An
    // id unknown to the resources throws before either check is reached.
    String resourceName = view.getResources().getResourceName(id);
    if (childAt != null) {
      try {
        return type.cast(childAt);
      } catch (ClassCastException e) {
        throw new LayoutPartException(String.format(
            "Layout part with id %s is of the wrong type. It should be of type %s.",
            resourceName, type.getName()));
      }
    } else {
      throw new LayoutPartException(
          String.format("Layout part with id %s is missing from the specified layout.",
              resourceName));
    }
  }
}
