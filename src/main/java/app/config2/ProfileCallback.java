/*
 * Receives dispatched results as a code and an object, and is told when an asset is compressed.
 */
package app.config2;

public interface ProfileCallback {

    void onResult(int i,Object o);

    void onCompressed();

}
