/*
 * Declares next, cancel and refresh callbacks for a room action, all without arguments or results.
 */
package app.listeners;

public interface RoomActionListener {

    public void onNext();

    public void onCancel();

    public void onRefresh();

}
