package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server (see Backend): the games, the app lock, privacy settings and feedback.
 * The game page is a small page that calls the app's "jsBridge"; the new-user gift is given once a user.
 */
public class Play {
    private static final Map<Backend, List<String[]>> FEEDBACK = new WeakHashMap<>();

    /** The feedback received: {userId, content} in order. */
    public static List<String[]> feedback(Backend b) {
        synchronized (b.store) {
            return new ArrayList<>(FEEDBACK.get(b));
        }
    }

    /** The game hub page the sign-in answers and activity/url point at. */
    static final String GAME_PAGE = "games.html";

    static void register(Backend b) {
        Store s = b.store;
        List<String[]> feedback = new ArrayList<>();
        FEEDBACK.put(b, feedback);
        byte[] page = ("<html><body>"
                + "<button onclick='jsBridge.chargeMoney()'>充值</button>"
                + "<button onclick='jsBridge.gameRecharge(\"{\\\"game\\\":\\\"guess\\\"}\")'>竞猜充值</button>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8), banner = banner();
        b.saveFile(GAME_PAGE, page);

        b.route("activity/image", c -> {
            c.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("image", b.saveFile("banner.png", banner));
            r.put("url", b.fileUrl(GAME_PAGE));
            return Backend.ok("成功", List.of(r));
        });
        b.route("activity/url", c -> {
            c.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("url", b.fileUrl(GAME_PAGE));
            return Backend.ok("成功", r);
        });
        b.route("activity/first-give", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msg", c.user().gifted ? "0" : "1");
            return Backend.ok("成功", r);
        });
        b.route("activity/kou-hong-gift", c -> {
            Store.User me = c.user();
            if (me.gifted) throw Backend.fail("您已领取过新用户礼品");
            me.gifted = true;
            return Backend.ok("领取成功", null);
        });
        b.route("activity/money", c -> {
            c.user();
            return Backend.ok("成功", Arrays.asList("10", "30", "50", "100", "200", "500"));
        });
        b.route("activity/guess-money", c -> {
            c.user();
            List<Object> list = new ArrayList<>();
            for (String[] m : new String[][]{{"10", "0"}, {"50", "5"}, {"100", "15"}}) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("chargeMoney", m[0]);
                r.put("giftMoney", m[1]);
                list.add(r);
            }
            return Backend.ok("成功", list);
        });

        b.route("me/suggest", c -> {
            Store.User me = c.user();
            String content = c.get("content");
            if (content.isEmpty()) throw Backend.fail("反馈的问题不得为空");
            feedback.add(new String[]{me.id, content});
            return Backend.ok("感谢您的反馈", null);
        });
        b.route("me/set-phone-search", c -> {
            Store.User me = c.user();
            String v = c.get("phone_search");
            if (!v.equals("0") && !v.equals("1")) throw Backend.fail("参数错误");
            me.phoneSearch = v;
            return Backend.ok("设置成功", null);
        });
        b.route("me/set-privacy-password", c -> {
            Store.User me = c.user();
            String p = c.secret("privacy_password");
            if (p.length() < 4) throw Backend.fail("至少连接4个点");
            if (!p.equals(c.secret("re_privacy_password"))) throw Backend.fail("两次手势密码不一致");
            me.privacyPassword = Store.digest("MD5", p);
            me.privacyLock = "1";
            return Backend.ok("设置成功", null);
        });
        b.route("me/privacy-lock-time", c -> {
            Store.User me = c.user();
            String t = c.get("privacy_time");
            if (!t.matches("[135]")) throw Backend.fail("参数错误");
            me.privacyLockTime = t;
            return Backend.ok("设置成功", null);
        });
        b.route("me/close-privacy-pass", c -> {
            Store.User me = c.user();
            if (!me.checkPayPassword(c.secret("pay_pass"))) throw new Backend.Fail("1008", "支付密码错误");
            me.privacyLock = "0";
            me.privacyPassword = "";
            me.privacyLockTime = "-1";
            return Backend.ok("关闭成功", null);
        });
    }

    private static byte[] banner() {
        try {
            BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xE5407A));
            g.fillRect(0, 0, 320, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
