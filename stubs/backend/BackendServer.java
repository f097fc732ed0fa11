/* Stand-in for the app's own backend, which cannot be had here, written from the calls the app
 * makes (the backend contract in the shared notes, api.md and API-ADDITIONS.md). This class is the
 * HTTP side: a JDK HttpServer on the loopback address, reading the params of every request from
 * the query string, a form body or a multipart body, checking encrypted_data, routing each path of
 * ApiEndpoints (and the Directions call) to BackendData, and serving the pages, uploaded files,
 * placeholder images and the outbox. Run it alone with main(); tests use start(port) and stop(). */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    public static final int DEFAULT_PORT = 8765;

    /** The params, uploaded files and Host header of one request. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        /** Part name -> the path the uploaded file is served at ("/files/<name>"). */
        final Map<String, String> files = new HashMap<>();
        String host;

        /** The param trimmed, or "" when absent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** encrypted_data the app sends without a session key: HMAC-SHA256("HMAC_SECRET_KEY", "0"). */
    private static final String[] SIGNATURES = signatures("0");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson PRETTY = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    private final HttpServer http;
    private final BackendData data;
    private final Map<String, Upload> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    private BackendServer(HttpServer http, BackendData data) {
        this.http = http;
        this.data = data;
    }

    /** The data file: system property backend.data, else stubs/backend/backend-data.json. */
    static Path dataFile() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/backend-data.json"));
    }

    /** Starts a server on the loopback address with a fresh state from the data file; port 0 picks one. */
    public static BackendServer start(int port) {
        try {
            BackendData data = BackendData.load(dataFile());
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, data);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** E.g. "http://127.0.0.1:8765/", ending in "/" as the app's base URL must. */
    public String baseUrl() {
        InetSocketAddress address = http.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/";
    }

    /** The mails and SMS the server would have sent, oldest first. */
    public List<BackendData.Message> outbox() {
        return data.outbox();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening at " + server.baseUrl() + " (data: "
                + dataFile().toAbsolutePath() + "); outbox at " + server.baseUrl() + "outbox");
    }

    // ---------------------------------------------------------------- routing

    private JsonObject route(String path, Request r) {
        switch (path) {
            case "user/login": return data.login(r);
            case "user/register": return data.register(r);
            case "user/forgotpassword": return data.forgotPassword(r);
            case "user/resendemail": return data.resendEmail(r);
            case "user/getprofile": return data.getProfile(r);
            case "user/getad": return data.getAd(r);
            case "user/changepassword": return data.changePassword(r);
            case "user/editprofile": return data.editProfile(r);
            case "user/logout": return data.logout(r);
            case "user/cmspages": return data.cmsPages(r);
            case "user/updatedevice": return data.updateDevice(r);
            case "user/adlist": return data.adList(r);
            case "user/sendotp": return data.sendOtp(r);
            case "feelingstation/search": return data.searchStations(r);
            case "feelingstation/filterdata": return data.filterData(r);
            case "feelingstation/givereview": return data.giveReview(r);
            case "feelingstation/givefeedback": return data.giveFeedback(r);
            case "feelingstation/getreviews": return data.getReviews(r);
            case "feelingstation/myreviews": return data.myReviews(r);
            case "feelingstation/submitfeedback": return data.submitFeedback(r);
            case "feelingstation/notificationlist": return data.notificationList(r);
            case "feelingstation/clearnotification": return data.clearNotifications(r);
            case "feelingstation/checknearby": return data.checkNearby(r);
            case "feelingstation/detail": return data.stationDetail(r);
            case "redem/redeempointpackage": return data.redeemPackages(r);
            case "redem/redeempoint": return data.redeemPoint(r);
            case "redem/redeemverification": return data.redeemVerification(r);
            case "redem/redeemcoupon": return data.redeemCoupon(r);
            case "redem/redeemhistory": return data.redeemHistory(r);
            case "card/getcardlist": return data.cardList(r);
            case "card/addcard": return data.addCard(r);
            case "card/addcardverifaction": return data.verifyCard(r);
            case "card/getcarddetails": return data.cardDetails(r);
            case "card/getcardrevalues": return data.cardRevalues(r);
            case "card/getcardtransaction": return data.cardTransactions(r);
            case "card/getcardoffer": return data.cardOffer(r);
            case "store/getoffercategorylist": return data.offerCategories(r);
            case "store/getstorelist": return data.storeList(r);
            case "store/addremovefavourite": return data.addRemoveFavourite(r);
            case "store/getstoredetail": return data.storeDetail(r);
            case "maps/api/directions/json": return data.directions(r);
            default: throw new BackendData.Failure(404, "Unknown path: " + path);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("POST")) {
                sendJson(ex, 405, BackendData.reply("Use GET or POST"));
                return;
            }
            Request r = read(ex);
            if (path.startsWith("files/")) {
                Upload upload = files.get(path.substring("files/".length()));
                if (upload == null) {
                    sendJson(ex, 404, BackendData.reply("File not found"));
                } else {
                    send(ex, 200, upload.type, upload.bytes);
                }
            } else if (path.startsWith("media/")) {
                sendMedia(ex, path.substring("media/".length()));
            } else if (path.startsWith("pages/")) {
                try {
                    send(ex, 200, "text/html; charset=utf-8",
                            data.page(path.substring("pages/".length())).getBytes(StandardCharsets.UTF_8));
                } catch (BackendData.Failure f) {
                    sendHtml(ex, f.code, "Not found", f.getMessage(), null);
                }
            } else if (path.equals("verify")) {
                try {
                    sendHtml(ex, 200, "Email verified", data.verifyEmail(r.get("token")), null);
                } catch (BackendData.Failure f) {
                    sendHtml(ex, f.code, "Email not verified", f.getMessage(), null);
                }
            } else if (path.equals("reset")) {
                handleReset(ex, method, r);
            } else if (path.equals("outbox")) {
                send(ex, 200, "application/json; charset=utf-8",
                        PRETTY.toJson(data.outboxJson(r)).getBytes(StandardCharsets.UTF_8));
            } else {
                checkSignature(r);
                JsonObject answer;
                synchronized (data) {
                    answer = route(path, r);
                }
                sendJson(ex, 200, answer);
            }
        } catch (BackendData.Failure f) {
            sendJson(ex, f.code, BackendData.reply(f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, BackendData.reply("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The page of a password reset link: GET shows a form, POST sets the password. */
    private void handleReset(HttpExchange ex, String method, Request r) throws IOException {
        String token = r.get("token");
        try {
            if (method.equals("POST")) {
                sendHtml(ex, 200, "Password changed", data.resetPassword(token, r.get("password")), null);
            } else {
                String form = "<form method=\"post\" action=\"/reset\"><input type=\"hidden\" name=\"token\" value=\""
                        + escape(token) + "\"><p>New password for " + escape(data.resetName(token))
                        + ":</p><input type=\"password\" name=\"password\"> <button>Save</button></form>";
                sendHtml(ex, 200, "Choose a new password", null, form);
            }
        } catch (BackendData.Failure f) {
            sendHtml(ex, f.code, "Password not changed", f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- requests

    private Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty()
                ? baseUrl().substring("http://".length(), baseUrl().length() - 1) : host;
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
            if (!m.find()) {
                throw new BackendData.Failure(400, "Multipart body without a boundary");
            }
            parseMultipart(body, m.group(1) != null ? m.group(1) : m.group(2), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String form, Request r) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                r.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new BackendData.Failure(400, "Malformed form data");
            }
        }
    }

    /**
     * A part without a filename is a field, whatever its Content-Type (the app sends its text parts
     * as multipart/form-data); a part with one is a file, kept and served at /files/<name>.
     */
    private void parseMultipart(byte[] body, String boundary, Request r) {
        // ISO-8859-1 maps each byte to one char, so offsets in the string are offsets in the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                return;
            }
            if (all.startsWith("\r\n", start)) {
                start += 2;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                throw new BackendData.Failure(400, "Malformed multipart body");
            }
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String disposition = "";
                for (String line : part.substring(0, headerEnd).split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        disposition = line;
                    }
                }
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(disposition, "name");
                String filename = attribute(disposition, "filename");
                if (name != null && filename == null) {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                } else if (name != null) {
                    r.files.put(name, keep(filename, content));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String disposition, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(disposition);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** Keeps an uploaded file in memory; answers the path it is served at. */
    private String keep(String filename, byte[] content) {
        String clean = filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = uploads.incrementAndGet() + "-" + (clean.isEmpty() ? "upload" : clean);
        String lower = clean.toLowerCase();
        String type = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png" : "application/octet-stream";
        files.put(name, new Upload(content, type));
        return "/files/" + name;
    }

    private static String[] signatures(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("HMAC_SECRET_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return new String[]{hex.toString(), Base64.getEncoder().encodeToString(hash)};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** encrypted_data may be absent, empty, or the HMAC of "0" in lowercase hex or Base64. */
    private static void checkSignature(Request r) {
        String value = r.params.get("encrypted_data");
        if (value == null || value.isEmpty() || value.equals(SIGNATURES[0]) || value.equals(SIGNATURES[1])) {
            return;
        }
        throw new BackendData.Failure(401, "Invalid encrypted_data");
    }

    // ---------------------------------------------------------------- answers

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendHtml(HttpExchange ex, int code, String title, String text, String html)
            throws IOException {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + escape(title) + "</title></head><body><h2>" + escape(title) + "</h2>"
                + (text != null ? "<p>" + escape(text) + "</p>" : "") + (html != null ? html : "")
                + "</body></html>";
        send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** /media/<name>.png or .jpg: a plain placeholder picture whose colour comes from the name. */
    private static void sendMedia(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase();
        boolean png = lower.endsWith(".png");
        if (!png && !lower.endsWith(".jpg") && !lower.endsWith(".jpeg")) {
            sendJson(ex, 404, BackendData.reply("No such media: only placeholder pictures are served"));
            return;
        }
        int hash = name.hashCode();
        int colour = 0x404040 | (hash & 0xbfbfbf);
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                boolean band = (x + y) / 20 % 2 == 0;
                image.setRGB(x, y, band ? colour : (colour & 0xfefefe) >> 1);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", out);
        send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }
}
