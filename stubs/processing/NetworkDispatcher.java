// Stand-in for an outside network library's dispatcher (not served by any registry); only its delivery is used.
package processing;

import model.HttpStack;

/** A dispatcher hands each finished response event, with the stack that made it, to its delivery. */
public class NetworkDispatcher {
    /** Receives the response events of a dispatcher. */
    public interface Delivery {
        void deliver(ResponseEvent event, HttpStack stack);
    }

    public final Delivery delivery;

    public NetworkDispatcher(Delivery delivery) {
        this.delivery = delivery;
    }
}
