/*
 * Receives a parsed Flutter response model through one callback method.
 */
package device.flutter;

import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

public interface ResponseCallback {
    void onResponse(FlutterResponseModel flutterResponseModel);
}
