package signin;

import static cloud.CloudServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the OpenID sign-in service (Auth0) that the account migration signs in to (not the real service):
 * HTTPS on 127.0.0.1 with a self-signed certificate that keytool makes at start. The authorize page signs the user
 * in at once and redirects with a code; "POST /oauth/token" swaps a code for an opaque access token and an ID token
 * signed RS256 with a key pair made at start (iss this server, aud the client id of the request, the authorize
 * request's nonce); "/.well-known/jwks.json" gives that key's public part. Every request is kept in requests as
 * "METHOD /path?query body"; the access tokens given are kept in accessTokens. It runs on the JDK's own TLS, which
 * does not start where Conscrypt is the first security provider (a Robolectric test turns that off).
 */
public final class SignInServer {

    private static final Base64.Encoder BASE64 = Base64.getUrlEncoder().withoutPadding();

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> accessTokens = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> nonceOfCode = Collections.synchronizedMap(new HashMap<>());
    private final KeyPair signing;
    private final String keyId = UUID.randomUUID().toString();
    private X509Certificate certificate;
    private HttpsServer server;
    private String base;

    public SignInServer() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signing = generator.generateKeyPair();
    }

    /** Starts on 127.0.0.1 at a free port; gives the domain as the sign-in client takes it ("127.0.0.1:port"). */
    public String start() throws IOException, GeneralSecurityException, InterruptedException {
        char[] password = "signin".toCharArray();
        File dir = Files.createTempDirectory("signin").toFile();
        File store = new File(dir, "tls.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-noprompt",
                "-alias", "signin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "signin", "-keypass", "signin").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        store.delete();
        dir.delete();
        certificate = (X509Certificate) keys.getCertificate("signin");
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String domain = "127.0.0.1:" + server.getAddress().getPort();
        base = "https://" + domain + "/";
        return domain;
    }

    /** The certificate the server shows, for the client's trust store. */
    public X509Certificate certificate() {
        return certificate;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        System.out.println("signin: " + line);
        requests.add(line);
        try {
            // The authorize step accepts any client_id and redirect_uri and ignores any PKCE
            // code_challenge, whereas the real service checks these against the registered
            // application.
            if (path.equals("/authorize")) {
                Map<String, String> params = parseQuery(query);
                String code = UUID.randomUUID().toString();
                nonceOfCode.put(code, params.get("nonce"));
                exchange.getResponseHeaders().add("Location", params.get("redirect_uri") + "?code=" + code
                        + "&state=" + URLEncoder.encode(params.get("state"), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            } else if (path.equals("/oauth/token")) {
                // The token request body is read only as JSON. A form-encoded body, which the real
                // token endpoint also accepts, fails here with a RuntimeException and gets a 500.
                JsonObject form = JsonParser.parseString(body).getAsJsonObject();
                String code = form.has("code") ? form.get("code").getAsString() : null;
                if (!"authorization_code".equals(form.get("grant_type").getAsString()) || !nonceOfCode.containsKey(code)) {
                    send(exchange, 403, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid authorization code\"}");
                    return;
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject claims = new JsonObject();
                claims.addProperty("iss", base);
                // The subject comes from the one-time code, so each sign-in gives a different user
                // id, unlike the real service, which gives the same user the same sub every time.
                claims.addProperty("sub", "auth0|" + code);
                claims.addProperty("aud", form.get("client_id").getAsString());
                claims.addProperty("iat", now);
                claims.addProperty("exp", now + 3600);
                String nonce = nonceOfCode.remove(code);
                if (nonce != null) {
                    claims.addProperty("nonce", nonce);
                }
                JsonObject token = new JsonObject();
                String access = UUID.randomUUID().toString();
                accessTokens.add(access);
                token.addProperty("access_token", access);
                token.addProperty("id_token", sign(claims));
                token.addProperty("token_type", "Bearer");
                token.addProperty("expires_in", 3600);
                send(exchange, 200, token.toString());
            } else if (path.equals("/.well-known/jwks.json")) {
                RSAPublicKey key = (RSAPublicKey) signing.getPublic();
                JsonObject jwk = new JsonObject();
                jwk.addProperty("kty", "RSA");
                jwk.addProperty("use", "sig");
                jwk.addProperty("alg", "RS256");
                jwk.addProperty("kid", keyId);
                jwk.addProperty("n", BASE64.encodeToString(unsigned(key.getModulus())));
                jwk.addProperty("e", BASE64.encodeToString(unsigned(key.getPublicExponent())));
                JsonArray keys = new JsonArray();
                keys.add(jwk);
                JsonObject jwks = new JsonObject();
                jwks.add("keys", keys);
                send(exchange, 200, jwks.toString());
            } else {
                send(exchange, 404, "{}");
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"error\":\"server_error\"}");
        }
    }

    /** The claims as a JWT signed RS256 with the key that jwks.json names. */
    private String sign(JsonObject claims) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", keyId);
        String content = BASE64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + BASE64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(signing.getPrivate());
        rsa.update(content.getBytes(StandardCharsets.US_ASCII));
        return content + "." + BASE64.encodeToString(rsa.sign());
    }

    /** The number's bytes without the sign byte that BigInteger puts before a high bit. */
    private static byte[] unsigned(BigInteger number) {
        byte[] bytes = number.toByteArray();
        return bytes[0] == 0 && bytes.length > 1 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
