package fluttermodel;

import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

/**
 * A connection status handed to the Flutter response listener: LyricHelper sets code ("connected")
 * when the device connection comes up. It carries no payload beyond the common fields.
 */
public class FlutterStatusModel extends FlutterResponseModel {
}
