/*
 * Callback interface receiving a level value together with a boolean check flag.
 */
package app.callbacks;

public interface LevelListener {

    void onLevelChanged(int level, boolean check);
}
