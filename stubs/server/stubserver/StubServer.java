/*
 * Stands in for the two servers the app talks to and that cannot be reached here: the cookbook
 * service (HttpURL.COOKBOOK_URL, setting cookbook.url) and the library's ad/config service
 * (HttpApi.EASOU_SERVER_URL, setting myad.url, paths under /myad/). Loopback only. The answers are
 * computed from the JSON files in stubs/server/data (read relative to the working directory, the
 * project root) with real filtering and paging; images are generated solid-colour PNGs.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    /**
     * Set only after a successful bind and start. A BindException leaves it null, so a later start
     * call tries to bind again; start being synchronized stops two callers from binding at once.
     */
    private static HttpServer sServer;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Both data objects are read once and never changed afterwards; answers either build new
     * objects, wrap the stored elements in new arrays, or change a deep copy.
     */
    private final JsonObject mCookbook;
    private final JsonObject mMyad;
    /**
     * Feedback accepted by feedback/insert.do is kept only in memory for the life of this
     * instance, and each add is made under a lock on this array.
     */
    private final JsonArray mFeedback = new JsonArray();

    /**
     * A missing data file, or one whose top level is not a JSON object, makes construction throw;
     * start turns that into a RuntimeException.
     */
    private StubServer(File dir) throws IOException {
        mCookbook = read(new File(dir, "cookbook.json"));
        mMyad = read(new File(dir, "myad.json"));
    }

    public static synchronized void start(int port) {
        if (sServer != null) {
            return;
        }
        try {
            // A backlog of 0 leaves the connection queue length to the system default.
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new StubServer(new File("stubs/server/data")));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so the
            // server never keeps a test or app JVM alive.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    server.start();
                }
            });
            t.setDaemon(true);
            t.start();
            // Waits until HttpServer.start has returned on the daemon thread, so the server is
            // listening before sServer is set and this method returns.
            t.join();
            sServer = server;
        } catch (BindException e) {
            // Already served on this port, e.g. by this class from another Robolectric sandbox.
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        // With no argument the server listens on 18765; "java stubserver.StubServer 9000" would
        // use 9000, and an argument that is not a number throws before anything is bound.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("StubServer on http://127.0.0.1:" + port);
        // Joining the current thread never returns, which keeps main alive while the dispatcher
        // thread, being a daemon, could not.
        Thread.currentThread().join();
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Query-string and body parameters go into one map with the body parsed second, so a key sent
     * in both keeps the body's value. Any exception, including a parameter that does not parse as
     * a number, becomes a 500 answer with a cookbook-style body.
     */
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<String, String>();
            parse(ex.getRequestURI().getRawQuery(), p);
            InputStream in = ex.getRequestBody();
            // The body is read as form-encoded text whatever the method or content type; an empty
            // body adds nothing.
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            // /myad/images/a.png and /images/a.png are served alike, since only the last path
            // segment is passed on.
            if (path.startsWith("/myad/images/") || path.startsWith("/images/")) {
                image(ex, path.substring(path.lastIndexOf('/') + 1));
            } else if (path.startsWith("/myad/")) {
                JsonElement answer = myad(path.substring("/myad/".length()), p);
                // An unknown /myad/ path gets a 404 with the same paged shape as a success: with
                // no rows parameter, pageSize is 1, pageTotal is 0 and rows is empty.
                send(ex, answer == null ? 404 : 200, answer == null ? page(p, new JsonArray(), "接口不存在") : answer);
            } else {
                // Image URLs in cookbook answers are built from the request's Host header, so they
                // point back at whatever host and port the client used.
                JsonObject answer = cookbook(path, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
                send(ex, answer == null ? 404 : 200, answer == null ? result(404, "接口不存在", null) : answer);
            }
        } catch (Exception e) {
            send(ex, 500, result(500, "服务器错误：" + e, null));
        }
    }

    // ---- cookbook service ----

    private JsonObject cookbook(String path, Map<String, String> p, String base) {
        // Routes by exact path, or by prefix and ".do" suffix for the detail routes, and returns
        // the whole envelope, or null so handle answers 404. A detail id that matches nothing
        // still returns an envelope with code 404, which handle sends with HTTP status 200.
        if (path.equals("/ingredient/classify/queryAll.do")) {
            return result(200, "查询成功", mCookbook.get("classify"));
        }
        if (path.equals("/ingredient/pageQuery.do")) {
            JsonArray found = new JsonArray();
            for (JsonElement e : mCookbook.getAsJsonArray("ingredients")) {
                JsonObject o = e.getAsJsonObject();
                // isRecommend=1 keeps only recommended items, and any other value or none applies
                // no such filter; a classifyId parameter must equal the item's classifyId compared
                // as text.
                if ("1".equals(p.get("isRecommend")) && !"1".equals(str(o, "isRecommend"))) continue;
                if (p.get("classifyId") != null && !p.get("classifyId").equals(str(o, "classifyId"))) continue;
                // List rows carry only id, name, image and cuisine, with image turned into an
                // absolute URL under /images/, which the image route serves.
                JsonObject row = new JsonObject();
                row.addProperty("id", str(o, "id"));
                row.addProperty("name", str(o, "name"));
                row.addProperty("image", base + "/images/" + str(o, "image"));
                row.addProperty("cuisine", str(o, "cuisine"));
                found.add(row);
            }
            // This route pages by currentPage and pageSize, defaulting to page 1 of 10, and data
            // is the bare slice with no total; 23 matches with currentPage=3 give items 20 to 22.
            int page = num(p.get("currentPage"), 1);
            int size = num(p.get("pageSize"), 10);
            return result(200, "查询成功", slice(found, page, size));
        }
        if (path.startsWith("/ingredient/details/") && path.endsWith(".do")) {
            JsonObject o = find(mCookbook.getAsJsonArray("ingredients"), "id", between(path, "/ingredient/details/"));
            if (o == null) {
                return result(404, "食材不存在", null);
            }
            // Working on a deep copy keeps the stored item's bare image names and filter fields
            // for later requests; changing the stored recipes would prefix their URLs again on
            // every call.
            JsonObject d = o.deepCopy();
            d.remove("id");
            d.remove("classifyId");
            d.remove("isRecommend");
            d.addProperty("image", base + "/images/" + str(o, "image"));
            // An unknown classifyId gives an empty classifyName, not an error.
            JsonObject classify = find(mCookbook.getAsJsonArray("classify"), "id", str(o, "classifyId"));
            d.addProperty("classifyName", classify == null ? "" : str(classify, "name"));
            // Each ingredient needs a recipesList array; without one this loop throws and the
            // request ends as a 500.
            for (JsonElement r : d.getAsJsonArray("recipesList")) {
                JsonObject recipe = r.getAsJsonObject();
                recipe.addProperty("image", base + "/images/" + str(recipe, "image"));
            }
            return result(200, "查询成功", d);
        }
        if (path.equals("/knowledge/classroom/queryAll.do")) {
            // List entries keep only id and problem; description and details come from the details
            // route.
            JsonArray list = new JsonArray();
            for (JsonElement e : mCookbook.getAsJsonArray("knowledge")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(e.getAsJsonObject(), "id"));
                row.addProperty("problem", str(e.getAsJsonObject(), "problem"));
                list.add(row);
            }
            return result(200, "查询成功", list);
        }
        if (path.startsWith("/knowledge/details/details/") && path.endsWith(".do")) {
            JsonObject o = find(mCookbook.getAsJsonArray("knowledge"), "id", between(path, "/knowledge/details/details/"));
            if (o == null) {
                return result(404, "知识不存在", null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("problem", str(o, "problem"));
            d.addProperty("description", str(o, "description"));
            // details goes out as JSON text, which the screen parses a second time.
            d.addProperty("details", mGson.toJson(o.get("details")));
            return result(200, "查询成功", d);
        }
        return null;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        // Cookbook envelope: code and message are always present, and data is added only when it
        // is non-null, so error answers have no data key.
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    // ---- library ad/config service ----

    private JsonObject myad(String path, Map<String, String> p) {
        // Each list route filters one array of myad.json by request parameters and wraps the
        // result with page; a parameter that is absent does not filter at all.
        if (path.equals("myadManage/getPageListByAppId.do")) {
            return page(p, filter(mMyad.getAsJsonArray("apps"), "typeApp", p.get("typeApp"),
                    "isBannerOrWall", p.get("isBannerOrWall")), "查询成功");
        }
        if (path.equals("channelManage/getPageListByAppId.do")) {
            return page(p, filter(mMyad.getAsJsonArray("channels"), "curAppId", p.get("curAppId"),
                    "channel", p.get("channel")), "查询成功");
        }
        if (path.equals("setAdManage/getPageListByTypeApp.do")) {
            return page(p, filter(mMyad.getAsJsonArray("setads"), "typeApp", p.get("typeApp"), null, null), "查询成功");
        }
        if (path.equals("versionManage/getPageListByAppId.do")) {
            JsonArray found = new JsonArray();
            // Only versions newer than the client's vercode are listed. A missing vercode counts
            // as 0, so every matching version is returned; vercode=5 keeps entries with vercode 6
            // and up. Each version entry needs a numeric vercode.
            int vercode = num(p.get("vercode"), 0);
            for (JsonElement e : filter(mMyad.getAsJsonArray("versions"), "appId", p.get("appId"), "myPackage", p.get("myPackage"))) {
                if (e.getAsJsonObject().get("vercode").getAsInt() > vercode) {
                    found.add(e);
                }
            }
            return page(p, found, "查询成功");
        }
        if (path.equals("functional/control/getControl.do")) {
            return page(p, filter(mMyad.getAsJsonArray("controls"), "appId", p.get("appId"), null, null), "查询成功");
        }
        if (path.equals("feedback/insert.do")) {
            String info = p.get("info");
            JsonObject answer = new JsonObject();
            answer.addProperty("page", 1);
            answer.addProperty("pageSize", 0);
            answer.addProperty("pageTotal", 0);
            // Blank or whitespace-only info is refused with a message and not stored, still with
            // HTTP 200; neither answer has a rows key.
            if (info == null || info.trim().length() == 0) {
                answer.addProperty("message", "反馈内容不能为空");
                return answer;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("appId", p.get("appId"));
            entry.addProperty("info", info);
            entry.addProperty("contact", p.get("contact"));
            synchronized (mFeedback) {
                mFeedback.add(entry);
            }
            answer.addProperty("message", "提交成功，感谢您的反馈");
            return answer;
        }
        return null;
    }

    private static JsonObject page(Map<String, String> p, JsonArray all, String message) {
        // Pages by page and rows, unlike the cookbook's currentPage and pageSize. With rows absent
        // the page size is the whole list, at least 1, so one page holds everything. 7 items with
        // rows=3 give pageTotal (7+3-1)/3 = 3, and page 3 holds only item 6; rows=0 divides by
        // zero, which handle answers with a 500.
        int page = num(p.get("page"), 1);
        int rows = num(p.get("rows"), Math.max(all.size(), 1));
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pageSize", rows);
        o.addProperty("pageTotal", (all.size() + rows - 1) / rows);
        o.addProperty("message", message);
        o.add("rows", slice(all, page, rows));
        return o;
    }

    /**
     * Keeps the objects whose k1 value equals v1 and, when both k2 and v2 are given, whose k2
     * value equals v2; a null v1 or v2 skips that test. Values are compared as text, so a JSON
     * number 3 matches the parameter "3", and an object without the key never matches a given
     * value.
     */
    private static JsonArray filter(JsonArray all, String k1, String v1, String k2, String v2) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (v1 != null && !v1.equals(str(o, k1))) continue;
            if (k2 != null && v2 != null && !v2.equals(str(o, k2))) continue;
            found.add(o);
        }
        return found;
    }

    // ---- shared helpers ----

    private static JsonArray slice(JsonArray all, int page, int size) {
        // Pages are 1-based: page n covers indexes (n-1)*size to n*size-1, cut at the end of the
        // list. A page past the end gives an empty array, so with 5 items and size 2, page 3 gives
        // item 4 and page 4 gives nothing.
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < page * size && i < all.size(); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * Returns the first object whose key, read as text, equals value, or null when none does;
     * value must not be null.
     */
    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Strips the prefix and the trailing ".do", so /ingredient/details/7.do with prefix
     * /ingredient/details/ gives "7".
     */
    private static String between(String path, String prefix) {
        return path.substring(prefix.length(), path.length() - ".do".length());
    }

    /**
     * A missing key and a JSON null both give null, and a number or boolean comes back as its
     * text.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(String s, int def) {
        // An absent or empty parameter gives the default; anything else must parse as an int once
        // trimmed, or the NumberFormatException ends the request as a 500.
        return s == null || s.length() == 0 ? def : Integer.parseInt(s.trim());
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.length() == 0) {
            return;
        }
        // Splits on & and URL-decodes keys and values as UTF-8. A pair without = gets an empty
        // value, and a repeated key keeps its last value, so "tag&x=1+2&x=3" gives tag="" and
        // x="3".
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        // Any name ending in .png gets an image, whether or not the data files mention it; other
        // names get a 404 JSON answer.
        if (!name.endsWith(".png")) {
            send(ex, 404, result(404, "图片不存在", null));
            return;
        }
        // A small solid square whose colour follows from the name, so different images differ.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // ORing in 0x808080 sets the top bit of each colour channel, so every channel is at least
        // 128 and the squares stay light.
        int rgb = name.hashCode() | 0x808080;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        write(ex, 200, "image/png", bytes.toByteArray());
    }

    private void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        write(ex, status, "application/json;charset=UTF-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact byte count is passed as the length, so non-empty bodies go out with a fixed
        // Content-Length, and closing the body stream ends the exchange.
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
