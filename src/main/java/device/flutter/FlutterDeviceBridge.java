/*
 * Builds start-up arguments for a Flutter-side plugin and sends them over a Pigeon message
 * channel, choosing production or development settings from the app's configured server endpoint.
 * The static fields are shared state: plugin must be assigned before setupDevice can send
 * anything, setCallback stores listener, and the reply handler reads jsonParser and writes
 * currentDeviceName.
 */
package device.flutter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.location2.MultiCallbackHandler;
import app.provisioning.IndexedResultCallback;
import app.provisioning.StateMarker;
import app.lyric.util.AppHelper;
import endpoint.ServerEndpoint;
import json.elements.JsonParser;
import logging.Logger2;
import login.ui.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

public abstract class FlutterDeviceBridge {

    public static final JsonParser jsonParser = new JsonParser();

    /**
     * Starts empty and is replaced by the certificate value from a device-details reply only when
     * that value is non-null.
     */
    public static String currentDeviceName = "";

    public static ResponseCallback listener;

    public static FlutterPlugin plugin;

    public static BrileTorLogic callback;

    public static void setupDevice(String deviceType, String deviceVariant) {
        Map args = new HashMap();

        // Both the production and the QA endpoint get env prod with info logging, and every other
        // endpoint gets dev with debug.
        if (AppHelper.chilEndPoints == ServerEndpoint.PRODUCTION || AppHelper.chilEndPoints == ServerEndpoint.CHIL_QA) {
            args.put("env", "prod");
            args.put("log_level", "info");
        } else {
            args.put("env", "dev");
            args.put("log_level", "debug");
        }

        args.put("device_type", deviceType);
        args.put("device_variant", deviceVariant);

        Logger2.log("setupDevice " +
                "deviceType:" + deviceType + "\n" +
                " deviceVariant: " + deviceVariant + "\n");

        // When plugin is null the arguments are logged but never sent.
        FlutterPlugin flutterPlugin = plugin;
        if (flutterPlugin != null) {
            MultiCallbackHandler handler = new MultiCallbackHandler(16);
            // StateMarker.INSTANCE is passed as the channel's message codec.
            BasicMessageChannel method = new BasicMessageChannel((BinaryMessenger) flutterPlugin.messenger, "dev.flutter.pigeon.CommonLibApi.initializePlugin", StateMarker.INSTANCE);
            List params = new ArrayList();
            // The argument map travels as the single element of a list.
            params.add(args);
            method.send(params, new IndexedResultCallback(handler, 24));
        }
    }
    public static void setCallback(ResponseCallback listener)
    {
        Logger2.log("setCallback : "+listener);
        FlutterDeviceBridge.listener = listener;
    }

}
