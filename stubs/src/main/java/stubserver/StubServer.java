/*
 * Stand-in for the app's back ends, which cannot be had here: the app server ("mobile v3" and
 * REST v1), crash assist, the impact-alert proxy, sensor upload, heartbeat, reports, model
 * download and the device-log upload. One local HTTP server (the JDK's com.sun.net.httpserver and
 * gson) answers only the paths the app's clients call. It starts from a JSON data file (form in
 * README.md, "Stand-ins"; sample in resources stubserver/sample-data.json), keeps what is posted
 * and answers from what it holds.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The port the app's setting `sdk_endpoint` names (src/main/res/values/settings.xml). */
    public static final int DEFAULT_PORT = 18089;

    /** One request body the server kept: method, path, query, headers and the bytes as sent. */
    public static final class Posted {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Posted(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern SCORE = Pattern.compile("/api/v1/appusers/([^/]+)/score/(current|history)");
    private static final Pattern TRANSACTIONS = Pattern.compile("/api/v1/appusers/([^/]+)/reward_transactions");
    private static final Pattern DRIVE = Pattern.compile("/api/v1/drives/([^/]+)");
    private static final Pattern ACCIDENT = Pattern.compile("/api/crash-assist/v1/accidents/([^/]+)");
    private static final Pattern ACCIDENT_PART = Pattern.compile("/api/crash-assist/v1/accidents/([^/]+)/(ems-requests|user-verifications|services/[^/]+)");
    private static final Pattern SERVICE = Pattern.compile("/api/crash-assist/v1/services/([^/]+)");
    private static final Pattern IMPACT = Pattern.compile("/impact-alert-proxy/v1/companies/([^/]+)/drivers/([^/]+)/impact-alerts");
    private static final Pattern HEARTBEAT = Pattern.compile("/sensor-upload/v1/device/([^/]+)/heartbeat");
    private static final Pattern REPORTS = Pattern.compile("/mobile/v2/device/([^/]+)/reports");
    private static final Pattern MODEL = Pattern.compile("/api/v1/models/([^/]+)/([^/]+)/([^/]+)");

    private final JsonObject data;
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<Posted> posted = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private StubServer(JsonObject data) {
        this.data = data;
        for (String key : new String[] {"users", "crash_accidents", "crash_services", "crash_service_requests"}) {
            array(data, key);
        }
    }

    /** Starts a server on [port] (0: a free one) with the data of [dataFile]. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return start(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts a server on [port] (0: a free one) with [data], which it then changes as it is posted to. */
    public static StubServer start(int port, JsonObject data) throws IOException {
        StubServer stub = new StubServer(data);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    /** The bundled sample data (stubserver/sample-data.json). */
    public static JsonObject sampleData() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/sample-data.json")) {
            if (in == null) throw new IOException("stubserver/sample-data.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, ending in "/", e.g. http://localhost:18089/. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The one-time PIN last issued to [email] by login_step1 and not yet used, or null. */
    public String pinFor(String email) {
        return pins.get(email.toLowerCase(Locale.ROOT));
    }

    /** The data as it stands now (what was posted included). */
    public synchronized JsonObject data() {
        return data.deepCopy();
    }

    /** The kept request bodies whose path starts with [pathPrefix], oldest first. */
    public List<Posted> posted(String pathPrefix) {
        List<Posted> out = new ArrayList<>();
        synchronized (posted) {
            for (Posted p : posted) if (p.path.startsWith(pathPrefix)) out.add(p);
        }
        return out;
    }

    /** java stubserver.StubServer [port] [data file]: runs until stopped (defaults: 18089, the sample data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = args.length > 1 ? start(port, Path.of(args[1])) : start(port, sampleData());
        System.out.println("Stand-in server at " + stub.url());
    }

    // ---- dispatch ----------------------------------------------------------------------------

    private static final class Answer {
        final int code;
        final byte[] body;
        final String type;

        Answer(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private static Answer json(int code, JsonElement body) {
        return new Answer(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static Answer ok(JsonElement body) {
        return json(200, body == null ? new JsonObject() : body);
    }

    /**
     * The numbers the app's core client maps (AuthenticationManagerImpl, AuthHeadersInterceptor:
     * 10 = the session is not valid), the others as the SDK's AppServerErrorCode numbers them; an
     * error without one carries its HTTP status.
     */
    private static final Map<String, Integer> ERROR_NUMBERS = Map.of(
            "ALREADY_REGISTERED", 1, "TOO_MANY_REQUESTS", 2, "ACCOUNT_NOT_FOUND", 3,
            "AUTH_CODE_EXPIRED", 4, "WRONG_AUTH_CODE", 5, "BAD_REQUEST", 6, "NOT_SUPPORTED", 7,
            "NOT_AUTHORIZED", 10, "INSUFFICIENT_BALANCE", 16, "INVALID_REG_TOKEN", 19);

    /** The app server's mobile v3 error body: error_code (a number), error_message (the code's name), error_details. */
    private static Answer error(int code, String errorCode, String details) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", ERROR_NUMBERS.getOrDefault(errorCode, code));
        body.addProperty("error_message", errorCode);
        body.addProperty("error_details", details);
        return json(code, body);
    }

    /** The REST v1 error body: error_code_str and error_detail.description. */
    private static Answer restError(int code, String errorCode, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code_str", errorCode);
        JsonObject detail = new JsonObject();
        detail.addProperty("description", description);
        body.add("error_detail", detail);
        return json(code, body);
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            if (path.isEmpty()) path = "/";
            String query = ex.getRequestURI().getRawQuery();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (body.length > 0 || method.equals("POST") || method.equals("PATCH") || method.equals("PUT")) {
                Map<String, String> headers = new HashMap<>();
                ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
                posted.add(new Posted(method, path, query, headers, body));
            }
            synchronized (this) {
                answer = route(method, path, params(query), body, ex.getRequestHeaders().getFirst("X-Cmt-Session-id"));
            }
        } catch (RuntimeException e) {
            answer = error(400, "BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject bodyJson(byte[] body) {
        if (body.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private Answer route(String method, String path, Map<String, String> q, byte[] body, String sessionId) {
        Matcher m;
        // Device-log upload: any base URL, with prefix=clog in the query.
        if ("clog".equals(q.get("prefix")) && method.equals("POST")) return ok(null);

        if (path.startsWith("/mobile/v3/")) {
            String name = path.substring("/mobile/v3/".length());
            switch (name) {
                case "login_step1": return loginStep1(bodyJson(body));
                case "login_step2": return loginStep2(bodyJson(body));
                case "register": return register(bodyJson(body));
                case "preregister": return preregister(bodyJson(body));
                case "refresh_session": return refreshSession(bodyJson(body), sessionId);
                case "get_config": return ok(data.get("config"));
                // The app syncs its UI config and marketing texts at launch, signed in or not.
                case "get_mobile_ui_config": return ok(data.get("mobile_ui_config"));
                case "get_marketing_materials": return ok(data.get("marketing_materials"));
                default: break;
            }
            JsonObject user = sessionId == null ? null : sessions.get(sessionId);
            if (user == null) return error(400, "NOT_AUTHORIZED", "No session");
            return appServer(name, method, bodyJson(body), q, user, sessionId);
        }
        if ((m = SCORE.matcher(path)).matches() || (m = TRANSACTIONS.matcher(path)).matches()) {
            JsonObject user = sessionId == null ? null : sessions.get(sessionId);
            if (user == null) return restError(401, "AUTHENTICATION_FAILED", "No session");
            String id = m.group(1);
            if (!id.equals(str(user, "user_id")) && !id.equals(str(profile(user), "short_user_id"))) {
                return restError(404, "NOT_FOUND", "No user " + id);
            }
            if (path.endsWith("/reward_transactions")) {
                JsonObject out = new JsonObject();
                out.add("results", array(user, "reward_transactions"));
                return ok(out);
            }
            return ok(m.group(2).equals("current") ? user.get("score_current") : user.get("score_history"));
        }
        if ((m = DRIVE.matcher(path)).matches()) {
            JsonObject user = sessionId == null ? null : sessions.get(sessionId);
            if (user == null) return restError(401, "AUTHENTICATION_FAILED", "No session");
            JsonObject drive = find(array(user, "drives"), "id", m.group(1));
            if (drive == null) return restError(404, "NOT_FOUND", "No drive " + m.group(1));
            if (method.equals("PATCH")) {
                for (Map.Entry<String, JsonElement> e : bodyJson(body).entrySet()) drive.add(e.getKey(), e.getValue());
            }
            return ok(drive);
        }
        if (path.startsWith("/api/crash-assist/")) return crash(method, path, bodyJson(body));
        if ((m = IMPACT.matcher(path)).matches() && method.equals("POST")) return ok(null);
        if ((path.equals("/upload") || path.equals("/mobile-upload/v1/upload")) && method.equals("POST")) {
            return q.containsKey("filename") ? ok(null) : error(400, "BAD_REQUEST", "No filename");
        }
        if ((m = HEARTBEAT.matcher(path)).matches() && method.equals("POST")) return ok(null);
        if ((m = REPORTS.matcher(path)).matches() && method.equals("POST")) {
            JsonObject out = new JsonObject();
            out.addProperty("device_id", m.group(1));
            out.addProperty("report_count", posted(path).size());
            out.addProperty("bytes", body.length);
            return ok(out);
        }
        if ((m = MODEL.matcher(path)).matches() && method.equals("GET")) {
            JsonObject models = data.has("models") ? data.getAsJsonObject("models") : new JsonObject();
            JsonElement model = models.get(m.group(1) + "/" + m.group(2) + "/" + m.group(3));
            if (model == null) return error(404, "BAD_REQUEST", "No model");
            return new Answer(200, Base64.getDecoder().decode(model.getAsString()), "application/octet-stream");
        }
        return error(404, "NOT_SUPPORTED", "No such path: " + method + " " + path);
    }

    // ---- accounts ----------------------------------------------------------------------------

    private JsonObject findUser(JsonObject request) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject profile = profile(user);
            if (matches(request, "email", profile, true) || matches(request, "account_id", profile, false)
                    || matches(request, "mobile", profile, false)
                    || (request.has("short_user_id") && !request.get("short_user_id").isJsonNull()
                    && request.get("short_user_id").getAsString().equals(str(profile, "short_user_id")))) {
                return user;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject request, String key, JsonObject profile, boolean ignoreCase) {
        String want = str(request, key);
        String have = str(profile, key);
        if (want == null || have == null) return false;
        return ignoreCase ? want.equalsIgnoreCase(have) : want.equals(have);
    }

    private static String identifier(JsonObject request) {
        for (String key : new String[] {"email", "account_id", "mobile", "short_user_id"}) {
            String v = str(request, key);
            if (v != null) return key.equals("email") ? v.toLowerCase(Locale.ROOT) : v;
        }
        return null;
    }

    private Answer loginStep1(JsonObject request) {
        String id = identifier(request);
        if (id == null) return error(400, "BAD_REQUEST", "No identifier");
        JsonObject user = findUser(request);
        if (user == null) return error(404, "ACCOUNT_NOT_FOUND", "No account for " + id);
        String pin = String.format("%04d", random.nextInt(10000));
        pins.put(pinKey(user), pin);
        System.out.println("PIN for " + id + ": " + pin);
        return ok(null);
    }

    private static String pinKey(JsonObject user) {
        String email = str(profile(user), "email");
        return email != null ? email.toLowerCase(Locale.ROOT) : str(user, "user_id");
    }

    private Answer loginStep2(JsonObject request) {
        JsonObject user = findUser(request);
        if (user == null) return error(404, "ACCOUNT_NOT_FOUND", "No account");
        String issued = pins.get(pinKey(user));
        if (issued == null) return error(400, "AUTH_CODE_EXPIRED", "No PIN issued");
        if (!issued.equals(str(request, "auth_code"))) return error(400, "WRONG_AUTH_CODE", "Wrong PIN");
        pins.remove(pinKey(user));
        return sessionAnswer(user);
    }

    private Answer sessionAnswer(JsonObject user) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", str(user, "user_id"));
        out.addProperty("session_id", sessionId);
        out.add("profile", profile(user));
        return ok(out);
    }

    private JsonObject newUser(JsonObject request) {
        JsonObject profile = request.has("profile") && request.get("profile").isJsonObject()
                ? request.getAsJsonObject("profile").deepCopy() : request.deepCopy();
        profile.remove("reg_token");
        JsonArray users = data.getAsJsonArray("users");
        long shortId = 1;
        for (JsonElement e : users) {
            String s = str(profile(e.getAsJsonObject()), "short_user_id");
            if (s != null) shortId = Math.max(shortId, Long.parseLong(s) + 1);
        }
        profile.addProperty("short_user_id", shortId);
        if (!profile.has("registration_date")) profile.addProperty("registration_date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        // the date and time the app's rating reads (yyyy-MM-dd'T'HH:mm:ss'Z')
        if (!profile.has("registration_datetime")) profile.add("registration_datetime", profile.get("registration_date"));
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(shortId));
        user.add("profile", profile);
        users.add(user);
        return user;
    }

    private Answer register(JsonObject request) {
        if (identifier(request) == null) return error(400, "BAD_REQUEST", "No identifier");
        // A sign-up needs one of the data's registration tokens (reg_tokens), where it lists them.
        String token = str(request, "reg_token");
        if (data.has("reg_tokens") && (token == null || !data.getAsJsonArray("reg_tokens").contains(new JsonPrimitive(token)))) {
            return error(400, "INVALID_REG_TOKEN", "Unknown registration token");
        }
        if (findUser(request) != null) return error(409, "ALREADY_REGISTERED", "Already registered");
        return sessionAnswer(newUser(request));
    }

    private Answer preregister(JsonObject request) {
        if (identifier(request) == null) return error(400, "BAD_REQUEST", "No identifier");
        if (findUser(request) != null) return error(409, "ALREADY_REGISTERED", "Already registered");
        JsonObject user = newUser(request);
        JsonObject out = new JsonObject();
        out.add("profile", profile(user));
        return ok(out);
    }

    /** The session named by auth_code (or the header) is replaced by a new one. */
    private Answer refreshSession(JsonObject request, String headerSession) {
        String old = str(request, "auth_code");
        JsonObject user = old == null ? null : sessions.get(old);
        if (user == null && headerSession != null) {
            old = headerSession;
            user = sessions.get(old);
        }
        if (user == null) return error(400, "AUTH_CODE_EXPIRED", "Unknown session");
        sessions.remove(old);
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        JsonObject out = new JsonObject();
        out.addProperty("session_id", sessionId);
        return ok(out);
    }

    // ---- app server (signed in) --------------------------------------------------------------

    private Answer appServer(String name, String method, JsonObject body, Map<String, String> q, JsonObject user, String sessionId) {
        switch (name) {
            case "deauthorize_device":
                sessions.remove(sessionId);
                return ok(null);
            case "get_profile":
                return ok(profile(user));
            case "update_profile": {
                JsonObject profile = profile(user);
                JsonObject changes = body.has("profile") && body.get("profile").isJsonObject() ? body.getAsJsonObject("profile") : body;
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    String k = e.getKey();
                    // The account's identity, registration and expiry stay the server's.
                    if (k.equals("expiration_date") || k.equals("short_user_id") || k.startsWith("registration_date")) continue;
                    profile.add(k, e.getValue());
                }
                return ok(profile);
            }
            case "target_score": return ok(user.get("target_score"));
            case "get_rewards_balance_v2": return ok(user.get("rewards_balance"));
            case "get_rewards_spec_v2": return ok(user.get("rewards_spec"));
            case "claim_reward_v2": return claim(user, body);
            case "get_drive_list": {
                JsonObject out = new JsonObject();
                JsonArray drives = array(user, "drives").deepCopy();
                // a drive's label in the list is the mode its user set, once set (PATCH /api/v1/drives/{id})
                for (JsonElement d : drives) if (str(d.getAsJsonObject(), "transportation_mode") != null) d.getAsJsonObject().add("classification_label", d.getAsJsonObject().get("transportation_mode"));
                out.add("drives", drives);
                return ok(out);
            }
            // The SDK's result download asks for temporary storage tokens after the drive list.
            case "get_aws_tokens": return ok(JsonParser.parseString("{\"access_key\":\"stub\",\"secret_key\":\"stub\",\"session_token\":\"stub\"}"));
            case "get_vehicles_v2": return ok(vehicles(user));
            case "add_vehicle_v2": {
                JsonObject vehicle = body.deepCopy();
                long shortId = maxId(array(user, "vehicles"), "short_vehicle_id") + 1;
                vehicle.addProperty("short_vehicle_id", shortId);
                if (str(vehicle, "vehicle_id") == null) vehicle.addProperty("vehicle_id", UUID.randomUUID().toString());
                array(user, "vehicles").add(vehicle);
                return ok(vehicles(user));
            }
            case "update_vehicle_v2": {
                JsonObject vehicle = find(array(user, "vehicles"), "short_vehicle_id", str(body, "short_vehicle_id"));
                if (vehicle == null) return error(404, "BAD_REQUEST", "No vehicle");
                for (Map.Entry<String, JsonElement> e : body.entrySet()) vehicle.add(e.getKey(), e.getValue());
                return ok(vehicles(user));
            }
            case "set_vehicle_tag_v2": {
                JsonObject vehicle = find(array(user, "vehicles"), "short_vehicle_id", str(body, "short_vehicle_id"));
                if (vehicle == null) return error(404, "BAD_REQUEST", "No vehicle");
                String mac = str(body, "tag_mac_address");
                for (JsonElement e : array(user, "vehicles")) {
                    if (mac != null && e.getAsJsonObject() != vehicle && mac.equalsIgnoreCase(str(e.getAsJsonObject(), "tag_mac_address"))) {
                        return error(400, "NOT_YOUR_TAG", "Tag belongs to another vehicle");
                    }
                }
                vehicle.addProperty("tag_mac_address", mac);
                return ok(vehicles(user));
            }
            case "get_tags_link_state": return ok(user.get("tags_link_state"));
            case "get_tag_locations": return ok(user.get("tag_locations"));
            case "limit_challenge": {
                String id = str(body, "challenge_id");
                JsonObject challenge = find(array(user, "limit_challenges"), "challenge_id", id);
                return challenge == null ? error(404, "BAD_REQUEST", "No challenge " + id) : ok(challenge);
            }
            case "limit_challenges": {
                // start_date / end_date (posted) keep the challenges that overlap those days.
                String from = day(str(body, "start_date"));
                String to = day(str(body, "end_date"));
                JsonArray challenges = new JsonArray();
                for (JsonElement e : array(user, "limit_challenges")) {
                    String start = day(str(e.getAsJsonObject(), "start_time"));
                    String end = day(str(e.getAsJsonObject(), "end_time"));
                    if ((to == null || start == null || start.compareTo(to) <= 0) && (from == null || end == null || end.compareTo(from) >= 0)) {
                        challenges.add(e);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("challenges", challenges);
                return ok(out);
            }
            case "limit_challenges_opt_in": {
                JsonObject challenge = find(array(user, "limit_challenges"), "challenge_id", str(body, "challenge_id"));
                if (challenge == null) return error(404, "BAD_REQUEST", "No challenge");
                challenge.addProperty("opt_in_time", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                return ok(null);
            }
            case "head_to_head_challenges": {
                JsonObject out = new JsonObject();
                out.add("head_to_head_challenges", array(user, "head_to_head_challenges"));
                return ok(out);
            }
            case "head_to_head_challenges_cohort": return ok(user.get("head_to_head_cohort"));
            case "head_to_head_challenges_opt_in": {
                if (!body.has("incentive")) return error(400, "BAD_REQUEST", "No incentive");
                JsonArray h2h = array(user, "head_to_head_challenges");
                Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
                JsonObject challenge = new JsonObject();
                challenge.addProperty("id", maxId(h2h, "id") + 1);
                challenge.addProperty("start_time", now.toString());
                challenge.addProperty("end_time", now.plus(7, ChronoUnit.DAYS).toString());
                challenge.add("incentive", body.get("incentive"));
                h2h.add(challenge);
                return ok(challenge);
            }
            case "ai_insights_materials": return ok(user.get("ai_insights_materials"));
            case "ai_insights_history": {
                // start_date / end_date (posted) keep the weeks whose date falls between them.
                String from = day(str(body, "start_date"));
                String to = day(str(body, "end_date"));
                JsonArray insights = new JsonArray();
                for (JsonElement e : array(user, "ai_insights_history")) {
                    String date = day(str(e.getAsJsonObject(), "date"));
                    if (date == null || ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0))) {
                        insights.add(e);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("insights", insights);
                return ok(out);
            }
            case "email_support": {
                array(user, "support_emails").add(body);
                return ok(null);
            }
            case "update_device_settings": {
                array(user, "device_settings").add(body);
                return ok(null);
            }
            case "live_tracking": {
                array(user, "live_tracking").add(body);
                return ok(null);
            }
            case "svr_alert": {
                array(user, "svr_alerts").add(body);
                return ok(null);
            }
            default:
                return error(404, "NOT_SUPPORTED", "No such path: /mobile/v3/" + name);
        }
    }

    /** A claim lowers the balance by its value and adds a transaction; more than the balance is refused. */
    private Answer claim(JsonObject user, JsonObject body) {
        JsonObject balance = user.has("rewards_balance") ? user.getAsJsonObject("rewards_balance") : new JsonObject();
        user.add("rewards_balance", balance);
        if (!body.has("value") || str(body, "reward_name") == null) return error(400, "BAD_REQUEST", "No reward");
        double value = body.get("value").getAsDouble();
        double held = balance.has("balance") && !balance.get("balance").isJsonNull() ? balance.get("balance").getAsDouble() : 0;
        if (value <= 0 || value > held) return error(400, "INSUFFICIENT_BALANCE", "Balance too low");
        balance.addProperty("balance", held - value);
        int claimed = balance.has("num_rewards_claimed") ? balance.get("num_rewards_claimed").getAsInt() : 0;
        balance.addProperty("num_rewards_claimed", claimed + 1);
        JsonObject tx = new JsonObject();
        tx.addProperty("created_datetime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        tx.addProperty("transaction_amount", -Math.round(value));
        tx.addProperty("currency_code", user.has("currency_code") ? str(user, "currency_code") : "USD");
        tx.addProperty("reason", str(body, "reward_name"));
        array(user, "reward_transactions").add(tx);
        JsonObject out = new JsonObject();
        out.addProperty("balance", held - value);
        out.addProperty("message", "Claimed " + str(body, "reward_name"));
        return ok(out);
    }

    // ---- crash assist ------------------------------------------------------------------------

    private static Answer empty(int code) {
        return new Answer(code, new byte[0], "application/json");
    }

    private static JsonObject results(JsonArray items) {
        JsonObject out = new JsonObject();
        out.add("results", items);
        return out;
    }

    private Answer crash(String method, String path, JsonObject body) {
        Matcher m;
        switch (method + " " + path) {
            case "GET /api/crash-assist/v2/accidents": return ok(results(data.getAsJsonArray("crash_accidents")));
            case "GET /api/crash-assist/v1/services": return ok(results(data.getAsJsonArray("crash_services")));
            case "GET /api/crash-assist/v1/service-requests": return ok(results(data.getAsJsonArray("crash_service_requests")));
            case "GET /api/crash-assist/v1/driver-settings": return ok(data.get("crash_driver_settings"));
            case "GET /api/crash-assist/v1/mobile-settings": return ok(data.get("crash_mobile_settings"));
            default: break;
        }
        if (method.equals("POST") && (m = ACCIDENT_PART.matcher(path)).matches()) {
            String crashId = m.group(1);
            JsonObject accident = find(data.getAsJsonArray("crash_accidents"), "crash_notification_id", crashId);
            if (accident == null) return empty(404);
            String part = m.group(2);
            if (part.startsWith("services/")) {
                JsonArray requests = data.getAsJsonArray("crash_service_requests");
                JsonObject request = new JsonObject();
                request.addProperty("id", String.valueOf(requests.size() + 1));
                request.addProperty("type", part.substring("services/".length()));
                request.addProperty("crash_notification_id", crashId);
                request.add("params", body);
                requests.add(request);
            } else if (part.equals("user-verifications")) {
                accident.add("user_verified", body.get("user_verified"));
            } else {
                JsonObject request = body.deepCopy();
                request.addProperty("crash_notification_id", crashId);
                array(data, "crash_ems_requests").add(request);
            }
            return empty(200);
        }
        if (method.equals("PATCH") && (m = ACCIDENT.matcher(path)).matches()) {
            JsonObject accident = find(data.getAsJsonArray("crash_accidents"), "crash_notification_id", m.group(1));
            if (accident == null) return empty(404);
            accident.add("location", body);
            return empty(200);
        }
        if (method.equals("POST") && (m = SERVICE.matcher(path)).matches()) {
            JsonObject service = find(data.getAsJsonArray("crash_services"), "type", m.group(1));
            if (service == null) return empty(404);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) service.add(e.getKey(), e.getValue());
            return empty(200);
        }
        return error(404, "NOT_SUPPORTED", "No such path: " + method + " " + path);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The yyyy-MM-dd part of an ISO date or date-time, or null. */
    private static String day(String value) {
        return value == null || value.length() < 10 ? null : value.substring(0, 10);
    }

    private static JsonObject vehicles(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("vehicles", array(user, "vehicles"));
        return out;
    }

    private static JsonObject profile(JsonObject user) {
        if (!user.has("profile")) user.add("profile", new JsonObject());
        return user.getAsJsonObject("profile");
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key) || !owner.get(key).isJsonArray()) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : items) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static long maxId(JsonArray items, String key) {
        long max = 0;
        for (JsonElement e : items) {
            String v = e.isJsonObject() ? str(e.getAsJsonObject(), key) : null;
            if (v != null) {
                try {
                    max = Math.max(max, Long.parseLong(v));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
        }
        return max;
    }
}
