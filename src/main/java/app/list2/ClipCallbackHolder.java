package app.list2;

/**
 * The screen that hosts a clip list (ClipListActivity): CountryClipAdapter keeps it as its listener
 * and hands it to each row's VideoPlayer as the player's callback. It has no methods of its own;
 * the host also implements VideoPlayerCallback.
 */
public interface ClipCallbackHolder {
}
