/*
 * Encodes an AndroidClientInfo, the Android details that ReceiverScope hands on from a ClientInfo,
 * into an ObjectEncoderContext. It writes twelve fields, one per descriptor below, each through
 * putObject in the order the calls appear.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.AndroidClientInfo;

import java.io.IOException;

/**
 * Writes the Android device details of a CCT log request (build, model, locale, network operator, app build).
 */
public final class ViewScope implements ObjectEncoder {
    /**
     * The encoder keeps no fields besides these static constants, so one shared instance serves
     * every call.
     */
    public static final ViewScope INSTANCE = new ViewScope();
    /**
     * Each descriptor is made from the field name string passed to FieldDescriptor.of and is used
     * for exactly one put in encode.
     */
    public static final FieldDescriptor SDK_VERSION = FieldDescriptor.of("sdkVersion");
    public static final FieldDescriptor MODEL = FieldDescriptor.of("model");
    public static final FieldDescriptor HARDWARE = FieldDescriptor.of("hardware");
    public static final FieldDescriptor DEVICE = FieldDescriptor.of("device");
    public static final FieldDescriptor PRODUCT = FieldDescriptor.of("product");
    public static final FieldDescriptor OS_BUILD = FieldDescriptor.of("osBuild");
    public static final FieldDescriptor MANUFACTURER = FieldDescriptor.of("manufacturer");
    public static final FieldDescriptor FINGERPRINT = FieldDescriptor.of("fingerprint");
    public static final FieldDescriptor LOCALE = FieldDescriptor.of("locale");
    public static final FieldDescriptor COUNTRY = FieldDescriptor.of("country");
    public static final FieldDescriptor MCC_MNC = FieldDescriptor.of("mccMnc");
    public static final FieldDescriptor APPLICATION_BUILD = FieldDescriptor.of("applicationBuild");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of another type makes this cast throw ClassCastException before anything is
        // written.
        AndroidClientInfo item = (AndroidClientInfo) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        // No field is checked or converted here. Each getter's result, null included, goes
        // straight to putObject.
        out.putObject(SDK_VERSION, item.getSdkVersion());
        out.putObject(MODEL, item.getModel());
        out.putObject(HARDWARE, item.getHardware());
        out.putObject(DEVICE, item.getDevice());
        out.putObject(PRODUCT, item.getProduct());
        out.putObject(OS_BUILD, item.getOsBuild());
        out.putObject(MANUFACTURER, item.getManufacturer());
        out.putObject(FINGERPRINT, item.getFingerprint());
        // Locale and country are written as separate fields, each from its own getter.
        out.putObject(LOCALE, item.getLocale());
        out.putObject(COUNTRY, item.getCountry());
        out.putObject(MCC_MNC, item.getMccMnc());
        out.putObject(APPLICATION_BUILD, item.getApplicationBuild());
    }
}
