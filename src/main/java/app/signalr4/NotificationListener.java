/*
 * Callbacks for received data with its sender, status changes, and errors with a message and
 * LyricError.
 */
package app.signalr4;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface NotificationListener {

    void onDataReceived(x_2 sender, String message);

    void onStatusChanged(String action);

    void onError2(String message, LyricError error);
}
