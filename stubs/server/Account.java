/*
 * Registers the app server's account, profile and friend/group list paths on a Backend. Each path
 * is a handler that reads the call's parameters and either returns Backend.ok with a message and a
 * map or list, or throws Backend.fail with the message the app shows. All handlers share the
 * Backend's Store, so a user created or merged by one path is what later calls see. Sign-in paths
 * end in profile, which issues a fresh token. A WeChat sign-in may instead answer with newWxUser,
 * after which the app calls user/is-old-user or user/third-login-bind to attach a phone.
 */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (see Backend): the account, profile and list paths.
 * Phone accounts register with the SMS code the Backend accepts; a WeChat sign-in code stands for
 * the WeChat user's openid; a WeChat account needs a phone bound before it can sign in.
 */
class Account {
    /**
     * Nickname given both to an account created by WeChat sign-in and to the WeChat link recorded
     * on an existing account.
     */
    static final String WX_NAME = "微信用户";

    static void register(Backend b) {
        Store s = b.store;

        // Checks run in the order phone, SMS code, password pair, then duplicate phone, so a wrong
        // code is reported even for a number already registered; the phone doubles as the first
        // nickname.
        b.route("user/reg", c -> {
            String phone = c.phone();
            c.checkCode("check_code");
            String password = password(c);
            if (s.byPhone(phone) != null) throw Backend.fail("该手机号已注册");
            Store.User u = s.newUser();
            u.phone = phone;
            u.nickname = phone;
            u.setPassword(password);
            return Backend.ok("注册成功", profile(b, u, true));
        });
        b.route("user/login", c -> {
            Store.User u = s.byPhone(c.get("phone"));
            // An unknown phone and a wrong password give the same failure.
            if (u == null || !u.checkPassword(c.get("password"))) throw Backend.fail("账号或密码错误");
            return Backend.ok("登录成功", profile(b, u, true));
        });
        b.route("user/sms-login", c -> {
            Store.User u = s.byPhone(c.phone());
            // The code is checked before the missing account is reported, so an unregistered
            // number with a wrong code gets the code error.
            c.checkCode("code");
            if (u == null) throw Backend.fail("该手机号未注册");
            return Backend.ok("登录成功", profile(b, u, true));
        });
        b.route("user/retrieve-pass", c -> {
            Store.User u = s.byPhone(c.phone());
            c.checkCode("check_code");
            String password = password(c);
            if (u == null) throw Backend.fail("该手机号未注册");
            u.setPassword(password);
            return Backend.ok("密码修改成功", profile(b, u, true));
        });
        b.route("user/new-token", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            // The new token travels under the key "msg" of the data map.
            r.put("msg", s.issueToken(c.user()));
            return Backend.ok("成功", r);
        });
        b.route("user/wx-login", c -> {
            String openid = c.get("code");
            if (openid.isEmpty()) throw Backend.fail("微信授权失败");
            // A non-empty encrypted user_id switches this path from sign-in to linking WeChat to
            // that existing account.
            String bindTo = c.secret("user_id");
            if (!bindTo.isEmpty()) {
                // A signed-in user links a WeChat account to withdraw to.
                Store.User u = s.users.get(bindTo);
                if (u == null) throw Backend.fail("用户不存在");
                // Only wxNickname is set in this branch, and the answer carries no token.
                u.wxNickname = WX_NAME;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("wx_is_auth", "1");
                r.put("wx_nickname", u.wxNickname);
                return Backend.ok("授权成功", r);
            }
            Store.User u = s.byOpenid(openid);
            // A first sign-in with an unseen openid creates a phoneless account named WX_NAME.
            if (u == null) {
                u = s.newUser();
                u.wxOpenid = openid;
                u.nickname = WX_NAME;
            }
            // Without a phone the answer carries only userId and is_new "1", so the app goes on to
            // bind a phone before it gets a token.
            if (u.phone == null) return Backend.ok("请绑定手机号", newWxUser(u));
            return Backend.ok("登录成功", profile(b, u, true));
        });
        b.route("user/is-old-user", c -> {
            // Follows a phoneless WeChat sign-in: w must be a WeChat account, then the SMS code
            // for the given phone is checked.
            Store.User w = wxUser(c);
            String phone = c.phone();
            c.checkCode("check_code");
            Store.User old = s.byPhone(phone);
            // No account has this phone yet, so the answer again asks for a password, and the
            // phone is not stored on w here.
            if (old == null) return Backend.ok("请设置登录密码", newWxUser(w));
            // An existing phone account absorbs the WeChat sign-in through merge and is signed in.
            return Backend.ok("登录成功", profile(b, merge(s, w, old), true));
        });
        b.route("user/third-login-bind", c -> {
            Store.User w = wxUser(c);
            String phone = c.phone();
            c.checkCode("check_code");
            Store.User old = s.byPhone(phone);
            // A WeChat account can only be re-bound to its own phone: with w.phone "A", phone "B"
            // fails, while phone "A" reaches merge with old == w, which returns w unchanged.
            if (w.phone != null && !w.phone.equals(phone)) throw Backend.fail("该微信已绑定其他手机号");
            if (old != null) w = merge(s, w, old);
            // Set after merge so the surviving account, old or w, carries the phone.
            w.phone = phone;
            return Backend.ok("绑定成功", profile(b, w, true));
        });

