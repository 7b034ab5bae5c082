package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's cloud (not the real service): the REST API under the base URLs that
 * StartApplication sets and the IDaaS sign-in service under /auth, on this machine only.
 *
 * It keeps one JSON tree in memory, read from stubs/cloud/seed.json. The seed's "routes" map a request
 * ("GET api/locations/{id}") to a place in the tree ("locations[locationID={id}]"); a read answers what
 * stands there, or 404. A write to a route that names a stored object changes it (PUT/POST/PATCH merge
 * the body's fields, a nested object into the stored one; DELETE removes it), so the next read shows the change;
 * after the place, "sent=kept" pairs name the fields the cloud keeps under other names. A place written "?place"
 * is read whatever the method (a query sent as a POST); "(field={var})" lists the items that match, and a
 * variable may be a field sent. A write to a list, or one that "created" names by route, makes a new item
 * (see create). Other writes are kept under their path in "writes".
 * Every request is printed (method, path, body) and kept in requests. "POST api/PinCheck" answers 200 when
 * its PIN equals the one "POST api/PIN" stored, else 400 PINIncorrect.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=cloud.CloudServer (127.0.0.1:8080).
 */
public final class CloudServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern STEP = Pattern.compile("([^.\\[(]+)(?:\\[([^=\\]]+)(?:=([^\\]]*))?\\]|\\(([^=)]+)=([^)]*)\\))?");

    public final JsonObject data;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Access tokens that the token endpoint gave and that are still good. */
    public final List<String> validTokens = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> nonceOfCode = new HashMap<>();
    private final Map<String, String> routes = new LinkedHashMap<>();
    private HttpServer server;
    private String base;

    public CloudServer(String seed) {
        data = JsonParser.parseString(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> route : data.remove("routes").getAsJsonObject().entrySet()) {
            routes.put(route.getKey(), route.getValue().getAsString());
        }
        data.add("writes", new JsonObject());
    }

    public static void main(String[] args) throws IOException {
        new CloudServer(readSeed()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static String readSeed() throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("cloud.seed", "stubs/cloud/seed.json"))), StandardCharsets.UTF_8);
    }

    /** Starts on 127.0.0.1 at the port (0 for a free one) and gives the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every access token given, as when they expire; a refresh token still gets a new one. */
    public void expireTokens() {
        validTokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getRawSchemeSpecificPart().replaceFirst("\\?.*", "").replaceFirst("^/+", ""); // "//api/x" is a path, not a host
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String line = method + " /" + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + (body.isEmpty() ? "" : " " + body);
        System.out.println("cloud: " + line);
        requests.add(line);
        try {
            if (path.startsWith("auth/")) {
                signIn(exchange, path, query, parseQuery(body));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s*", "");
            if (!token.isEmpty() && !token.equals("null") && !validTokens.contains(token)) {
                send(exchange, 401, "{\"message\":\"token expired\"}");
                return;
            }
            if (!clockAgrees(exchange.getRequestHeaders().getFirst("MobileClientTime"))) {
                send(exchange, 400, "{\"code\":\"InvalidMobileDeviceTime\",\"message\":\"The phone's clock is wrong.\"}");
                return;
            }
            synchronized (data) {
                rest(exchange, method, path, query, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"message\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    /**
     * The cloud refuses a request whose MobileClientTime (the phone's local time) is more than 15 minutes from its
     * own clock; "clockOffsetMinutes" in the data moves the cloud's clock, as a phone's wrong clock looks to it.
     */
    private boolean clockAgrees(String clientTime) {
        if (clientTime == null) {
            return true;
        }
        JsonElement offset = data.get("clockOffsetMinutes");
        LocalDateTime now = LocalDateTime.now().plusMinutes(offset == null ? 0 : offset.getAsLong());
        try {
            return Math.abs(Duration.between(LocalDateTime.parse(clientTime), now).toMinutes()) <= 15;
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    /** The sign-in service: the authorize page redirects at once with a code; the token endpoint swaps it. */
    private void signIn(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form) throws IOException {
        if (path.endsWith("/authorize")) {
            String code = UUID.randomUUID().toString();
            nonceOfCode.put(code, query.get("nonce"));
            redirect(exchange, query.get("redirect_uri") + "?code=" + code + "&state=" + query.get("state"));
        } else if (path.endsWith("/logout")) {
            String back = query.getOrDefault("post_logout_redirect_uri", query.get("redirect_uri"));
            if (back == null) {
                send(exchange, 200, "{}");
            } else {
                redirect(exchange, back);
            }
        } else if (path.endsWith("/token")) {
            JsonObject token = new JsonObject();
            String nonce;
            if ("refresh_token".equals(form.get("grant_type")) && form.get("refresh_token") != null) {
                token.addProperty("refresh_token", form.get("refresh_token"));
                nonce = form.get("nonce");
            } else if (nonceOfCode.containsKey(form.get("code"))) {
                token.addProperty("refresh_token", UUID.randomUUID().toString());
                nonce = nonceOfCode.remove(form.get("code"));
            } else {
                send(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown code\"}");
                return;
            }
            JsonObject claims = new JsonObject();
            JsonObject user = data.getAsJsonObject("session").getAsJsonObject("user");
            claims.addProperty("nonce", nonce);
            claims.addProperty("email", user.get("username").getAsString());
            claims.addProperty("sub", user.get("userID").getAsString());
            claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
            token.addProperty("id_token", jwt(claims));
            String access = UUID.randomUUID().toString();
            validTokens.add(access);
            token.addProperty("access_token", access);
            token.addProperty("token_type", "Bearer");
            token.addProperty("expires_in", 3600);
            send(exchange, 200, GSON.toJson(token));
        } else {
            send(exchange, 404, "{}");
        }
    }

    private void rest(HttpExchange exchange, String method, String path, Map<String, String> query, String body) throws IOException {
        if (DeviceCommands.answer(data, exchange, method, path, query, body)) {
            return;
        }
        if (path.equalsIgnoreCase("api/PinCheck")) {
            // The PIN check compares the PIN sent with the one stored by "POST api/PIN".
            JsonElement stored = data.getAsJsonObject("pin").get("pin");
            boolean same = stored != null && stored.equals(JsonParser.parseString(body).getAsJsonObject().get("pin"));
            send(exchange, same ? 200 : 400, same ? "{}" : "{\"code\":\"PINIncorrect\",\"message\":\"The PIN is not correct\"}");
            return;
        }
        if (method.equals("DELETE") && path.matches("locations/\\d+/manageusers/" + data.getAsJsonObject("session").getAsJsonObject("user").get("userID").getAsString())) {
            // The user leaving a location (the app's delete of a location): the cloud lists it to them no more.
            JsonArray locations = data.getAsJsonArray("locations");
            for (int i = locations.size() - 1; i >= 0; i--) {
                if (path.startsWith("locations/" + locations.get(i).getAsJsonObject().get("locationID").getAsString() + "/")) {
                    locations.remove(i);
                }
            }
        }
        for (Map.Entry<String, String> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            Map<String, String> vars = match(key[1], path);
            if (vars == null || !(key[0].equals(method) || key[0].equals("*"))) {
                continue;
            }
            vars.putAll(query);
            // The place, then (after a space) the sent fields the cloud keeps under other names: "sent=kept,a.b=c".
            String[] target = route.getValue().split(" ", 2);
            JsonElement sent = body.isEmpty() || body.startsWith("--") ? new JsonObject() : JsonParser.parseString(body);
            if (target.length > 1) {
                sent = renamed(sent, target[1]);
            }
            fields(sent, "", vars);
            Place place = find(target[0].replaceFirst("^\\?", ""), vars);
            if (place == null) {
                break;
            }
            JsonElement value = place.get();
            if (method.equals("GET") || target[0].startsWith("?")) {
                if (!method.equals("GET")) {
                    create(route.getKey(), place, sent, vars);
                }
                // The seed names this server's own address (image links) as "{cloud}/".
                send(exchange, 200, GSON.toJson(value).replace("{cloud}/", base));
            } else if (method.equals("DELETE")) {
                place.remove();
                send(exchange, 200, "{}");
            } else {
                if (value.isJsonArray() && !sent.isJsonArray()) {
                    if (create(route.getKey(), place, sent, vars) == 0) {
                        value.getAsJsonArray().add(sent);
                    }
                } else if (value.isJsonObject() && sent.isJsonObject()) {
                    merge(value.getAsJsonObject(), sent.getAsJsonObject());
                    create(route.getKey(), place, sent, vars);
                } else {
                    place.set(sent);
                }
                send(exchange, 200, GSON.toJson(value.isJsonArray() ? sent : place.get()));
            }
            return;
        }
        if (method.equals("GET")) {
            send(exchange, 404, "{\"message\":\"not found\"}");
        } else if (body.startsWith("--")) {
            // A multipart form (the log and feedback upload) is kept as its text.
            data.getAsJsonObject("writes").addProperty(method + " " + path, body);
            send(exchange, 200, "{}");
        } else {
            data.getAsJsonObject("writes").add(method + " " + path, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body));
            send(exchange, 200, body.isEmpty() ? "{}" : body);
        }
    }

    /**
     * Puts each sent field into the stored object, as the cloud does: a nested object into the one stored, field by
     * field (so a write replaces only what it names); the names read without regard to case ("GeoFenceEnabled"
     * sets "geofenceEnabled").
     */
    private static void merge(JsonObject stored, JsonObject sent) {
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            boolean merged = false;
            for (String have : new ArrayList<>(stored.keySet())) {
                if (!have.equalsIgnoreCase(field.getKey())) {
                    continue;
                }
                if (stored.get(have).isJsonObject() && field.getValue().isJsonObject()) {
                    merge(stored.getAsJsonObject(have), field.getValue().getAsJsonObject());
                    merged = true;
                } else if (!have.equals(field.getKey())) {
                    stored.add(have, field.getValue());
                }
            }
            if (!merged) {
                stored.add(field.getKey(), field.getValue());
            }
        }
    }

    /** The sent object (each one of a sent list) with the fields named "sent=kept" moved to where the cloud keeps them. */
    private static JsonElement renamed(JsonElement sent, String names) {
        if (sent.isJsonArray()) {
            for (JsonElement item : sent.getAsJsonArray()) {
                renamed(item, names);
            }
        } else if (sent.isJsonObject()) {
            for (String pair : names.split(",")) {
                String[] name = pair.trim().split("=", 2);
                JsonObject from = sent.getAsJsonObject();
                String[] steps = name[0].split("\\.");
                for (int i = 0; i < steps.length - 1 && from != null; i++) {
                    from = from.get(steps[i]) != null && from.get(steps[i]).isJsonObject() ? from.getAsJsonObject(steps[i]) : null;
                }
                JsonElement moved = from == null ? null : from.remove(steps[steps.length - 1]);
                if (moved != null) {
                    JsonObject to = sent.getAsJsonObject();
                    steps = name[1].split("\\.");
                    for (int i = 0; i < steps.length - 1; i++) {
                        if (!to.has(steps[i]) || !to.get(steps[i]).isJsonObject()) {
                            to.add(steps[i], new JsonObject());
                        }
                        to = to.getAsJsonObject(steps[i]);
                    }
                    to.add(steps[steps.length - 1], moved);
                }
            }
        }
        return sent;
    }

    /** Adds the values of an object's fields as variables, "{name}", "{a.b}" nested, "{a.0}" a list's first; those there stay. */
    private static void fields(JsonElement value, String prefix, Map<String, String> vars) {
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                fields(field.getValue(), prefix + field.getKey() + ".", vars);
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                fields(value.getAsJsonArray().get(i), prefix + i + ".", vars);
            }
        } else if (value.isJsonPrimitive() && !prefix.isEmpty()) {
            vars.putIfAbsent(prefix.substring(0, prefix.length() - 1), value.getAsString());
        }
    }

    /**
     * A new item gets what the cloud gives a new one ("created" in the data, by route; one such entry or a list):
     * it joins the list "into" names (by default the route's own list, where the item is what was sent), starting as
     * a copy of the item "like" names, or empty; "id" names a field given a number one above the list's highest; then
     * "fields" are set, where "{name}" is a variable of the path or query, a field sent ("{a.b}" nested), a field of
     * the answer or that number ("{id}"); a nested object of "fields" goes into the one there, field by field. A sent
     * list makes one item of each. Where "into" names an object, the fields are set on it (what the cloud records of
     * the write). Gives the number of items made in the route's list.
     */
    private int create(String route, Place place, JsonElement sent, Map<String, String> vars) {
        JsonElement specs = data.has("created") ? data.getAsJsonObject("created").get(route) : null;
        if (specs == null) {
            return 0;
        }
        int made = 0;
        for (JsonElement spec : specs.isJsonArray() ? specs.getAsJsonArray() : List.of(specs)) {
            JsonObject how = spec.getAsJsonObject();
            for (JsonElement one : sent.isJsonArray() ? sent.getAsJsonArray() : List.of(sent)) {
                Map<String, String> itemVars = new HashMap<>(vars);
                fields(one, "", itemVars);
                fields(place.get(), "", itemVars);
                Place into = how.has("into") ? find(how.get("into").getAsString(), itemVars) : place;
                Place like = how.has("like") ? find(how.get("like").getAsString(), itemVars) : null;
                if (into == null || !one.isJsonObject() || how.has("like") && like == null) {
                    continue;
                }
                boolean list = into.get().isJsonArray();
                JsonObject item = !list ? into.get().getAsJsonObject() : like != null ? like.get().deepCopy().getAsJsonObject()
                        : how.has("into") ? new JsonObject() : one.getAsJsonObject();
                if (list && how.has("id")) {
                    String idField = how.get("id").getAsString();
                    long id = 0;
                    for (JsonElement other : into.get().getAsJsonArray()) {
                        id = Math.max(id, other.getAsJsonObject().get(idField).getAsLong());
                    }
                    item.addProperty(idField, id + 1);
                    itemVars.put("id", String.valueOf(id + 1));
                }
                if (how.has("fields")) {
                    String text = how.get("fields").toString();
                    for (Map.Entry<String, String> var : itemVars.entrySet()) {
                        String json = GSON.toJson(var.getValue());
                        text = text.replace("{" + var.getKey() + "}", json.substring(1, json.length() - 1));
                    }
                    for (Map.Entry<String, JsonElement> field : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        if (item.has(field.getKey()) && item.get(field.getKey()).isJsonObject() && field.getValue().isJsonObject()) {
                            merge(item.getAsJsonObject(field.getKey()), field.getValue().getAsJsonObject());
                        } else {
                            item.add(field.getKey(), field.getValue());
                        }
                    }
                }
                if (list) {
                    into.get().getAsJsonArray().add(item);
                    made += into == place ? 1 : 0;
                }
            }
        }
        return made;
    }

    /** Matches "api/locations/{id}" against a path; gives the named parts, or null. */
    private static Map<String, String> match(String template, String path) {
        String[] want = template.split("/");
        String[] have = path.split("/");
        if (want.length != have.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                vars.put(want[i].substring(1, want[i].length() - 1), decode(have[i]));
            } else if (!want[i].equalsIgnoreCase(have[i])) {
                return null;
            }
        }
        return vars;
    }

    /**
     * Walks "a.b[*].c[id={id}]" from the tree's top: a name steps into a field, [*] into every item of a
     * list, [field={var}] to the item whose field equals the variable, (field={var}) to the list of those items.
     * Gives null when nothing is there.
     */
    private Place find(String selector, Map<String, String> vars) {
        List<Place> places = new ArrayList<>();
        places.add(new Place(null, null, -1, data));
        for (String step : selector.split("\\.(?![^{]*})")) {
            Matcher m = STEP.matcher(step);
            if (!m.matches()) {
                throw new IllegalArgumentException("bad selector step " + step);
            }
            List<Place> next = new ArrayList<>();
            for (Place place : places) {
                JsonElement at = place.get();
                if (at == null || !at.isJsonObject() || !at.getAsJsonObject().has(m.group(1))) {
                    continue;
                }
                Place field = new Place(at.getAsJsonObject(), m.group(1), -1, null);
                if (m.group(4) != null) {
                    // (field={var}): the list of the items whose field equals the variable, to read.
                    JsonArray those = new JsonArray();
                    for (JsonElement item : field.get().getAsJsonArray()) {
                        if (item.isJsonObject() && item.getAsJsonObject().has(m.group(4))
                                && item.getAsJsonObject().get(m.group(4)).getAsString().equalsIgnoreCase(fill(m.group(5), vars))) {
                            those.add(item);
                        }
                    }
                    next.add(new Place(null, null, -1, those));
                    continue;
                }
                if (m.group(2) == null) {
                    next.add(field);
                    continue;
                }
                JsonArray list = field.get().getAsJsonArray();
                String wanted = m.group(3) == null ? null : fill(m.group(3), vars);
                for (int i = 0; i < list.size(); i++) {
                    JsonElement item = list.get(i);
                    if (m.group(2).equals("*") || item.isJsonObject() && item.getAsJsonObject().has(m.group(2))
                            && item.getAsJsonObject().get(m.group(2)).getAsString().equalsIgnoreCase(wanted)) {
                        next.add(new Place(null, null, i, list));
                    }
                }
            }
            places = next;
        }
        return places.isEmpty() ? null : places.get(0);
    }

    private static String fill(String text, Map<String, String> vars) {
        for (Map.Entry<String, String> var : vars.entrySet()) {
            text = text.replace("{" + var.getKey() + "}", var.getValue());
        }
        return text;
    }

    /** A field of an object, or an item of a list, in the tree. */
    private static final class Place {
        final JsonObject object;
        final String name;
        final int index;
        final JsonElement list;

        Place(JsonObject object, String name, int index, JsonElement list) {
            this.object = object;
            this.name = name;
            this.index = index;
            this.list = list;
        }

        JsonElement get() {
            return object != null ? object.get(name) : index >= 0 ? list.getAsJsonArray().get(index) : list;
        }

        void set(JsonElement value) {
            if (object != null) {
                object.add(name, value);
            } else {
                list.getAsJsonArray().set(index, value);
            }
        }

        void remove() {
            if (object != null) {
                object.remove(name);
            } else {
                list.getAsJsonArray().remove(index);
            }
        }
    }

    private static String jwt(JsonObject claims) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                values.put(decode(equals < 0 ? pair : pair.substring(0, equals)), equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
        return values;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Answers with the JSON text (also the sign-in stand-in's answers). */
    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
