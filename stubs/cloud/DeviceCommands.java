package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the cloud stand-in (not the real service): the commands and writes that the app sends to its devices,
 * applied to CloudServer's data where the app reads them back. Each does only what it names: a security panel
 * command sets its partition, sensor, switch or lock as named and answers a new transaction id, whose status
 * ("Ok") the transaction route then reads; a camera's clips removed, a clip's key answered for a clip the camera
 * has; a person added with an id of its own; a water device's control parameters and hub settings kept in its
 * status; a contact added; the activity log paged by lastRef and count; the dealer of a device's location.
 */
final class DeviceCommands {

    private static final Gson GSON = new Gson();
    private static final String DEVICE = "api/v[34]/locations/([^/]+)/devices/([^/]+)/";
    private static final Pattern PARTITION = Pattern.compile(DEVICE + "partitions?/([^/]+)/(Arm|Disarm|Dismiss|Panic|ModeBehaviors|EntryExitDelay|deterrenceSettings|Sensors)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SENSOR = Pattern.compile(DEVICE + "partitions/([^/]+)/Sensors/([^/]+)/(ClearTrouble|WalkTestMode|LedTestMode)", Pattern.CASE_INSENSITIVE);
    private static final Pattern ITEM = Pattern.compile(DEVICE + "(?:partitions/[^/]+/(?:KeyFobs|sensors)|subdevices|switches|locks)/([^/]+)(/state)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern PANEL = Pattern.compile(DEVICE + "(AutomationDevices/controllers/roleShift|alexa/logout|signalTestMode)", Pattern.CASE_INSENSITIVE);

    private DeviceCommands() {
    }

    /** Answers the request when it is one of these; false leaves it to the routes. */
    static boolean answer(JsonObject data, HttpExchange exchange, String method, String path, Map<String, String> query, String body) throws IOException {
        JsonObject sent = body.isEmpty() || !body.trim().startsWith("{") ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Matcher m;
        if (method.equals("PUT") || method.equals("POST")) {
            if ((m = PARTITION.matcher(path)).matches() && panel(data, m) != null) {
                partition(panel(data, m), m.group(3), m.group(4), sent);
                return transaction(data, exchange, m.group(2));
            }
            if ((m = SENSOR.matcher(path)).matches() && panel(data, m) != null) {
                sensor(panel(data, m), m.group(3), m.group(4), m.group(5), sent);
                return transaction(data, exchange, m.group(2));
            }
            if ((m = ITEM.matcher(path)).matches() && method.equals("PUT") && panel(data, m) != null && item(panel(data, m), m.group(3)) != null) {
                JsonObject item = item(panel(data, m), m.group(3));
                if (m.group(4) != null && path.toLowerCase().contains("/locks/")) {
                    // A lock's state: On locks it, Off unlocks it.
                    item.getAsJsonObject("state").addProperty("value", sent.get("state").getAsString().equalsIgnoreCase("On") ? "Lock" : "Unlock");
                } else if (m.group(4) != null) {
                    // A switch's or a dimmer's state: its value as sent.
                    item.getAsJsonObject("state").add("value", sent.get("value"));
                } else {
                    merge(item, sent);
                }
                return transaction(data, exchange, m.group(2));
            }
            if ((m = PANEL.matcher(path)).matches() && panel(data, m) != null) {
                JsonObject panel = panel(data, m);
                JsonObject configurations = panel.getAsJsonObject("configurations");
                if (m.group(3).equalsIgnoreCase("alexa/logout")) {
                    // Signed out of Alexa: the base station's Alexa voice commands are off.
                    for (JsonElement voice : configurations.getAsJsonArray("voiceCommands")) {
                        if (voice.getAsJsonObject().get("voiceEngine").getAsString().equals("Alexa")) {
                            voice.getAsJsonObject().addProperty("enabled", false);
                        }
                    }
                } else if (m.group(3).equalsIgnoreCase("signalTestMode")) {
                    // The signal test's mode (its type, started or not) as sent, in the panel's state.
                    panel.getAsJsonObject("state").add("signalTestMode", sent);
                } else if (configurations.has("primaryZWaveController")) {
                    // The role shift: this controller hands its primary role on.
                    configurations.getAsJsonObject("primaryZWaveController").getAsJsonObject("configurations").addProperty("type", "Secondary");
                }
                return transaction(data, exchange, m.group(2));
            }
        }
        if (method.equals("DELETE") && (m = ITEM.matcher(path)).matches() && panel(data, m) != null && item(panel(data, m), m.group(3)) != null) {
            // A sensor or key fob deleted: the panel lists it no more.
            for (String list : new String[] {"sensors", "keyFobs"}) {
                JsonArray items = panel(data, m).getAsJsonArray(list);
                for (int i = items == null ? -1 : items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getAsJsonObject().get("id").getAsString().equals(m.group(3))) {
                        items.remove(i);
                    }
                }
            }
            return transaction(data, exchange, m.group(2));
        }
        return camera(data, exchange, method, path, sent)
                || water(data, exchange, method, path, sent, body)
                || people(data, exchange, method, path, query, sent);
    }

    /** The panel's details: the device of the location, as the app reads it. */
    private static JsonObject panel(JsonObject data, Matcher m) {
        JsonObject device = find(find(data.getAsJsonArray("locations"), "locationID", m.group(1)), "devices", "deviceID", m.group(2));
        return device == null ? null : device.getAsJsonObject("deviceDetails");
    }

    private static void partition(JsonObject panel, String partitionId, String command, JsonObject sent) {
        JsonObject partition = find(panel, "partitions", "id", partitionId);
        JsonObject state = partition.getAsJsonObject("state");
        JsonObject configurations = partition.getAsJsonObject("configurations");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        switch (command.toLowerCase()) {
            case "arm":
                state.add("setState", sent.get("armType"));
                state.addProperty("lastUpdatedTime", now);
                break;
            case "disarm":
                state.addProperty("setState", "Disarm");
                state.addProperty("lastUpdatedTime", now);
                break;
            case "dismiss":
                state.addProperty("alarmState", "None");
                break;
            case "panic":
                state.addProperty("alarmState", "Panic");
                break;
            case "modebehaviors":
                // The behaviour of the mode named: the fields sent, on that mode's config.
                JsonObject mode = find(configurations, "setStateConfigs", "setState", sent.remove("modeTypes").getAsString());
                merge(mode, sent);
                break;
            case "entryexitdelay":
                configurations.add("entryDelay", sent.get("entryDelayInSeconds"));
                configurations.add("exitDelay", sent.get("exitDelayInSeconds"));
                break;
            case "deterrencesettings":
                merge(configurations, sent);
                break;
            default:
                // Sensors: a sensor named (PUT by its id, POST by its serial number) takes what was sent; a new one is listed.
                JsonArray sensors = panel.getAsJsonArray("sensors");
                JsonObject sensor = sent.has("id") ? find(sensors, "id", sent.get("id").getAsString()) : null;
                for (JsonElement each : sensors) {
                    if (sent.has("serialNo") && sent.get("serialNo").getAsString().equals(each.getAsJsonObject().getAsJsonObject("configurations").get("serialNumber").getAsString())) {
                        sensor = each.getAsJsonObject();
                    }
                }
                if (sensor == null) {
                    sensor = JsonParser.parseString("{\"id\":\"sensor-" + (sensors.size() + 1) + "\",\"partitionId\":\"" + partitionId
                            + "\",\"configurations\":{\"serialNumber\":" + GSON.toJson(sent.get("serialNo")) + ",\"isEnabled\":true},"
                            + "\"state\":{\"isConnected\":true,\"isEnrolled\":true,\"isFault\":false}}").getAsJsonObject();
                    sensors.add(sensor);
                }
                if (sent.has("name")) {
                    sensor.add("name", sent.get("name"));
                }
                if (sent.has("responseType")) {
                    sensor.getAsJsonObject("configurations").add("responseType", sent.get("responseType"));
                }
                if (sent.has("isActive")) {
                    sensor.getAsJsonObject("configurations").add("isEnabled", sent.get("isActive"));
                }
        }
    }

    /** A sensor's trouble cleared, or its walk test (2) or LED test (0) started or stopped; "-1" names every sensor. */
    private static void sensor(JsonObject panel, String partitionId, String sensorId, String command, JsonObject sent) {
        for (JsonElement each : panel.getAsJsonArray("sensors")) {
            JsonObject sensor = each.getAsJsonObject();
            if (!sensorId.equals("-1") && !sensorId.equals(sensor.get("id").getAsString())
                    && !sensorId.equals(sensor.getAsJsonObject("configurations").get("serialNumber").getAsString())) {
                continue;
            }
            JsonObject state = sensor.getAsJsonObject("state");
            if (command.equalsIgnoreCase("ClearTrouble")) {
                state.addProperty("isTrouble", false);
                state.addProperty("isTampered", false);
                continue;
            }
            JsonPrimitive test = new JsonPrimitive(command.equalsIgnoreCase("WalkTestMode") ? 2 : 0);
            JsonArray tests = state.has("activeTests") ? state.getAsJsonArray("activeTests") : new JsonArray();
            tests.remove(test);
            if (sent.has("isStart") && sent.get("isStart").getAsBoolean()) {
                tests.add(test);
            }
            state.add("activeTests", tests);
        }
    }

    /** A sensor, key fob, switch or lock of the panel by its id. */
    private static JsonObject item(JsonObject panel, String id) {
        for (String list : new String[] {"sensors", "keyFobs"}) {
            if (find(panel, list, "id", id) != null) {
                return find(panel, list, "id", id);
            }
        }
        JsonObject automation = panel.getAsJsonObject("automationDevices");
        for (String list : automation == null ? new String[0] : automation.keySet().toArray(new String[0])) {
            if (automation.get(list).isJsonArray() && find(automation, list, "id", id) != null) {
                return find(automation, list, "id", id);
            }
        }
        return null;
    }

    /** A new transaction of the device, its status Ok; answers its id. */
    private static boolean transaction(JsonObject data, HttpExchange exchange, String deviceId) throws IOException {
        JsonArray statuses = data.getAsJsonArray("transactionStatuses");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", "tx-" + deviceId + "-" + (statuses.size() + 1));
        transaction.addProperty("statusCode", "Ok");
        statuses.add(transaction);
        CloudServer.send(exchange, 200, "{\"transactionId\":" + GSON.toJson(transaction.get("transactionId")) + "}");
        return true;
    }

    private static final Pattern CLIPS = Pattern.compile("api/Cameras/([^/]+)/(Clips/Remove|ClipKeys)", Pattern.CASE_INSENSITIVE);
    private static final Pattern ALERTS = Pattern.compile(DEVICE + "NotificationConfigurations", Pattern.CASE_INSENSITIVE);

    /** A camera's clips removed; a clip's key answered; a device's alert subscriptions as sent. */
    private static boolean camera(JsonObject data, HttpExchange exchange, String method, String path, JsonObject sent) throws IOException {
        Matcher m = CLIPS.matcher(path);
        JsonObject camera = m.matches() ? find(data.getAsJsonArray("cameraClips"), "cameraId", m.group(1)) : null;
        if (camera != null && m.group(2).equalsIgnoreCase("Clips/Remove")) {
            JsonArray clips = camera.getAsJsonArray("cameraClips");
            for (int i = clips.size() - 1; i >= 0; i--) {
                if (sent.getAsJsonArray("clipIds").contains(clips.get(i).getAsJsonObject().get("clipId"))) {
                    clips.remove(i);
                }
            }
            camera.addProperty("totalClips", clips.size());
            CloudServer.send(exchange, 200, "{}");
            return true;
        }
        if (camera != null) {
            // The clip's session key and the public key to open it, for a clip whose key the camera's list holds.
            String key = sent.has("ClipKey") ? sent.get("ClipKey").getAsString() : "";
            if (find(camera, "cameraClips", "clipKey", key) == null) {
                CloudServer.send(exchange, 404, "{\"message\":\"no such clip\"}");
            } else {
                CloudServer.send(exchange, 200, "{\"cameraId\":" + GSON.toJson(m.group(1)) + ",\"clipKey\":\"session-" + key + "\",\"ephPublic\":\"eph-" + key + "\"}");
            }
            return true;
        }
        m = ALERTS.matcher(path);
        JsonObject settings = m.matches() && method.equals("PUT") ? find(data.getAsJsonArray("deviceAlertSettings"), "deviceId", m.group(2)) : null;
        if (settings == null) {
            return false;
        }
        for (JsonElement each : sent.getAsJsonArray("notificationTypeSubscriptions")) {
            JsonObject change = each.getAsJsonObject();
            JsonObject subscription = find(settings, "notificationTypeSubscriptions", "notificationTypeId", change.get("notificationTypeId").getAsString());
            if (subscription != null) {
                if (change.has("isActive") && change.get("isActive").isJsonPrimitive() && change.get("isActive").getAsJsonPrimitive().isString()) {
                    // Sent as "enabled" or "disabled"; read back as true or false.
                    change.addProperty("isActive", change.get("isActive").getAsString().equalsIgnoreCase("enabled"));
                }
                merge(subscription, change);
            }
        }
        CloudServer.send(exchange, 200, "{}");
        return true;
    }

    private static final Pattern CONTROL = Pattern.compile("devices/([^/]+)/control");
    private static final Pattern HUB = Pattern.compile("api/locations/([^/]+)/devices/([^/]+)/hub", Pattern.CASE_INSENSITIVE);

    /**
     * A water device's control: each parameter's value kept in its status (the valve's state as its actuator's, an
     * alert setting's thresholds as its current limits);
     * its hub settings kept under their names in its status.
     */
    private static boolean water(JsonObject data, HttpExchange exchange, String method, String path, JsonObject sent, String body) throws IOException {
        Matcher m = CONTROL.matcher(path);
        if (m.matches() && method.equals("PUT") && titan(data, m.group(1)) != null && sent.has("parameters")) {
            JsonObject status = titan(data, m.group(1)).getAsJsonObject("status");
            for (JsonElement each : sent.getAsJsonArray("parameters")) {
                JsonObject parameter = each.getAsJsonObject();
                String kind = parameter.get("id").getAsString().replaceFirst("^homes\\.p\\.(\\w+)settings$", "$1");
                String current = kind.isEmpty() ? "" : "homes.p.current" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "AlertSettings";
                if (parameter.get("id").getAsString().equals("homes.p.valveState") && status.has("homes.p.actuatorValve")) {
                    status.getAsJsonObject("homes.p.actuatorValve").add("valveStatus", parameter.get("value"));
                } else if (status.has(current)) {
                    // An alert setting's thresholds, as the detector's current limits.
                    JsonObject value = parameter.getAsJsonObject("value");
                    status.getAsJsonObject(current).getAsJsonObject("high").add("limit", value.get("upperThreshold"));
                    status.getAsJsonObject(current).getAsJsonObject("low").add("limit", value.get("lowerThreshold"));
                } else {
                    status.add(parameter.get("id").getAsString(), parameter.get("value"));
                }
            }
            CloudServer.send(exchange, 200, "{}");
            return true;
        }
        m = HUB.matcher(path);
        if (m.matches() && method.equals("PUT") && titan(data, m.group(2)) != null) {
            JsonObject status = titan(data, m.group(2)).getAsJsonObject("status");
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getValue().isJsonNull()) {
                    status.add("homes.p." + field.getKey(), field.getValue());
                }
            }
            CloudServer.send(exchange, 200, body.isEmpty() ? "{}" : body);
            return true;
        }
        return false;
    }

    private static JsonObject titan(JsonObject data, String deviceId) {
        for (JsonElement location : data.getAsJsonArray("titanDevices")) {
            JsonObject device = find(location.getAsJsonObject(), "devices", "id", deviceId);
            if (device != null) {
                return device;
            }
        }
        return null;
    }

    private static final Pattern PERSON = Pattern.compile("api/v1/locations/([^/]+)/person", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONTACT = Pattern.compile("api/users/locations/([^/]+)/InviteEmailNotificationUser", Pattern.CASE_INSENSITIVE);
    private static final Pattern LOGS = Pattern.compile("api/locations/([^/]+)/ActivityLogs", Pattern.CASE_INSENSITIVE);
    private static final Pattern DEALER = Pattern.compile("api/v1/locations/([^/]+)/devices/([^/]+)/fenratia", Pattern.CASE_INSENSITIVE);

    /** A person added, an e-mail contact added, a page of the activity log, the dealer of a device's location. */
    private static boolean people(JsonObject data, HttpExchange exchange, String method, String path, Map<String, String> query, JsonObject sent) throws IOException {
        Matcher m = PERSON.matcher(path);
        JsonObject persons = m.matches() && method.equals("POST") ? find(data.getAsJsonArray("persons"), "locationID", m.group(1)) : null;
        if (persons != null) {
            // A new person: an id one above the highest the location's persons have had.
            long highest = 0;
            for (JsonElement person : persons.getAsJsonArray("persons")) {
                highest = Math.max(highest, Long.parseLong(person.getAsJsonObject().get("personId").getAsString().replaceAll("\\D", "")));
            }
            JsonObject person = sent.deepCopy();
            person.addProperty("personId", "person-" + (highest + 1));
            person.addProperty("activated", true);
            person.add("faces", new JsonArray());
            persons.getAsJsonArray("persons").add(person);
            CloudServer.send(exchange, 200, "{\"personId\":\"person-" + (highest + 1) + "\"}");
            return true;
        }
        m = CONTACT.matcher(path);
        JsonObject invites = m.matches() && method.equals("POST") ? find(data.getAsJsonArray("emailInvites"), "locationId", m.group(1)) : null;
        if (invites != null) {
            long highest = 0;
            for (JsonElement invite : invites.getAsJsonArray("invites")) {
                highest = Math.max(highest, invite.getAsJsonObject().get("emailNotificationUID").getAsLong());
            }
            JsonObject invite = sent.deepCopy();
            invite.addProperty("emailNotificationUID", highest + 1);
            invite.add("invitingUserID", data.getAsJsonObject("session").getAsJsonObject("user").get("userID"));
            invite.add("locationsInviteMapping", JsonParser.parseString("{\"isInviteAccepted\":0,\"locationID\":" + m.group(1) + "}"));
            invites.getAsJsonArray("invites").add(invite);
            CloudServer.send(exchange, 200, GSON.toJson(invite));
            return true;
        }
        m = LOGS.matcher(path);
        JsonObject logs = m.matches() && method.equals("GET") ? find(data.getAsJsonArray("activityLogs"), "deviceID", query.get("deviceID")) : null;
        if (logs != null) {
            // The page after the entry lastRef (0: from the newest), at most count entries, and their number.
            int lastRef = Integer.parseInt(query.getOrDefault("lastRef", "0"));
            int count = Integer.parseInt(query.getOrDefault("count", "50"));
            JsonObject page = logs.deepCopy();
            JsonArray entries = new JsonArray();
            for (JsonElement entry : logs.getAsJsonArray("activityLogData")) {
                if ((lastRef == 0 || entry.getAsJsonObject().get("index").getAsInt() < lastRef) && entries.size() < count) {
                    entries.add(entry);
                }
            }
            page.add("activityLogData", entries);
            page.addProperty("totalLogs", entries.size());
            CloudServer.send(exchange, 200, GSON.toJson(page));
            return true;
        }
        m = DEALER.matcher(path);
        JsonObject location = m.matches() && method.equals("GET") ? find(data.getAsJsonArray("locations"), "locationID", m.group(1)) : null;
        if (location != null && find(location, "devices", "deviceID", m.group(2)) != null) {
            // The location's monitoring details: its contractor as the dealer, the user and the location's address.
            JsonObject dealer = location.has("contractor") && location.getAsJsonObject("contractor").has("info") ? location.getAsJsonObject("contractor").getAsJsonObject("info") : new JsonObject();
            JsonObject user = data.getAsJsonObject("session").getAsJsonObject("user");
            JsonObject details = new JsonObject();
            details.add("dealerDetailsResponse", JsonParser.parseString(String.format("{\"dealerName\":%s,\"email\":%s,\"phoneNo\":%s,\"website\":%s}",
                    dealer.get("companyName"), dealer.get("email"), dealer.get("telephone"), dealer.get("website"))));
            details.add("customerInfo", JsonParser.parseString(String.format("{\"firstName\":%s,\"lastName\":%s,\"email\":[{\"emailAddress\":%s,\"isPrimary\":true}],"
                    + "\"address\":{\"locationName\":%s,\"addressLine1\":%s,\"zip\":%s,\"city\":{\"cityName\":%s},\"state\":{\"stateName\":%s}}}",
                    user.get("firstname"), user.get("lastname"), user.get("username"), location.get("name"), location.get("streetAddress"),
                    location.get("zipcode"), location.get("city"), location.get("state"))));
            CloudServer.send(exchange, 200, GSON.toJson(details));
            return true;
        }
        return false;
    }

    /** The item of the list whose field reads value, or null. */
    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement item : list == null ? new JsonArray() : list) {
            if (item.isJsonObject() && item.getAsJsonObject().has(field) && item.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonObject object, String list, String field, String value) {
        return object == null || !object.has(list) ? null : find(object.getAsJsonArray(list), field, value);
    }

    /** The sent fields on the object; a nested object merged field by field. */
    private static void merge(JsonObject object, JsonObject sent) {
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (field.getValue().isJsonObject() && object.has(field.getKey()) && object.get(field.getKey()).isJsonObject()) {
                merge(object.getAsJsonObject(field.getKey()), field.getValue().getAsJsonObject());
            } else {
                object.add(field.getKey(), field.getValue());
            }
        }
    }
}
