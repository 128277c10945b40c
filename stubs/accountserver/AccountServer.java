// Stands in for the app's account server (captcha image, SMS code, login, user info, apply), in memory on loopback.
package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class AccountServer {

    private static final String PREFIX = "/szb/travel/account/";
    private static final String CAPTCHA_PATH = "/api/travel/account/getVerificationCodeImage";
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static class User {
        final String id;
        final String mobile;
        final String token;
        final CopyOnWriteArrayList<String> flags = new CopyOnWriteArrayList<>();

        User(String id, String mobile, String token) {
            this.id = id; this.mobile = mobile; this.token = token;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AccountServer start(int port) {
        try {
            return new AccountServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start account server on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String lastSmsCode(String mobile) {
        return mobile == null ? null : codes.get(mobile);
    }

    /** The captcha code that the image for this verifyId shows, or null before that image was asked for. */
    public String captcha(String verifyId) {
        return verifyId == null ? null : captchas.get(verifyId);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(CAPTCHA_PATH)) {
                String query = ex.getRequestURI().getRawQuery();
                sendCaptcha(ex, parseForm(new ByteArrayInputStream(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8))).get("verifyId"));
                return;
            }
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            Map<String, String> form = parseForm(ex.getRequestBody());
            Map<String, Object> answer;
            switch (name) {
                case "getMobileCode": answer = getMobileCode(form); break;
                case "login": answer = login(form); break;
                case "info": answer = info(ex.getRequestHeaders().getFirst("token")); break;
                case "apply": answer = apply(ex.getRequestHeaders().getFirst("token"), form.get("flag")); break;
                default: send(ex, 404, null); return;
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> getMobileCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return envelope(400, "请输入有效的手机号码");
        if (isEmpty(form.get("verifyId")) || isEmpty(form.get("verifyCode"))) return envelope(400, "请输入图形验证码");
        if (!form.get("verifyCode").equalsIgnoreCase(captchas.get(form.get("verifyId")))) return envelope(400, "图形验证码错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是" + code);
        return with(envelope(200, "成功"), "verifyCode", code);
    }

    private Map<String, Object> login(Map<String, String> form) {
        String mobile = form.get("mobile");
        String code = form.get("code");
        if (mobile == null || isEmpty(code) || !code.equals(codes.get(mobile))) return envelope(400, "短信验证码错误");
        User user = usersByMobile.computeIfAbsent(mobile, m -> {
            User u = new User(String.valueOf(nextId.getAndIncrement()), m, UUID.randomUUID().toString());
            usersByToken.put(u.token, u);
            return u;
        });
        return with(envelope(200, "成功"), "info", user.token);
    }

    private Map<String, Object> info(String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) return envelope(401, "请先登录");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobile", user.mobile);
        info.put("name", "");
        info.put("idCard", "");
        info.put("flag", String.join(";", user.flags));
        info.put("infoId", user.id);
        return with(envelope(200, "成功"), "info", info);
    }

    private Map<String, Object> apply(String token, String flag) {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) return envelope(401, "请先登录");
        if (isEmpty(flag)) return envelope(400, "申请类型不能为空");
        user.flags.addIfAbsent(flag);
        return envelope(200, "成功");
    }

    /** A PNG of the code kept for verifyId; a new verifyId gets a new random code. */
    private void sendCaptcha(HttpExchange ex, String verifyId) throws IOException {
        if (isEmpty(verifyId)) { send(ex, 404, null); return; }
        String code = captchas.computeIfAbsent(verifyId, id -> {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 4; i++) letters.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
            System.out.println("[captcha " + id + "] " + letters);
            return letters.toString();
        });
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 12, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The envelope: code and msg; 200 means success. */
    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        if (body == null) { ex.sendResponseHeaders(status, -1); return; }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
