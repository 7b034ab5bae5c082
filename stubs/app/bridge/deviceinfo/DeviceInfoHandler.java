// Stand-in for the device-info plugin of the Flutter side (not served), written from its user
// app.editor.ActionDispatcher (onAttached): answers getDeviceInfo from Build and the PackageManager.
package app.bridge.deviceinfo;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.channel.CallHandler;

public class DeviceInfoHandler implements CallHandler {
    private final PackageManager packageManager;

    public DeviceInfoHandler(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public Object onCall(String method) {
        if (!"getDeviceInfo".equals(method)) {
            throw new UnsupportedOperationException(method);
        }
        Map<String, Object> info = new HashMap<>();
        info.put("board", Build.BOARD);
        info.put("bootloader", Build.BOOTLOADER);
        info.put("brand", Build.BRAND);
        info.put("device", Build.DEVICE);
        info.put("display", Build.DISPLAY);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("hardware", Build.HARDWARE);
        info.put("host", Build.HOST);
        info.put("id", Build.ID);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("product", Build.PRODUCT);
        info.put("tags", Build.TAGS);
        info.put("type", Build.TYPE);
        // Only a fingerprint that starts with "generic" counts as an emulator in this stub, unlike
        // the Flutter device info plugins, which also check other Build values such as the
        // hardware and model names.
        info.put("isPhysicalDevice", !Build.FINGERPRINT.startsWith("generic"));
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        List<String> features = new ArrayList<>();
        FeatureInfo[] available = packageManager.getSystemAvailableFeatures();
        if (available != null) {
            for (FeatureInfo feature : available) {
                if (feature.name != null) {
                    features.add(feature.name);
                }
            }
        }
        info.put("systemFeatures", features);
        return info;
    }
}
