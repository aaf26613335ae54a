// Part of the replacement for the ERP server that cannot be had: HTTP on 127.0.0.1, the request
// envelope, sessions, the dispatch of TX codes and /app endpoints to the handlers, article pages
// and the uploaded pictures.
package erpserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The replacement ERP server. Tests start it in-process; main runs it alone. */
public class ErpServer {
    /** TX codes answered without a logged-in session (log in, SMS, password reset, version check). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("12101001", "12101003", "12101004", "12101009"));

    private final int mPort;
    private final Store mStore = new Store();
    private final Map<String, Store.H> mHandlers = new HashMap<>();
    private HttpServer mHttp;

    /** @param port the port to listen on, 0 for any free one */
    public ErpServer(int port) {
        mPort = port;
        Accounts.register(mHandlers);
        School.register(mHandlers);
        Lessons.register(mHandlers);
        Money.register(mHandlers);
    }

    public void start() throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort), 0);
        mHttp.createContext("/", this::serve);
        mHttp.createContext("/upload/", this::picture);
        mHttp.start();
    }

    public void stop() {
        if (mHttp != null) mHttp.stop(0);
    }

    public int port() { return mHttp.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The last code sent by SMS to this mobile (a verification code, used or not, or the initial password), as its phone's inbox shows it. */
    public String smsCodeFor(String mobile) {
        synchronized (mStore) { return mStore.sms.get(mobile); }
    }

    public static void main(String[] args) throws IOException {
        ErpServer s = new ErpServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.mStore.smsOut = (mobile, code) -> System.out.println("SMS to " + mobile + ": " + code);
        s.start();
        System.out.println("ERP replacement server on " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String page = Accounts.articlePage(mStore, ex.getRequestURI().getPath());
        if (page != null) {
            send(ex, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = type.startsWith("multipart/") ? multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")) : null;
            String json = parts != null ? new String(parts.getOrDefault("APP_REQUEST_JSON", new byte[0]), StandardCharsets.UTF_8)
                    : form(new String(body, StandardCharsets.UTF_8)).get("APP_REQUEST_JSON");
            JsonObject env = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            JsonObject cmd = env.has("commandInfo") && env.get("commandInfo").isJsonObject() ? env.getAsJsonObject("commandInfo") : new JsonObject();
            if (path.endsWith("/front_borrowList.html")) cmd.addProperty("page", query.getOrDefault("page", "1"));
            String tx = path.endsWith("/TrainVans.html") ? Store.s(env, "TX_CODE") : path.replaceAll("^.*?(/app/|/front_)", "$1");
            synchronized (mStore) {
                Store.Req r = new Store.Req(mStore, cmd, parts);
                r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                Store.H h = mHandlers.get(tx);
                if (h == null) throw Store.fail(Store.REFUSED, "未知请求: " + tx);
                if (path.endsWith("/TrainVans.html") && !OPEN.contains(tx)) r.login();
                reply = h.run(r);
            }
        } catch (Store.Fail f) {
            reply = Store.o("RET_CODE", f.code, "RET_DESC", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Store.o("RET_CODE", "99999999", "RET_DESC", "请求无法处理: " + e);
        }
        if (!reply.has("RET_CODE")) {
            reply.addProperty("RET_CODE", Store.OK);
            reply.addProperty("RET_DESC", "成功");
        }
        send(ex, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** GET of an uploaded picture at the path its upload answered (/upload/N.jpg): the bytes received. */
    private void picture(HttpExchange ex) throws IOException {
        byte[] b;
        synchronized (mStore) { b = mStore.files.get(ex.getRequestURI().getPath()); }
        if (b == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        send(ex, "image/jpeg", b);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        return m;
    }

    /** Parts of a multipart/form-data body by field name; file parts are keyed "file:<n>:<file name>". */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) name = "file:" + parts.size() + ":" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
