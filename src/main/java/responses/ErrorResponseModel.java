package responses;

import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

/**
 * A failure made on this side (no reply to parse), handed to the response listener with its status
 * in {@link #code}, as a parsed reply carries it.
 */
public class ErrorResponseModel extends FlutterResponseModel {
}
