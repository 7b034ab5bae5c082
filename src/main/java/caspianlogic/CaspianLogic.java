package caspianlogic;

/**
 * The water valve's logic: the functions of app.caspian.util.CaspianUtilsKt (device update, leak
 * history, protection state) belong to it, and each one creates it before it runs. It carries the
 * tag under which those functions log.
 */
public final class CaspianLogic {
    public static final String TAG = "CaspianLogic";
}
