package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvirel.meyoo.utils.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's own backend server (the ApiService paths under Constant.RootUrl), which
 * can't be had here: a small working replacement with in-memory state (Store), listening on
 * 127.0.0.1 only. Every request is a form POST; its sign (BodyEntry) is checked against this
 * server's sign string, and what RsaUtils encrypts is decrypted with this server's own key pair.
 * Answers are {"code","msg","results"}: code "0" success, "1" refused, "1001" bad sign, "1002"
 * unknown rong_token. Uploaded files are served back at GET /files/name. Started for the app, it
 * tells other users through the IM cloud in the same JVM (Cloud); started alone, it tells nobody.
 */
public class Backend {
    static final String DEFAULT_AVATAR = "avatar_default.png";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Thrown by a path to answer with an error envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final String signString;
    private final KeyPair keys;
    private volatile String smsCode = "1234";
    public final Store store = new Store();
    /** common/get-args: the limits the app reads (the same defaults as Constant). */
    public final Map<String, String> args = new LinkedHashMap<>();
    private final Map<String, Function<Call, Map<String, Object>>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The IM cloud in this JVM; null when the backend runs alone. */
    private Cloud cloud;

    public Backend(int port) throws IOException {
        this(port, null);
    }

    /** signString null: a random one. */
    public Backend(int port, String signString) throws IOException {
        this.signString = signString != null ? signString : Store.random(16);
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        args.put("max_group_pack_num", "100");
        args.put("max_aa_num", "50");
        args.put("lowest_withdraw_money", "10");
        args.put("withdraw_text", "提现手续费1%，最低10元");
        args.put("lowest_recharge_money", "1");
        files.put(DEFAULT_AVATAR, defaultAvatar());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Account.register(this);
        Friends.register(this);
        Chat.register(this);
        Groups.register(this);
        RedPackets.register(this);
        Wallet.register(this);
        Play.register(this);
    }

    /** Starts one on a free port and points Constant.RootUrl, PublicKey and SignString at it. */
    public static Backend startForApp() throws IOException {
        Backend b = new Backend(0);
        b.cloud = new Cloud(b);
        b.start();
        Constant.RootUrl = b.getBaseUrl();
        Constant.PublicKey = b.getPublicKeyBase64();
        Constant.SignString = b.getSignString();
        return b;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "0"));
        Backend b = new Backend(port, System.getProperty("sign"));
        if (System.getProperty("sms") != null) b.setSmsCode(System.getProperty("sms"));
        b.start();
        System.out.println(b.getBaseUrl());
        System.out.println("SignString=" + b.getSignString());
        System.out.println("PublicKey=" + b.getPublicKeyBase64());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getSignString() {
        return signString;
    }

    public String getPublicKeyBase64() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /** Sends a notice through the IM cloud, when there is one. */
    void tell(Consumer<Cloud> notice) {
        if (cloud != null) notice.accept(cloud);
    }

    /** Whether user is on owner's blacklist (kept in the IM cloud; none without one). */
    boolean blacklisted(Store.User owner, Store.User user) {
        return cloud != null && cloud.blacklisted(owner, user);
    }

    void route(String path, Function<Call, Map<String, Object>> answer) {
        routes.put(path, answer);
    }

    /** Stores a file and answers the URL it is served at. */
    String saveFile(String name, byte[] data) {
        files.put(name, data);
        return fileUrl(name);
    }

    String fileUrl(String name) {
        return getBaseUrl() + "files/" + name;
    }

    static Map<String, Object> ok(String msg, Object results) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", msg);
        m.put("results", results);
        return m;
    }

    static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
                byte[] data = files.get(path.substring(6));
                send(ex, data == null ? 404 : 200, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg", data);
                return;
            }
            Function<Call, Map<String, Object>> answer = routes.get(path);
            if (answer == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", null);
                return;
            }
            Map<String, String> params = new TreeMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            Map<String, Object> reply;
            try {
                if (!sign(params).equals(params.get("sign"))) throw new Fail("1001", "签名错误");
                synchronized (store) {
                    reply = answer.apply(new Call(params));
                }
            } catch (Fail f) {
                reply = new LinkedHashMap<>();
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data == null ? -1 : data.length);
        if (data != null) try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        ex.close();
    }

    /** MD5 (lower-case hex) of "timestamp=<t>&version=<v>" followed by the sign string, as BodyEntry signs. */
    String sign(Map<String, String> params) {
        return Store.digest("MD5", "timestamp=" + params.get("timestamp") + "&version=" + params.get("version") + signString);
    }

    /** Decrypts what RsaUtils.rsaEncode encrypted (RSA/ECB/PKCS1Padding, Base64), block by block. */
    String decrypt(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 256) out.write(c.doFinal(data, i, Math.min(256, data.length - i)));
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw fail("参数错误");
        }
    }

    private static byte[] defaultAvatar() {
        try {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xC8D2DC));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(30, 14, 36, 36);
            g.fillOval(14, 56, 68, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its parameters and the checks the paths share. */
    class Call {
        final Map<String, String> params;

        Call(Map<String, String> params) {
            this.params = params;
        }

        Backend backend() {
            return Backend.this;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** A parameter the app passes through RsaUtils. */
        String secret(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? "" : decrypt(v).trim();
        }

        /** The user whose rong_token this is; an unknown one answers 1002. */
        Store.User user() {
            Store.User u = store.byToken(params.get("rong_token"));
            if (u == null) throw new Fail("1002", "登录已失效，请重新登录");
            return u;
        }

        /** Phone format as the app's StringCheck: 11 digits starting with 1. */
        String phone() {
            String p = get("phone");
            if (!p.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
            return p;
        }

        void checkCode(String key) {
            if (!get(key).equals(smsCode)) throw fail("验证码错误");
        }
    }
}
