// Stand-in for the push SDK's in-app message click event interface (not served by any registry).
package app.lookup;

/** A tap on an in-app message: the message and the action the user chose. */
public interface InAppMessageClickEvent {
    Object getMessage();

    Object getResult();
}
