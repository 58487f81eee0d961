package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the app's own server (see Backend): friends, friend requests, remarks, blacklist, phone-book matching, complaints.
 * A request (system-notification, add-match-friend) is kept until the target accepts it with add-friend, and goes to
 * the target as a ContactNotificationMessage; accepting sends the requester the "AddFriend" command. A user on the
 * target's blacklist (the IM cloud's) can't ask.
 */
public class Friends {
    private static final Map<Backend, Friends> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private final Backend b;

    /** Target's id → (requester's id → the message of their latest request). */
    public final Map<String, Map<String, String>> requests = new HashMap<>();
    /** User's id → (requester's id → the remark given before accepting). */
    public final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** Complaints as "<from id> user:<id>:<content>" or "<from id> group:<id>:<content>". */
    public final List<String> complaints = new ArrayList<>();

    private Friends(Backend b) {
        this.b = b;
    }

    /** The friend state of a backend. */
    public static Friends of(Backend b) {
        return ALL.get(b);
    }

    /** Records a request from {@code from} to {@code to} and sends it to them, as system-notification does. */
    public void request(Store.User from, Store.User to, String message, String extra) {
        requests.computeIfAbsent(to.id, k -> new LinkedHashMap<>()).put(from.id, message);
        b.tell(c -> c.request(from, to, message, extra));
    }

    static void register(Backend b) {
        Store s = b.store;
        Friends f = new Friends(b);
        ALL.put(b, f);

        b.route("friend-group/find-friend", c -> {
            Store.User me = c.user();
            String q = c.get("phone").isEmpty() ? c.get("search") : c.get("phone");
            Store.User u = s.byPhone(q);
            if (u == null || !"1".equals(u.phoneSearch) && !me.friends.containsKey(u.id)) throw Backend.fail("该用户不存在");
            if (u == me) throw Backend.fail("不能添加自己为好友");
            Map<String, Object> r = Account.member(b, me, u);
            r.put("phone_search", u.phoneSearch);
            return Backend.ok("查询成功", r);
        });
        b.route("friend-group/system-notification", c -> {
            Store.User me = c.user();
            f.request(me, askable(b, me, c.secret("into_id")), c.get("message"), c.get("extra"));
            return Backend.ok("发送成功", null);
        });
        b.route("friend-group/add-match-friend", c -> {
            Store.User me = c.user();
            int sent = 0;
            for (String phone : c.get("phones").split(",")) {
                Store.User u = s.byPhone(phone.trim());
                if (u == null || u == me || me.friends.containsKey(u.id) || b.blacklisted(u, me)) continue;
                f.request(me, u, c.get("message"), c.get("extra"));
                sent++;
            }
            if (sent == 0) throw Backend.fail("没有可添加的好友");
            return Backend.ok("发送成功", null);
        });
        b.route("friend-group/add-friend", c -> {
            Store.User me = c.user();
            Store.User u = s.byPhone(c.get("phone"));
            if (u == null) throw Backend.fail("用户不存在");
            if (me.friends.containsKey(u.id)) throw Backend.fail("你们已经是好友了");
            Map<String, String> mine = f.requests.getOrDefault(me.id, new HashMap<>());
            if (mine.remove(u.id) == null) throw Backend.fail("对方未向你发送好友请求");
            s.befriend(me, u);
            String remark = f.remarks.getOrDefault(me.id, new HashMap<>()).remove(u.id);
            if (remark != null) me.friends.put(u.id, remark);
            Map<String, String> theirs = f.requests.get(u.id);
            if (theirs != null) theirs.remove(me.id);
            b.tell(n -> n.command(me, null, "AddFriend", "", Collections.singletonList(u.id)));
            return Backend.ok("添加成功", null);
        });
        b.route("friend-group/del-friend", c -> {
            Store.User me = c.user();
            Store.User u = friend(s, me, c.secret("into_id"));
            me.friends.remove(u.id);
            u.friends.remove(me.id);
            return Backend.ok("删除成功", null);
        });
        b.route("friend-group/remark", c -> {
            Store.User me = c.user();
            Store.User u = friend(s, me, c.secret("into_id"));
            me.friends.put(u.id, c.get("remark"));
            return Backend.ok("修改成功", null);
        });
        b.route("friend-group/set-remark", c -> {
            Store.User me = c.user();
            Store.User u = s.users.get(c.secret("into_id"));
            if (u == null) throw Backend.fail("用户不存在");
            f.remarks.computeIfAbsent(me.id, k -> new HashMap<>()).put(u.id, c.get("remark"));
            return Backend.ok("修改成功", null);
        });
        b.route("friend-group/match-phone", c -> {
            Store.User me = c.user();
            List<Object> list = new ArrayList<>();
            for (String phone : c.get("phones").split(",")) {
                Store.User u = s.byPhone(phone.trim());
                if (u == null || u == me || !"1".equals(u.phoneSearch)) continue;
                Map<String, Object> r = Account.member(b, me, u);
                r.put("phone_search", u.phoneSearch);
                list.add(r);
            }
            return Backend.ok("成功", list);
        });
        b.route("friend-group/black-list", c -> {
            Store.User me = c.user();
            Store.User u = s.users.get(c.secret("user_id"));
            if (u == null) throw Backend.fail("用户不存在");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isBlack", b.blacklisted(u, me) ? "1" : "0");
            return Backend.ok("成功", r);
        });
        b.route("me/user-complain", c -> {
            Store.User me = c.user();
            Store.User u = s.users.get(c.secret("complain_id"));
            if (u == null) throw Backend.fail("用户不存在");
            return complain(f, me, "user:" + u.id, c.secret("content"));
        });
        b.route("friend-group/group-complain", c -> {
            Store.User me = c.user();
            Store.Group g = s.groups.get(c.secret("group_id"));
            if (g == null) throw Backend.fail("群不存在");
            return complain(f, me, "group:" + g.id, c.secret("content"));
        });
    }

    /** The user a friend request may go to: another user, not yet a friend, who hasn't blacklisted the asker. */
    private static Store.User askable(Backend b, Store.User me, String id) {
        Store.User u = b.store.users.get(id);
        if (u == null) throw Backend.fail("用户不存在");
        if (u == me) throw Backend.fail("不能添加自己为好友");
        if (me.friends.containsKey(u.id)) throw Backend.fail("你们已经是好友了");
        if (b.blacklisted(u, me)) throw Backend.fail("发送失败，对方拒绝你的消息");
        return u;
    }

    private static Store.User friend(Store s, Store.User me, String id) {
        Store.User u = s.users.get(id);
        if (u == null || !me.friends.containsKey(u.id)) throw Backend.fail("对方不是你的好友");
        return u;
    }

    private static Map<String, Object> complain(Friends f, Store.User me, String about, String content) {
        if (content.isEmpty()) throw Backend.fail("请选择或输入反馈的意见");
        f.complaints.add(me.id + " " + about + ":" + content);
        return Backend.ok("投诉成功", null);
    }
}
