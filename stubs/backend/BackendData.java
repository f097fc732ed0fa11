/* Stand-in for the app's own backend, which cannot be had here, written from the calls the app
 * makes (the backend contract in the shared notes, api.md and API-ADDITIONS.md). This class holds
 * the state, loaded from backend-data.json and then kept in memory, the outbox of the mails and
 * SMS the real server would send, and one handler per endpoint, each computing its answer from the
 * state and the request. BackendServer does the HTTP side. */
package backend;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendData {

    /** A mail or SMS the real server would have sent; kept in the outbox instead. */
    public static final class Message {
        /** "email" or "sms". */
        public final String kind;
        /** The email address or the mobile number. */
        public final String to;
        public final String subject;
        public final String text;
        /** The verification or password reset link of a mail, else null. */
        public final String link;
        /** When it was "sent", epoch milliseconds. */
        public final long time;

        Message(String kind, String to, String subject, String text, String link) {
            this.kind = kind;
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.link = link;
            this.time = System.currentTimeMillis();
        }
    }

    /** An answer other than 200: the HTTP code and the message the app shows. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject state;
    private final List<Message> outbox = new ArrayList<>();
    /** Verification and password reset tokens: token -> user id. */
    private final Map<String, Long> verifyTokens = new HashMap<>();
    private final Map<String, Long> resetTokens = new HashMap<>();
    /** Card OTPs waiting to be checked: "userid:card_number" -> OTP. */
    private final Map<String, String> cardOtps = new HashMap<>();
    /** How many ads each user has been shown, so getad rotates. */
    private final Map<String, Integer> adTurns = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendData(JsonObject state) {
        this.state = state;
    }

    static BackendData load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new BackendData(new Gson().fromJson(reader, JsonObject.class));
        }
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static JsonObject reply(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private JsonArray table(String name) {
        JsonArray a = state.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            state.add(name, a);
        }
        return a;
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject need(String table, String key, String value, String what) {
        JsonObject o = value.isEmpty() ? null : find(table, key, value);
        if (o == null) {
            throw new Failure(404, what + " not found");
        }
        return o;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, num(o, key));
        }
        return max + 1;
    }

    /** The rows of table whose key holds value. */
    private List<JsonObject> where(String table, String key, long value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (num(o, key) == value) {
                found.add(o);
            }
        }
        return found;
    }

    /** Newest first by the date key, then by id. */
    private static Comparator<JsonObject> newestFirst(String dateKey) {
        return Comparator.comparingLong((JsonObject o) -> num(o, dateKey))
                .thenComparingLong(o -> num(o, "id")).reversed();
    }

    private JsonObject setting() {
        JsonObject s = state.getAsJsonObject("settings");
        return s == null ? new JsonObject() : s;
    }

    static String required(BackendServer.Request r, String name, String label) {
        String v = r.get(name);
        if (v.isEmpty()) {
            throw new Failure(400, label + " is required");
        }
        return v;
    }

    static long longParam(BackendServer.Request r, String name, long dflt) {
        String v = r.get(name);
        if (v.isEmpty()) {
            return dflt;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid " + name);
        }
    }

    static double doubleParam(BackendServer.Request r, String name, double dflt) {
        String v = r.get(name);
        if (v.isEmpty()) {
            return dflt;
        }
        try {
            double d = Double.parseDouble(v);
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new NumberFormatException();
            }
            return d;
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid " + name);
        }
    }

    /** Puts the rows start .. start+limit-1 under key, and is_last "Y" when none lie beyond. */
    static JsonObject page(JsonObject out, String key, List<JsonObject> rows, BackendServer.Request r) {
        long start = longParam(r, "start", 0);
        long limit = longParam(r, "limit", 10);
        if (start < 0 || limit <= 0) {
            throw new Failure(400, "Invalid start or limit");
        }
        JsonArray a = new JsonArray();
        for (long i = start; i < rows.size() && i < start + limit; i++) {
            a.add(rows.get((int) i));
        }
        out.add(key, a);
        out.addProperty("is_last", start + limit >= rows.size() ? "Y" : "N");
        return out;
    }

    /** A path held in the data ("/media/x.png") made absolute for the host the app called. */
    static String url(String path, BackendServer.Request r) {
        return path.startsWith("/") ? "http://" + r.host + path : path;
    }

    private String otp() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    private void send(String kind, String to, String subject, String text, String link) {
        outbox.add(new Message(kind, to, subject, text, link));
    }

    synchronized List<Message> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The outbox as JSON, newest last; ?to= keeps the messages to one address or number. */
    synchronized JsonObject outboxJson(BackendServer.Request r) {
        JsonArray a = new JsonArray();
        for (Message m : outbox) {
            if (r.get("to").isEmpty() || m.to.equalsIgnoreCase(r.get("to"))) {
                a.add(new Gson().toJsonTree(m));
            }
        }
        JsonObject out = reply(a.size() + " messages");
        out.add("outbox", a);
        return out;
    }

    // ---------------------------------------------------------------- user/*

    private JsonObject user(BackendServer.Request r) {
        return need("users", "id", r.get("userid"), "User");
    }

    /** The user of userid, or null for a guest (userid 0). */
    private JsonObject userOrGuest(BackendServer.Request r) {
        return r.get("userid").equals("0") ? null : user(r);
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : rows("users")) {
            if (str(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject userView(JsonObject u, BackendServer.Request r) {
        JsonObject v = pick(u, "id", "full_name", "email", "mobile_number", "email_verified",
                "is_mobile_no_verified", "notification", "licence_exp_date");
        v.addProperty("image", url(str(u, "image"), r));
        return v;
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(400, "Invalid email address");
        }
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("\\d{8}")) {
            throw new Failure(400, "Mobile number must be 8 digits");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) {
            throw new Failure(400, "Password must be at least 6 characters");
        }
    }

    /** Mails the user a link to /path with a new token, kept in tokens. */
    private void mailLink(JsonObject u, BackendServer.Request r, Map<String, Long> tokens, String path,
            String subject, String text) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(u, "id"));
        String link = "http://" + r.host + "/" + path + "?token=" + token;
        send("email", str(u, "email"), subject, "Hello " + str(u, "full_name") + ", " + text + ": " + link, link);
    }

    private void sendVerification(JsonObject u, BackendServer.Request r) {
        mailLink(u, r, verifyTokens, "verify", "Verify your email address",
                "please open this link to verify your email address");
    }

    /** The user a mailed link's token belongs to. */
    private JsonObject tokenUser(Map<String, Long> tokens, String token, String link) {
        Long id = tokens.get(token);
        JsonObject u = id == null ? null : find("users", "id", String.valueOf(id));
        if (u == null) {
            throw new Failure(404, "This " + link + " link is not valid or was already used.");
        }
        return u;
    }

    JsonObject login(BackendServer.Request r) {
        String email = required(r, "email", "Email");
        String password = required(r, "password", "Password");
        JsonObject u = userByEmail(email);
        if (u == null || !str(u, "password").equals(password)) {
            throw new Failure(401, "Invalid email or password");
        }
        if (!r.get("device_id").isEmpty()) {
            u.addProperty("device_id", r.get("device_id"));
        }
        boolean verified = str(u, "email_verified").equals("Y");
        JsonObject out = reply(verified ? "Login successful" : "Please verify your email address first");
        out.add("User", userView(u, r));
        return out;
    }

    JsonObject register(BackendServer.Request r) {
        String name = required(r, "full_name", "Full name");
        String email = required(r, "email", "Email");
        String password = required(r, "password", "Password");
        String mobile = required(r, "mobile_number", "Mobile number");
        checkEmail(email);
        checkPassword(password);
        checkMobile(mobile);
        if (userByEmail(email) != null) {
            throw new Failure(400, "Email already registered");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users", "id"));
        u.addProperty("full_name", name);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("image", "");
        u.addProperty("mobile_number", mobile);
        u.addProperty("email_verified", "N");
        u.addProperty("is_mobile_no_verified", "N");
        u.addProperty("notification", "Y");
        u.addProperty("licence_exp_date", "");
        u.addProperty("device_id", r.get("device_id"));
        u.add("favourite_store_ids", new JsonArray());
        table("users").add(u);
        sendVerification(u, r);
        return reply("Registration successful. A verification link was sent to " + email);
    }

    /** GET /verify?token=: marks the email verified; answers the text of the page. */
    synchronized String verifyEmail(String token) {
        JsonObject u = tokenUser(verifyTokens, token, "verification");
        verifyTokens.remove(token);
        u.addProperty("email_verified", "Y");
        return "Thank you, " + str(u, "full_name") + ". Your email address " + str(u, "email")
                + " is verified; you can log in now.";
    }

    JsonObject forgotPassword(BackendServer.Request r) {
        String email = required(r, "email", "Email");
        JsonObject u = userByEmail(email);
        if (u == null) {
            throw new Failure(404, "Email not registered");
        }
        mailLink(u, r, resetTokens, "reset", "Reset your password", "open this link to choose a new password");
        return reply("A password reset link was sent to " + str(u, "email"));
    }

    /** The user a reset link belongs to, for the /reset page. */
    synchronized String resetName(String token) {
        return str(tokenUser(resetTokens, token, "password reset"), "email");
    }

    /** POST /reset: sets the new password; answers the text of the page. */
    synchronized String resetPassword(String token, String password) {
        JsonObject u = tokenUser(resetTokens, token, "password reset");
        checkPassword(password);
        resetTokens.remove(token);
        u.addProperty("password", password);
        return "Your password is changed; you can log in with the new one now.";
    }

    JsonObject resendEmail(BackendServer.Request r) {
        JsonObject u = user(r);
        if (str(u, "email_verified").equals("Y")) {
            throw new Failure(400, "Email is already verified");
        }
        sendVerification(u, r);
        return reply("A new verification link was sent to " + str(u, "email"));
    }

    JsonObject getProfile(BackendServer.Request r) {
        JsonObject out = reply("Profile");
        out.add("User", userView(user(r), r));
        return out;
    }

    JsonObject editProfile(BackendServer.Request r) {
        JsonObject u = user(r);
        String name = required(r, "full_name", "Full name");
        String email = required(r, "email", "Email");
        String mobile = required(r, "mobile_number", "Mobile number");
        String licence = r.get("licence_exp_date");
        checkEmail(email);
        checkMobile(mobile);
        JsonObject other = userByEmail(email);
        if (other != null && other != u) {
            throw new Failure(400, "Email already registered");
        }
        if (!licence.isEmpty()) {
            longParam(r, "licence_exp_date", 0);
        }
        u.addProperty("full_name", name);
        u.addProperty("email", email);
        u.addProperty("mobile_number", mobile);
        u.addProperty("licence_exp_date", licence);
        if (r.files.containsKey("image")) {
            u.addProperty("image", r.files.get("image"));
        }
        JsonObject out = reply("Profile updated");
        out.add("User", userView(u, r));
        return out;
    }

    JsonObject changePassword(BackendServer.Request r) {
        JsonObject u = user(r);
        String oldPass = required(r, "oldpass", "Old password");
        String newPass = required(r, "newpass", "New password");
        if (!str(u, "password").equals(oldPass)) {
            throw new Failure(400, "Old password is incorrect");
        }
        checkPassword(newPass);
        u.addProperty("password", newPass);
        return reply("Password changed");
    }

    JsonObject cmsPages(BackendServer.Request r) {
        JsonObject out = reply("Pages");
        for (String name : state.getAsJsonObject("pages").keySet()) {
            out.addProperty(name, url("/pages/" + name, r));
        }
        return out;
    }

    /** The HTML of /pages/<name>. */
    synchronized String page(String name) {
        JsonObject pages = state.getAsJsonObject("pages");
        if (!pages.has(name)) {
            throw new Failure(404, "Page not found");
        }
        return str(pages, name);
    }

    JsonObject logout(BackendServer.Request r) {
        JsonObject u = user(r);
        u.addProperty("device_id", "");
        return reply("Logged out");
    }

    /** Keeps the feedback on the service, from a user or a guest. */
    JsonObject submitFeedback(BackendServer.Request r) {
        JsonObject u = userOrGuest(r);
        table("feedback").add(feedback(r, u == null ? 0 : num(u, "id")));
        return reply("Thank you for your feedback");
    }

    private JsonObject feedback(BackendServer.Request r, long userId) {
        JsonObject f = new JsonObject();
        f.addProperty("userid", userId);
        f.addProperty("subject", required(r, "subject", "Subject"));
        f.addProperty("comment", required(r, "comment", "Comment"));
        return f;
    }

    private static JsonObject adView(JsonObject ad, BackendServer.Request r) {
        JsonObject v = pick(ad, "id", "title", "media_type");
        v.addProperty("media_path", url(str(ad, "media_path"), r));
        return v;
    }

    JsonObject getAd(BackendServer.Request r) {
        List<JsonObject> ads = rows("ads");
        if (ads.isEmpty()) {
            throw new Failure(404, "No advertisement");
        }
        int turn = adTurns.merge(r.get("userid"), 1, Integer::sum) - 1;
        JsonObject out = reply("Advertisement");
        out.add("Advertise", adView(ads.get(turn % ads.size()), r));
        return out;
    }

    JsonObject adList(BackendServer.Request r) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : rows("ads")) {
            ads.add(adView(ad, r));
        }
        return page(reply(ads.size() + " advertisements"), "Advertise", ads, r);
    }

    JsonObject updateDevice(BackendServer.Request r) {
        JsonObject u = user(r);
        u.addProperty("device_id", required(r, "device_id", "Device id"));
        String type = required(r, "device_type", "Device type");
        if (!type.equals("A") && !type.equals("I")) {
            throw new Failure(400, "Unknown device type");
        }
        return reply("Device updated");
    }

    private void sendCardOtp(JsonObject u, JsonObject card, String mobile) {
        String code = otp();
        cardOtps.put(num(u, "id") + ":" + str(card, "card_number"), code);
        send("sms", mobile, "Card activation code",
                "Your card activation code is " + code + ". Do not share it with anyone.", null);
    }

    /** card_number without the spaces that group its digits. */
    private static String cardNumber(BackendServer.Request r) {
        return required(r, "card_number", "Card number").replace(" ", "");
    }

    private static boolean canAdd(JsonObject card, JsonObject u) {
        return card != null && (num(card, "owner_id") == 0 || num(card, "owner_id") == num(u, "id"));
    }

    JsonObject sendOtp(BackendServer.Request r) {
        JsonObject u = user(r);
        String mobile = required(r, "mobile", "Mobile number");
        checkMobile(mobile);
        JsonObject card = need("cards", "card_number", cardNumber(r), "Card");
        if (!canAdd(card, u)) {
            throw new Failure(400, "This card is registered to another user");
        }
        sendCardOtp(u, card, mobile);
        return reply("A new OTP was sent to " + mobile);
    }

    // ---------------------------------------------------------------- feelingstation/*

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String oneDecimal(double d) {
        return String.format(Locale.US, "%.1f", d);
    }

    private double stationKm(JsonObject st, double lat, double lng) {
        return distanceKm(lat, lng, dbl(st, "latitude"), dbl(st, "longitude"));
    }

    private int travelSeconds(double km) {
        double speed = dbl(setting(), "average_speed_kmh");
        return (int) Math.round(km / (speed > 0 ? speed : 40) * 3600);
    }

    private JsonArray named(String table, JsonElement ids, boolean images, BackendServer.Request r) {
        JsonArray out = new JsonArray();
        if (ids == null) {
            return out;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject item = find(table, "id", id.getAsString());
            if (item != null) {
                JsonObject v = new JsonObject();
                v.addProperty("id", num(item, "id"));
                v.addProperty("name", str(item, "name"));
                if (images) {
                    v.addProperty("image", url(str(item, "image"), r));
                }
                out.add(v);
            }
        }
        return out;
    }

    /** One station as search and detail answer it; distance and time only for a known position. */
    private JsonObject stationView(JsonObject st, double lat, double lng, boolean images,
            BackendServer.Request r) {
        JsonObject v = pick(st, "id", "name", "region", "phone_number", "address", "latitude", "longitude",
                "info");
        if (lat != 0 && lng != 0) {
            double km = stationKm(st, lat, lng);
            v.addProperty("distance", oneDecimal(km));
            v.addProperty("estimated_time", travelSeconds(km));
        }
        double sum = 0;
        List<JsonObject> reviews = where("reviews", "station_id", num(st, "id"));
        for (JsonObject review : reviews) {
            sum += dbl(review, "rate");
        }
        int count = reviews.size();
        v.addProperty("avg_rating", oneDecimal(count == 0 ? 0 : sum / count));
        v.addProperty("rating_count", count);
        v.add("services", named("services", st.get("service_ids"), images, r));
        v.add("products", named("products", st.get("product_ids"), images, r));
        v.add("facilities", named("facilities", st.get("facility_ids"), images, r));
        return v;
    }

    private static Set<String> idList(BackendServer.Request r, String name) {
        Set<String> ids = new HashSet<>();
        for (String id : r.get(name).split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    ids.add(String.valueOf(Long.parseLong(id.trim())));
                } catch (NumberFormatException e) {
                    throw new Failure(400, "Invalid " + name);
                }
            }
        }
        return ids;
    }

    private static boolean hasAll(JsonObject st, String key, Set<String> wanted) {
        Set<String> have = new HashSet<>();
        JsonElement ids = st.get(key);
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                have.add(id.getAsString());
            }
        }
        return have.containsAll(wanted);
    }

    JsonObject searchStations(BackendServer.Request r) {
        double lat = doubleParam(r, "latitude", 0);
        double lng = doubleParam(r, "longitude", 0);
        boolean located = lat != 0 && lng != 0;
        double radius = r.get("radius").isEmpty() ? -1 : doubleParam(r, "radius", -1);
        String stationId = r.get("station_id");
        String region = r.get("region");
        String keyword = r.get("keyword").toLowerCase(Locale.ROOT);
        Set<String> facilities = idList(r, "facility_ids");
        Set<String> products = idList(r, "product_ids");
        Set<String> services = idList(r, "service_ids");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : rows("stations")) {
            if (!stationId.isEmpty() && !str(st, "id").equals(stationId)) {
                continue;
            }
            if (!region.isEmpty() && !str(st, "region").equalsIgnoreCase(region)) {
                continue;
            }
            if (!keyword.isEmpty() && !(str(st, "name") + "\n" + str(st, "address") + "\n"
                    + str(st, "region")).toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!hasAll(st, "facility_ids", facilities) || !hasAll(st, "product_ids", products)
                    || !hasAll(st, "service_ids", services)) {
                continue;
            }
            if (radius >= 0 && located && stationKm(st, lat, lng) > radius) {
                continue;
            }
            found.add(st);
        }
        if (located) {
            found.sort(Comparator.comparingDouble(st -> stationKm(st, lat, lng)));
        }
        JsonArray a = new JsonArray();
        for (JsonObject st : found) {
            a.add(stationView(st, lat, lng, false, r));
        }
        JsonObject out = reply(found.isEmpty() ? "No station found" : found.size() + " stations found");
        out.add("Station", a);
        return out;
    }

    JsonObject stationDetail(BackendServer.Request r) {
        JsonObject st = station(r);
        JsonObject out = reply(str(st, "name"));
        out.add("Station", stationView(st, doubleParam(r, "latitude", 0), doubleParam(r, "longitude", 0),
                true, r));
        return out;
    }

    JsonObject filterData(BackendServer.Request r) {
        JsonObject out = reply("Filters");
        out.addProperty("max_km", String.valueOf(num(setting(), "max_km")));
        String[][] lists = {{"Facility", "facilities"}, {"Product", "products"}, {"Service", "services"}};
        for (String[] list : lists) {
            JsonArray ids = new JsonArray();
            for (JsonObject item : rows(list[1])) {
                ids.add(item.get("id"));
            }
            out.add(list[0], named(list[1], ids, false, r));
        }
        JsonArray regions = new JsonArray();
        for (JsonElement region : table("regions")) {
            JsonObject v = new JsonObject();
            v.addProperty("region", region.getAsString());
            regions.add(v);
        }
        out.add("Region", regions);
        JsonArray stations = new JsonArray();
        for (JsonObject st : rows("stations")) {
            JsonObject v = new JsonObject();
            v.addProperty("id", num(st, "id"));
            v.addProperty("name", str(st, "name"));
            stations.add(v);
        }
        out.add("Station", stations);
        return out;
    }

    private JsonObject station(BackendServer.Request r) {
        return need("stations", "id", r.get("fuel_station_id"), "Station");
    }

    JsonObject giveReview(BackendServer.Request r) {
        JsonObject u = user(r);
        JsonObject st = station(r);
        double rate = doubleParam(r, "rate", 0);
        if (rate < 0.5 || rate > 5) {
            throw new Failure(400, "Rating must be between 0.5 and 5");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", nextId("reviews", "id"));
        review.addProperty("station_id", num(st, "id"));
        review.addProperty("userid", num(u, "id"));
        review.addProperty("rate", rate);
        review.addProperty("review", r.get("review"));
        review.addProperty("time_stamp", System.currentTimeMillis() / 1000);
        table("reviews").add(review);
        return reply("Thank you for rating " + str(st, "name"));
    }

    private List<JsonObject> reviews(String key, long value) {
        List<JsonObject> found = where("reviews", key, value);
        found.sort(newestFirst("time_stamp"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject review : found) {
            JsonObject st = find("stations", "id", str(review, "station_id"));
            JsonObject v = new JsonObject();
            v.addProperty("id", num(review, "id"));
            v.addProperty("rate", oneDecimal(dbl(review, "rate")));
            v.addProperty("time_stamp", num(review, "time_stamp"));
            v.addProperty("review", str(review, "review"));
            v.addProperty("title", st == null ? "" : str(st, "name"));
            views.add(v);
        }
        return views;
    }

    JsonObject getReviews(BackendServer.Request r) {
        List<JsonObject> views = reviews("station_id", num(station(r), "id"));
        return page(reply(views.size() + " reviews"), "Review", views, r);
    }

    JsonObject myReviews(BackendServer.Request r) {
        List<JsonObject> views = reviews("userid", num(user(r), "id"));
        return page(reply(views.size() + " reviews"), "Review", views, r);
    }

    /** Keeps the feedback on one station. */
    JsonObject giveFeedback(BackendServer.Request r) {
        JsonObject f = feedback(r, num(user(r), "id"));
        JsonObject st = station(r);
        f.addProperty("station_id", num(st, "id"));
        table("feedback").add(f);
        return reply("Thank you for your feedback on " + str(st, "name"));
    }

    /**
     * The nearest station within nearby_km of the position: recorded as a notification of the user
     * and, when the user has a device token, pushed to it the way the real server would.
     */
    JsonObject checkNearby(BackendServer.Request r) {
        double lat = doubleParam(r, "latitude", 0);
        double lng = doubleParam(r, "longitude", 0);
        if (lat == 0 && lng == 0) {
            throw new Failure(400, "Position is required");
        }
        JsonObject u = userOrGuest(r);
        double nearbyKm = dbl(setting(), "nearby_km");
        JsonObject nearest = null;
        for (JsonObject st : rows("stations")) {
            double km = stationKm(st, lat, lng);
            if (km <= nearbyKm && (nearest == null || km < stationKm(nearest, lat, lng))) {
                nearest = st;
            }
        }
        if (nearest == null) {
            return reply("No station nearby");
        }
        String distance = oneDecimal(stationKm(nearest, lat, lng));
        String text = str(nearest, "name") + " fuel station " + distance + " km away";
        if (u != null) {
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId("notifications", "id"));
            n.addProperty("userid", num(u, "id"));
            n.addProperty("station_name", str(nearest, "name"));
            n.addProperty("distance", distance);
            n.addProperty("time_stamp", System.currentTimeMillis());
            table("notifications").add(n);
            if (!str(u, "device_id").isEmpty()) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("text", text);
                data.put("type", "notification_near_by_station");
                data.put("target_id", str(nearest, "id"));
                FirebaseMessaging.send(str(u, "device_id"), data);
            }
        }
        return reply(text);
    }

    JsonObject notificationList(BackendServer.Request r) {
        List<JsonObject> found = where("notifications", "userid", num(user(r), "id"));
        found.sort(newestFirst("time_stamp"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject n : found) {
            views.add(pick(n, "station_name", "distance", "time_stamp"));
        }
        return page(reply(views.size() + " notifications"), "Notification", views, r);
    }

    JsonObject clearNotifications(BackendServer.Request r) {
        long id = num(user(r), "id");
        JsonArray kept = new JsonArray();
        for (JsonObject n : rows("notifications")) {
            if (num(n, "userid") != id) {
                kept.add(n);
            }
        }
        state.add("notifications", kept);
        return reply("Notifications cleared");
    }

    // ---------------------------------------------------------------- directions

    private static double[] point(BackendServer.Request r, String name) {
        String[] parts = r.get(name).split(",");
        try {
            if (parts.length == 2) {
                double[] p = {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                if (Math.abs(p[0]) <= 90 && Math.abs(p[1]) <= 180) {
                    return p;
                }
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        // Google's directions service also accepts an address or place name as origin and
        // destination, and it reports a request it cannot serve through its status field. Here
        // only a "latitude,longitude" pair within range is accepted, and anything else is a 400.
        throw new Failure(400, "Invalid " + name + ": expected <latitude>,<longitude>");
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** Google's encoded polyline: each coordinate times 1e5, as deltas, in 5-bit chunks. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /**
     * maps/api/directions/json: a route in Google's shape, as far as the app reads it (routes, legs,
     * steps and each step's encoded polyline), from origin to destination: first along the
     * origin's parallel to the corner (origin latitude, destination longitude), then along the
     * destination's meridian.
     */
    JsonObject directions(BackendServer.Request r) {
        double[] from = point(r, "origin");
        double[] to = point(r, "destination");
        double[] corner = {from[0], to[1]};
        JsonArray steps = new JsonArray();
        double totalKm = 0;
        double[][][] legs = {{from, corner}, {corner, to}};
        for (double[][] leg : legs) {
            double km = distanceKm(leg[0][0], leg[0][1], leg[1][0], leg[1][1]);
            if (km == 0) {
                continue;
            }
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encodePolyline(List.of(leg[0], leg[1])));
            JsonObject step = new JsonObject();
            step.add("polyline", polyline);
            steps.add(step);
            totalKm += km;
        }
        JsonObject leg = new JsonObject();
        leg.add("steps", steps);
        JsonObject route = new JsonObject();
        route.add("legs", array(leg));
        // Google's answer also carries a top-level status, and each leg and step has its own
        // distance, duration and locations. This one gives only the polyline steps and puts the
        // summed length of its two straight legs in the message.
        JsonObject out = reply("Route of " + oneDecimal(totalKm) + " km");
        out.add("routes", array(route));
        return out;
    }

    // ---------------------------------------------------------------- card/*, redem/*, store/*

    /** The card of card_id when it belongs to the user of userid; 404 otherwise. */
    private JsonObject ownCard(BackendServer.Request r) {
        JsonObject u = user(r);
        JsonObject card = need("cards", "card_id", r.get("card_id"), "Card");
        if (num(card, "owner_id") != num(u, "id")) {
            throw new Failure(404, "Card not found");
        }
        return card;
    }

    private List<JsonObject> ofCard(String table, JsonObject card, String dateKey) {
        List<JsonObject> found = where(table, "card_id", num(card, "card_id"));
        found.sort(newestFirst(dateKey));
        return found;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject v = new JsonObject();
        for (String key : keys) {
            v.add(key, from.get(key));
        }
        return v;
    }

    JsonObject cardList(BackendServer.Request r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject card : where("cards", "owner_id", num(user(r), "id"))) {
            JsonObject v = pick(card, "card_id", "card_number");
            v.addProperty("card_brand_image", url(str(card, "card_brand_image"), r));
            v.addProperty("card_expiry", num(card, "expiration_date"));
            views.add(v);
        }
        return page(reply(views.size() + " cards"), "card_list", views, r);
    }

    JsonObject addCard(BackendServer.Request r) {
        JsonObject u = user(r);
        String number = cardNumber(r);
        JsonObject card = find("cards", "card_number", number);
        boolean valid = canAdd(card, u);
        if (valid) {
            sendCardOtp(u, card, str(u, "mobile_number"));
        }
        JsonObject out = reply(valid ? "An OTP was sent to your mobile number" : "Invalid card number");
        out.addProperty("is_valid", valid ? "Y" : "N");
        return out;
    }

    JsonObject verifyCard(BackendServer.Request r) {
        JsonObject u = user(r);
        String number = cardNumber(r);
        String code = required(r, "otp", "OTP");
        String key = num(u, "id") + ":" + number;
        if (!code.equals(cardOtps.get(key))) {
            throw new Failure(400, "Invalid OTP");
        }
        JsonObject card = find("cards", "card_number", number);
        if (!canAdd(card, u)) {
            throw new Failure(400, "This card is registered to another user");
        }
        cardOtps.remove(key);
        card.addProperty("owner_id", num(u, "id"));
        return reply("Card added successfully");
    }

    JsonObject cardDetails(BackendServer.Request r) {
        JsonObject card = ownCard(r);
        JsonObject out = reply(str(card, "card_type"));
        out.add("card_details", pick(card, "card_type", "card_number", "activation_date",
                "expiration_date", "is_offer_available", "is_reward"));
        return out;
    }

    JsonObject cardRevalues(BackendServer.Request r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : ofCard("revalues", ownCard(r), "re_value_date")) {
            views.add(pick(o, "value", "re_value_date", "station_name"));
        }
        return page(reply(views.size() + " revalues"), "revalue_list", views, r);
    }

    JsonObject cardTransactions(BackendServer.Request r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : ofCard("transactions", ownCard(r), "transaction_date")) {
            views.add(pick(o, "ltrs_value", "price", "transaction_date", "station_name"));
        }
        return page(reply(views.size() + " transactions"), "transaction_list", views, r);
    }

    private JsonArray usedCoupons(JsonObject card) {
        JsonArray used = card.getAsJsonArray("used_coupons");
        if (used == null) {
            used = new JsonArray();
            card.add("used_coupons", used);
        }
        return used;
    }

    JsonObject cardOffer(BackendServer.Request r) {
        JsonObject card = ownCard(r);
        JsonObject offer = str(card, "is_offer_available").equals("Y")
                ? find("offers", "offer_id", str(card, "offer_id")) : null;
        if (offer == null) {
            throw new Failure(404, "No offer available");
        }
        List<JsonObject> used = new ArrayList<>();
        for (JsonElement e : usedCoupons(card)) {
            used.add(e.getAsJsonObject());
        }
        used.sort(newestFirst("used_date"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject u : used) {
            JsonObject store = find("stores", "store_id", str(u, "store_id"));
            JsonObject coupon = store == null ? null : coupon(store, str(u, "coupon_id"));
            JsonObject v = new JsonObject();
            v.addProperty("coupon_title", coupon == null ? "" : str(coupon, "coupon_title"));
            v.addProperty("coupon_used_date", num(u, "used_date"));
            v.addProperty("store_logo", store == null ? "" : url(str(store, "store_logo"), r));
            views.add(v);
        }
        JsonObject out = reply(str(offer, "offer_name"));
        out.addProperty("offer_id", num(offer, "offer_id"));
        out.addProperty("offer_name", str(offer, "offer_name"));
        out.addProperty("offer_start_date", num(offer, "offer_start_date"));
        out.addProperty("offer_end_date", num(offer, "offer_end_date"));
        return page(out, "used_coupon_list", views, r);
    }

    private long availablePoints(JsonObject card) {
        long points = num(card, "reward_points");
        for (JsonObject o : ofCard("redemptions", card, "redemption_date")) {
            if (num(o, "status") == 3) {
                points -= num(o, "point");
            }
        }
        return points;
    }

    JsonObject redeemHistory(BackendServer.Request r) {
        JsonObject card = ownCard(r);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : ofCard("redemptions", card, "redemption_date")) {
            views.add(pick(o, "point", "redemption_value", "redemption_date", "status"));
        }
        JsonObject out = reply(views.size() + " redemptions");
        out.addProperty("total_available_points", availablePoints(card));
        return page(out, "redemption_history_list", views, r);
    }

    JsonObject redeemPackages(BackendServer.Request r) {
        ownCard(r);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : rows("redeem_packages")) {
            views.add(pick(o, "point", "package_id", "package_title", "package_description"));
        }
        views.sort(Comparator.comparingLong(o -> num(o, "point")));
        return page(reply(views.size() + " packages"), "redeem_point_package_list", views, r);
    }

    JsonObject redeemPoint(BackendServer.Request r) {
        JsonObject card = ownCard(r);
        JsonObject u = user(r);
        if (!str(card, "is_reward").equals("Y")) {
            throw new Failure(400, "This card does not collect reward points");
        }
        JsonObject pack = need("redeem_packages", "package_id", r.get("package_id"), "Package");
        if (availablePoints(card) < num(pack, "point")) {
            throw new Failure(400, "Not enough points for " + str(pack, "package_title"));
        }
        JsonObject redemption = null;
        for (JsonObject o : ofCard("redemptions", card, "redemption_date")) {
            if (num(o, "status") == 2 && num(o, "userid") == num(u, "id")
                    && num(o, "package_id") == num(pack, "package_id")) {
                redemption = o;
            }
        }
        if (redemption == null) {
            redemption = new JsonObject();
            redemption.addProperty("redeempoint_id", nextId("redemptions", "redeempoint_id"));
            redemption.addProperty("card_id", num(card, "card_id"));
            redemption.addProperty("userid", num(u, "id"));
            redemption.addProperty("package_id", num(pack, "package_id"));
            redemption.addProperty("point", num(pack, "point"));
            redemption.addProperty("redemption_value", str(pack, "package_title"));
            redemption.addProperty("status", 2);
            table("redemptions").add(redemption);
        }
        String code = otp();
        redemption.addProperty("redemption_date", System.currentTimeMillis() / 1000);
        redemption.addProperty("otp", code);
        send("sms", str(u, "mobile_number"), "Reward redemption code",
                "Your reward redemption code is " + code + ". Do not share it with anyone.", null);
        JsonObject out = reply("An OTP was sent to your mobile number");
        out.addProperty("redeempoint_id", num(redemption, "redeempoint_id"));
        return out;
    }

    JsonObject redeemVerification(BackendServer.Request r) {
        JsonObject u = user(r);
        JsonObject redemption = need("redemptions", "redeempoint_id", r.get("redeempoint_id"), "Redemption");
        if (num(redemption, "userid") != num(u, "id")) {
            throw new Failure(404, "Redemption not found");
        }
        if (!r.get("card_id").isEmpty() && !r.get("card_id").equals(str(redemption, "card_id"))
                || !r.get("package_id").isEmpty() && !r.get("package_id").equals(str(redemption, "package_id"))) {
            throw new Failure(400, "This code belongs to another redemption");
        }
        if (num(redemption, "status") != 2) {
            throw new Failure(400, "This redemption is already completed");
        }
        String code = required(r, "otp", "OTP");
        if (str(redemption, "otp").isEmpty() || !code.equals(str(redemption, "otp"))) {
            throw new Failure(400, "Invalid OTP");
        }
        JsonObject card = find("cards", "card_id", str(redemption, "card_id"));
        if (availablePoints(card) < num(redemption, "point")) {
            throw new Failure(400, "Not enough points");
        }
        redemption.addProperty("status", 3);
        redemption.addProperty("otp", "");
        redemption.addProperty("redemption_date", System.currentTimeMillis() / 1000);
        return reply("You redeemed " + num(redemption, "point") + " points for "
                + str(redemption, "redemption_value"));
    }

    private JsonObject offer(BackendServer.Request r) {
        return need("offers", "offer_id", r.get("offer_id"), "Offer");
    }

    private JsonObject store(BackendServer.Request r) {
        return need("stores", "store_id", r.get("store_id"), "Store");
    }

    JsonObject offerCategories(BackendServer.Request r) {
        JsonObject offer = offer(r);
        JsonObject out = reply(str(offer, "offer_name"));
        out.addProperty("offer_name", str(offer, "offer_name"));
        out.addProperty("offer_start_date", num(offer, "offer_start_date"));
        out.addProperty("offer_end_date", num(offer, "offer_end_date"));
        JsonElement categories = offer.get("category_list");
        out.add("category_list", categories == null ? new JsonArray() : categories.deepCopy());
        return out;
    }

    /** Whether the store is a favourite of the user of userid ("N" for guests). */
    private String favourite(BackendServer.Request r, JsonObject store) {
        JsonObject u = userOrGuest(r);
        JsonArray ids = u == null ? null : u.getAsJsonArray("favourite_store_ids");
        return ids != null && ids.contains(store.get("store_id")) ? "Y" : "N";
    }

    JsonObject storeList(BackendServer.Request r) {
        JsonObject offer = offer(r);
        String category = r.get("category_id");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject store : rows("stores")) {
            if (num(store, "offer_id") == num(offer, "offer_id")
                    && (category.isEmpty() || str(store, "category_id").equals(category))) {
                JsonObject v = pick(store, "store_id", "store_name", "store_address");
                v.addProperty("store_logo", url(str(store, "store_logo"), r));
                v.addProperty("is_favourite", favourite(r, store));
                views.add(v);
            }
        }
        return page(reply(views.size() + " stores"), "store_list", views, r);
    }

    JsonObject addRemoveFavourite(BackendServer.Request r) {
        JsonObject u = user(r);
        JsonObject store = store(r);
        String action = r.get("action_type");
        if (!action.equals("Y") && !action.equals("N")) {
            throw new Failure(400, "action_type must be Y or N");
        }
        JsonArray ids = u.getAsJsonArray("favourite_store_ids");
        if (ids == null) {
            ids = new JsonArray();
            u.add("favourite_store_ids", ids);
        }
        while (ids.remove(store.get("store_id"))) {
            // drop every copy; a Y adds one back
        }
        if (action.equals("Y")) {
            ids.add(store.get("store_id"));
        }
        return reply(str(store, "store_name") + (action.equals("Y") ? " added to" : " removed from")
                + " your favourites");
    }

    private static JsonObject coupon(JsonObject store, String couponId) {
        JsonArray coupons = store.getAsJsonArray("coupons");
        if (coupons != null) {
            for (JsonElement e : coupons) {
                if (str(e.getAsJsonObject(), "id").equals(couponId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean couponUsed(JsonObject card, JsonObject coupon) {
        for (JsonElement e : usedCoupons(card)) {
            if (str(e.getAsJsonObject(), "coupon_id").equals(str(coupon, "id"))) {
                return true;
            }
        }
        return false;
    }

    JsonObject storeDetail(BackendServer.Request r) {
        JsonObject store = store(r);
        JsonObject card = r.get("card_id").isEmpty() ? null : find("cards", "card_id", r.get("card_id"));
        if (card != null && !str(card, "owner_id").equals(r.get("userid"))) {
            card = null;
        }
        JsonObject out = reply(str(store, "store_name"));
        for (String key : new String[]{"store_name", "store_address", "store_facebook_link",
                "store_instagram_link", "store_snapchat_link", "store_website_link"}) {
            out.addProperty(key, str(store, key));
        }
        out.addProperty("store_whatsapp_contact_number", num(store, "store_whatsapp_contact_number"));
        out.addProperty("store_contact_number", num(store, "store_contact_number"));
        out.addProperty("is_favourite", favourite(r, store));
        JsonArray images = new JsonArray();
        JsonArray stored = store.getAsJsonArray("image_list");
        if (stored != null) {
            for (JsonElement image : stored) {
                images.add(url(image.getAsString(), r));
            }
        }
        out.add("image_list", images);
        JsonArray coupons = new JsonArray();
        JsonArray storedCoupons = store.getAsJsonArray("coupons");
        if (storedCoupons != null) {
            for (JsonElement e : storedCoupons) {
                JsonObject coupon = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("id", num(coupon, "id"));
                v.addProperty("coupon_title", str(coupon, "coupon_title"));
                v.addProperty("is_coupon_used", card != null && couponUsed(card, coupon) ? "Y" : "N");
                v.addProperty("coupon_description", str(coupon, "coupon_description"));
                coupons.add(v);
            }
        }
        out.add("coupon_list", coupons);
        return out;
    }

    JsonObject redeemCoupon(BackendServer.Request r) {
        JsonObject card = ownCard(r);
        JsonObject store = store(r);
        JsonObject coupon = coupon(store, r.get("coupon_id"));
        if (coupon == null) {
            throw new Failure(404, "Coupon not found");
        }
        if (!str(card, "is_offer_available").equals("Y") || num(card, "offer_id") != num(store, "offer_id")) {
            throw new Failure(400, "This coupon is not part of your card's offer");
        }
        if (!r.get("m_pin").equals(str(store, "merchant_pin"))) {
            throw new Failure(400, "Invalid PIN");
        }
        if (couponUsed(card, coupon)) {
            throw new Failure(400, "This coupon was already used with this card");
        }
        JsonObject used = new JsonObject();
        used.addProperty("coupon_id", num(coupon, "id"));
        used.addProperty("store_id", num(store, "store_id"));
        used.addProperty("used_date", System.currentTimeMillis() / 1000);
        usedCoupons(card).add(used);
        return reply(str(coupon, "coupon_title") + " redeemed at " + str(store, "store_name"));
    }
}
