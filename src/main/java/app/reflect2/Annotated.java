/*
 * Exposes an element's annotations as a raw-typed list through getAnnotations.
 */
package app.reflect2;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
