/*
 * Groups static helpers for the biometric, view and networking code. One path builds an
 * AndroidKeyStore AES key and cipher and passes the cipher to a new u_2, which toCryptoObject can
 * turn into a platform BiometricPrompt.CryptoObject. Another path turns a Volley NetworkResponse
 * into a Cache.Entry, with parseHttpDate supplying every timestamp, while parseCharset reads the
 * body encoding from the headers. The remaining methods read caller positions from the stack,
 * resource entry names, package info and requested permissions. Several of them catch failures and
 * return a fallback value instead of throwing.
 */
package auth.biometric;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.view.View;

import androidx.biometric.KeyGenSpecApi23;
import androidx.biometric.CryptoObjectApi28;
import androidx.biometric.CryptoObjectApi30;
import androidx.biometric.CryptoObjectApi33;
import androidx.biometric.u_2;
import androidx.constraintlayout.motion.widget.MotionLayout;

import app.diy3.JsonUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public abstract class BiometricCryptoUtils {
    /**
     * Each call generates an AES key under the fixed alias androidxBiometric, reads it back by
     * that alias and initialises a CBC/PKCS7 cipher with it. The keystore has to be loaded before
     * getKey, which is why load(null) comes first. Any of the listed checked exceptions is logged
     * and yields null, so callers must handle a null result.
     */
    public static u_2 createFakeCryptoObject() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load((KeyStore.LoadStoreParameter) null);
            KeyGenParameterSpec.Builder b = KeyGenSpecApi23.newSpecBuilder("androidxBiometric", 3);
            KeyGenSpecApi23.useCbcBlockMode(b);
            KeyGenSpecApi23.usePkcs7Padding(b);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenSpecApi23.initKeyGenerator(keyGenerator, KeyGenSpecApi23.buildSpec(b));
            keyGenerator.generateKey();
            SecretKey secretKey = (SecretKey) keyStore.getKey("androidxBiometric", (char[]) null);
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            instance.init(1, secretKey);
            return new u_2(instance);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | CertificateException | KeyStoreException | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException | IOException | NoSuchProviderException e) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    /**
     * Hashes the signature's raw bytes with SHA-256 and returns the 32-byte digest, or null if
     * that algorithm is unavailable.
     */
    public static byte[] getSignatureHash(Signature signature) {
        try {
            return MessageDigest.getInstance("SHA256").digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }

    public static String getCallerMethodInfo() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ") " + stackTraceElement.getMethodName() + "()";
    }

    /**
     * Uses the same stack lookup as getCallerMethodInfo but leaves out the method name, so the
     * same call gives ".(Foo.java:42)".
     */
    public static String getCallerFileLine() {
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        return ".(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
    }

    /**
     * An id of -1 returns "UNKNOWN" without touching resources. Any other id that the lookup
     * rejects falls back to the result of JsonUtils.orDefault("?", id) instead of throwing.
     */
    public static String getResourceNameOrUnknown(Context context, int id) {
        try {
            return id != -1 ? context.getResources().getResourceEntryName(id) : "UNKNOWN";
        } catch (Exception unused) {
            return JsonUtils.orDefault("?", id);
        }
    }

    /**
     * Any lookup failure, including a view whose id has no resource entry, returns "UNKNOWN"
     * instead of propagating.
     */
    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception unused) {
            return "UNKNOWN";
        }
    }

    /**
     * Looks up this app's own package through the PackageInfoFlags overload, which exists from API
     * 33, with no flags set. An unknown package surfaces as the declared NameNotFoundException.
     */
    public static PackageInfo getPackageInfoCompat(Context context, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * Unlike the other name lookups, this one catches nothing. Only -1 maps to "UNDEFINED", and an
     * id without a resource entry makes getResourceEntryName throw to the caller.
     */
    public static String getLayoutStateName(int id, MotionLayout motionLayout) {
        return id == -1 ? "UNDEFINED" : motionLayout.getContext().getResources().getResourceEntryName(id);
    }

    /**
     * Compares each permission name that this app's package declares with the given name, using
     * exact, case-sensitive equality.
     */
    public static boolean hasRequestedPermission(Context context, String permission) {
        try {
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            // A null array counts as no match.
            if (permissions != null) {
                for (String requested : permissions) {
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Lookup failures are printed and then fall through to false, so the caller cannot
            // tell a failure from an absent permission.
            e.printStackTrace();
        }
        return false;
    }

    // Builds a cache entry from the response headers, or null when caching is not allowed
    public static Cache.Entry parseCacheHeaders(NetworkResponse networkResponse) {
        // The current time is read once, so every relative expiry below is measured from the same
        // instant.
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = networkResponse.headers;
        if (map == null) {
            return null;
        }
        String date = map.get("Date");
        long serverDate;
        // A missing Date leaves serverDate at 0, which sends the no-Cache-Control case to the
        // zero-expiry branch.
        if (date != null) {
            serverDate = parseHttpDate(date);
        } else {
            serverDate = 0;
        }
        String cacheControl = map.get("Cache-Control");
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        if (cacheControl != null) {
            // Directives are split on commas and trimmed, so "max-age=60, must-revalidate" yields
            // the tokens max-age=60 and must-revalidate.
            String[] split = cacheControl.split(",", 0);
            for (int i = 0; i < split.length; i++) {
                String token = split[i].trim();
                // Either directive forbids caching outright, so the method returns null even if
                // other directives came before it.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                // 8 and 23 are the lengths of the "max-age=" and "stale-while-revalidate="
                // prefixes. A non-numeric value is ignored and keeps the earlier value, which
                // starts at 0.
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception unused) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception unused2) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            // Any Cache-Control header, even one with no recognised directive, takes priority, so
            // Expires is then not used for the expiry times.
            hasCacheControl = true;
        }
        String expires = map.get("Expires");
        long serverExpires;
        if (expires != null) {
            serverExpires = parseHttpDate(expires);
        } else {
            serverExpires = 0;
        }
        String lastModifiedHeader = map.get("Last-Modified");
        long lastModified;
        if (lastModifiedHeader != null) {
            lastModified = parseHttpDate(lastModifiedHeader);
        } else {
            lastModified = 0;
        }
        String eTag = map.get("ETag");
        long softExpire;
        long finalExpire;
        if (hasCacheControl) {
            // With "max-age=60, stale-while-revalidate=30" received at time T, softTtl is T +
            // 60000 ms and ttl is T + 90000 ms. Adding must-revalidate makes ttl equal softTtl, so
            // no stale window remains.
            softExpire = currentTimeMillis + (maxAge * 1000);
            finalExpire = mustRevalidate ? softExpire : (staleWhileRevalidate * 1000) + softExpire;
        } else if (serverDate <= 0 || serverExpires < serverDate) {
            softExpire = 0;
            finalExpire = 0;
        } else {
            // The server's freshness span is shifted onto the local clock, so any offset between
            // the server and device clocks cancels out. A Date of 10:00:00 and an Expires of
            // 10:05:00 give softTtl = ttl = now + 300000 ms.
            softExpire = (serverExpires - serverDate) + currentTimeMillis;
            finalExpire = softExpire;
        }
        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = eTag;
        cacheEntry.softTtl = softExpire;
        cacheEntry.ttl = finalExpire;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.responseHeaders = map;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return cacheEntry;
    }

    /**
     * Only parameters after the first ';' are examined, so "text/html; charset=UTF-8" yields
     * "UTF-8", and the first charset parameter wins. The name match is exact, so "Charset=UTF-8"
     * and "charset = UTF-8" are not recognised. A null map, a missing header or no match all give
     * ISO-8859-1.
     */
    public static String parseCharset(Map<String, String> map) {
        if (map != null) {
            String contentType = map.get("Content-Type");
            if (contentType != null) {
                String[] split = contentType.split(";", 0);
                for (int i = 1; i < split.length; i++) {
                    String[] pair = split[i].trim().split("=", 0);
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return "ISO-8859-1";
    }

    /**
     * Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
     * threads. The pattern is read in US locale and GMT. The argument must be non-null, and each
     * caller in parseCacheHeaders checks this first.
     */
    public static long parseHttpDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            // The values "0" and "-1" only get a debug log, while other unparseable text is logged
            // as an error. Both paths return 0, the same value parseCacheHeaders uses for a
            // missing header.
            if ("0".equals(date) || "-1".equals(date)) {
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", date);
                return 0;
            }
            Log.e("Volley", String.format(Locale.US, "Unable to parse dateStr: %s, falling back to 0", date), e);
            return 0;
        }
    }

    /**
     * Reads the holder's fields in a fixed order: Cipher, Signature, Mac, then IdentityCredential
     * on API 30 and up, then PresentationSession on API 33 and up. The first non-null one is
     * converted, and null comes back when none is set.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(u_2 cryptoHolder) {
        if (cryptoHolder == null) {
            return null;
        }
        Cipher cipher = (Cipher) cryptoHolder.e;
        if (cipher != null) {
            return CryptoObjectApi28.fromCipher(cipher);
        }
        java.security.Signature signature = (java.security.Signature) cryptoHolder.d;
        if (signature != null) {
            return CryptoObjectApi28.fromSignature(signature);
        }
        Mac mac = (Mac) cryptoHolder.f;
        if (mac != null) {
            return CryptoObjectApi28.fromMac(mac);
        }
        // IdentityCredential exists only from API 30, so that field is read only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            IdentityCredential identityCredential = (IdentityCredential) cryptoHolder.o;
            if (identityCredential != null) {
                return CryptoObjectApi30.fromIdentityCredential(identityCredential);
            }
        }
        // Below API 33 nothing further can match, so the method returns before touching
        // PresentationSession, which was added in API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return null;
        }
        PresentationSession presentationSession = (PresentationSession) cryptoHolder.s;
        if (presentationSession != null) {
            return CryptoObjectApi33.fromPresentationSession(presentationSession);
        }
        return null;
    }
}