        b.route("me/user-message", c -> {
            Store.User me = c.user();
            // The target comes from the encrypted user_id; the caller need not be their friend.
            Store.User u = s.users.get(c.secret("user_id"));
            if (u == null) throw Backend.fail("用户不存在");
            return Backend.ok("成功", member(b, me, u));
        });
        b.route("me/nickname", c -> {
            Store.User me = c.user();
            String name = c.get("new_name");
            if (name.isEmpty()) throw Backend.fail("昵称不能为空");
            me.nickname = name;
            return Backend.ok("修改成功", null);
        });
        b.route("me/sex", c -> {
            Store.User me = c.user();
            String sex = c.get("sex");
            // Only "1" and "2" are accepted as sex values.
            if (!sex.equals("1") && !sex.equals("2")) throw Backend.fail("性别错误");
            me.sex = sex;
            return Backend.ok("修改成功", null);
        });
        b.route("me/upload-file-oss", c -> {
            Store.User me = c.user();
            byte[] data;
            try {
                // The MIME decoder skips line breaks inside the upload; malformed Base64 becomes
                // an empty array so both cases end in the single failure below.
                data = Base64.getMimeDecoder().decode(c.get("file"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) throw Backend.fail("上传失败");
            // Store.random(6) gives each upload a fresh file name under the user's id.
            me.avatar = me.id + "_" + Store.random(6) + ".jpg";
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("avatar_url", b.saveFile(me.avatar, data));
            return Backend.ok("上传成功", r);
        });
        // Answers with a shallow copy of the Backend's args map.
        b.route("common/get-args", c -> Backend.ok("成功", new LinkedHashMap<>(b.args)));

        b.route("friend-group/friend-list", c -> {
            Store.User me = c.user();
            List<Object> list = new ArrayList<>();
            // me.friends maps each friend's id to the caller's remark; each id is looked up again
            // in s.users for phone_search.
            for (String id : me.friends.keySet()) {
                Map<String, Object> f = member(b, me, s.users.get(id));
                f.put("phone_search", s.users.get(id).phoneSearch);
                list.add(f);
            }
            return Backend.ok("成功", list);
        });
        b.route("friend-group/group-list", c -> {
            Store.User me = c.user();
            List<Object> list = new ArrayList<>();
            // Every group whose member map holds the caller is listed, in the Store's group order.
            for (Store.Group g : s.groups.values()) if (g.members.containsKey(me.id)) list.add(group(b, me, g));
            return Backend.ok("成功", list);
        });
        b.route("friend-group/group-message", c -> {
            Store.User me = c.user();
            Store.Group g = s.groups.get(c.secret("group_id"));
            if (g == null) throw Backend.fail("群不存在");
            // Membership is checked before group() fills in the caller's own group nickname.
            if (!g.members.containsKey(me.id)) throw Backend.fail("你不在该群中");
            Map<String, Object> r = group(b, me, g);
            List<Object> users = new ArrayList<>();
            // g.members maps each member id to that member's name in the group, sent as herename.
            for (Map.Entry<String, String> m : g.members.entrySet()) {
                Map<String, Object> u = member(b, me, s.users.get(m.getKey()));
                u.put("herename", m.getValue());
                users.add(u);
            }
            r.put("users", users);
            return Backend.ok("成功", r);
        });
    }

    /** password and re_pass: both given and equal. */
    private static String password(Backend.Call c) {
        String p = c.get("password");
        if (p.isEmpty()) throw Backend.fail("请输入密码");
        if (!p.equals(c.get("re_pass"))) throw Backend.fail("两次密码不一致");
        return p;
    }

    /** The WeChat account named by the encrypted user_id. */
    private static Store.User wxUser(Backend.Call c) {
        Store.User w = c.backend().store.users.get(c.secret("user_id"));
        // A phone-only account is refused too, since these paths only continue a WeChat sign-in.
        if (w == null || w.wxOpenid == null) throw Backend.fail("用户不存在");
        return w;
    }

    /** The WeChat sign-in moves to the phone's existing account; the phoneless WeChat account goes. */
    private static Store.User merge(Store s, Store.User w, Store.User old) {
        // Same account when the WeChat account already has this phone; nothing moves.
        if (w == old) return old;
        // A phone account already tied to a WeChat openid cannot take a second one.
        if (old.wxOpenid != null) throw Backend.fail("该手机号已绑定其他微信");
        old.wxOpenid = w.wxOpenid;
        // The WeChat account is dropped once its openid has moved, so only old holds that openid.
        s.remove(w);
        return old;
    }

    private static Map<String, Object> newWxUser(Store.User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", u.id);
        // is_new "1" with no token tells the app this account still needs a phone or a password.
        r.put("is_new", "1");
        return r;
    }

    /** The signed-in user's own record, as the login answers carry it; a new token when asked. */
    static Map<String, Object> profile(Backend b, Store.User u, boolean newToken) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", u.id);
        // newToken false reuses the stored token; every caller in this class passes true.
        r.put("token", newToken ? b.store.issueToken(u) : u.token);
        r.put("nickname", u.nickname);
        r.put("phone", u.phone);
        r.put("sex", u.sex);
        r.put("avatarUrl", b.fileUrl(u.avatar));
        r.put("has_pay_pass", u.hasPayPassword() ? "1" : "0");
        r.put("lock_password", u.lockPassword);
        r.put("lock_state", u.lockState);
        r.put("privacy_lock", u.privacyLock);
        r.put("privacy_lock_time", u.privacyLockTime);
        r.put("privacy_password", u.privacyPassword);
        r.put("phone_search", u.phoneSearch);
        // A phone-only account sends an empty unionid rather than null.
        r.put("unionid", u.wxOpenid == null ? "" : u.wxOpenid);
        r.put("url", b.fileUrl(Play.GAME_PAGE));
        r.put("channel", u.gifted ? "3" : "1"); // "1" offers the new-user gift; "3" as the app stores it once claimed
        return r;
    }

    /** Another user as the caller sees them: friend "1" if they are the caller's friend, and the caller's remark. */
    static Map<String, Object> member(Backend b, Store.User me, Store.User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_id", u.id);
        r.put("phone", u.phone);
        r.put("nickname", u.nickname);
        r.put("sex", u.sex);
        r.put("avatar_url", b.fileUrl(u.avatar));
        // friend and remark both come from the caller's friends map; a non-friend gets "0" and an
        // empty remark.
        r.put("friend", me.friends.containsKey(u.id) ? "1" : "0");
        r.put("remark", me.friends.getOrDefault(u.id, ""));
        return r;
    }

    static Map<String, Object> group(Backend b, Store.User me, Store.Group g) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("group_id", g.id);
        r.put("group_name", g.name);
        r.put("is_rename", g.renamed ? "1" : "0");
        r.put("group_main_id", g.ownerId);
        r.put("group_notice", g.notice);
        // The caller's own name in the group, null if the caller is not a member; both callers
        // here pass only groups the caller belongs to.
        r.put("nickname", g.members.get(me.id));
        r.put("code_permission", g.codePermission);
        r.put("groupAvatars", b.fileUrl(g.avatar));
        return r;
    }
}
