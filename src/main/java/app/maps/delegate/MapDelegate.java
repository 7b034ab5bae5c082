package app.maps.delegate;

import android.os.IInterface;

/**
 * The maps service's binder interface that LyricUtils keeps as its default client (the remote
 * side that the map delegates are created through). No member is called on it.
 */
public interface MapDelegate extends IInterface {
}
