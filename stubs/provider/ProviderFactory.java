// Stand-in for firebase-components' registrar processor (firebase-components 17.1 and later; the served 17.0.0 has
// none), written from app/location2/MultiCallbackHandler, which lists a registrar's components.
package provider;

import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

/** Turns a registrar into the components it registers. */
public interface ProviderFactory {
    List getComponents(ComponentRegistrar registrar);
}
