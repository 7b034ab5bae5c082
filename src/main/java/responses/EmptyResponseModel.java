package responses;

import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

/**
 * Stands for a Flutter reply that came back empty: it carries no code, so no status matches it.
 */
public class EmptyResponseModel extends FlutterResponseModel {
}
