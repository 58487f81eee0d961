package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server (see Backend): its in-memory state. Accounts, tokens,
 * friendships and groups. Callers hold the Backend's lock while they read or change it.
 */
public class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public final String id;
        public String phone, nickname, sex = "0", avatar = Backend.DEFAULT_AVATAR, phoneSearch = "1";
        public String wxOpenid, wxNickname, token;
        /** Wallet gesture lock and privacy (start) lock, as the login answer carries them; passwords as MD5 hex of the gesture. */
        public String lockPassword = "", lockState = "0", privacyLock = "0", privacyPassword = "", privacyLockTime = "";
        public BigDecimal balance = BigDecimal.ZERO;
        /** Whether the user has claimed the new-user gift (activity/kou-hong-gift). */
        public boolean gifted;
        /** Friend's id → the remark this user gave that friend ("" for none). */
        public final Map<String, String> friends = new LinkedHashMap<>();
        private String salt, passHash, payPassHash;

        User(String id) {
            this.id = id;
        }

        public void setPassword(String password) {
            salt = random(8);
            passHash = hash(salt + password);
        }

        public boolean checkPassword(String password) {
            return passHash != null && password != null && passHash.equals(hash(salt + password));
        }

        public void setPayPassword(String password) {
            payPassHash = password == null ? null : hash(salt + "pay" + password);
        }

        public boolean checkPayPassword(String password) {
            return payPassHash != null && password != null && payPassHash.equals(hash(salt + "pay" + password));
        }

        public boolean hasPayPassword() {
            return payPassHash != null;
        }
    }

    public static class Group {
        public final String id;
        public String name, ownerId, notice = "", codePermission = "1", avatar = Backend.DEFAULT_AVATAR;
        public boolean renamed;
        /** Member's id → the name that member uses in this group ("" for none). */
        public final Map<String, String> members = new LinkedHashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int nextUser = 10001, nextGroup = 50001;

    public User newUser() {
        User u = new User(String.valueOf(nextUser++));
        u.salt = random(8);
        users.put(u.id, u);
        return u;
    }

    public void remove(User u) {
        users.remove(u.id);
        if (u.token != null) tokens.remove(u.token);
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public User byOpenid(String openid) {
        for (User u : users.values()) if (openid != null && openid.equals(u.wxOpenid)) return u;
        return null;
    }

    public User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A new token "<userId>@<random>" for the user; the one it had stops working. */
    public String issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = u.id + "@" + random(12);
        tokens.put(u.token, u.id);
        return u.token;
    }

    public Group newGroup(User owner, String name) {
        Group g = new Group(String.valueOf(nextGroup++));
        g.name = name;
        g.ownerId = owner.id;
        g.members.put(owner.id, "");
        groups.put(g.id, g);
        return g;
    }

    public void befriend(User a, User b) {
        a.friends.putIfAbsent(b.id, "");
        b.friends.putIfAbsent(a.id, "");
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hash(String s) {
        return digest("SHA-256", s);
    }

    static String digest(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
