package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (see Backend): groups, their members, names, notices and QR codes.
 * Members may add people, rename the group, set their own name in it, quit it and join by its QR code
 * while the owner allows that; only the owner removes members, edits the notice, sets the QR permission
 * and dismisses the group. A group never renamed is called after its members. Removing members, quitting,
 * dismissing and the QR permission are told to the members through the IM cloud, as no screen sends these.
 */
class Groups {
    static void register(Backend b) {
        Store s = b.store;

        b.route("friend-group/add-group-member", c -> {
            Store.User me = c.user();
            String groupId = c.secret("group_id");
            Store.Group g;
            if (groupId.isEmpty()) {
                g = s.newGroup(me, "");
            } else {
                g = member(c, me);
            }
            for (String id : c.secret("user_ids").split(",")) {
                if (s.users.get(id.trim()) == null) {
                    if (groupId.isEmpty()) s.groups.remove(g.id);
                    throw Backend.fail("用户不存在");
                }
                g.members.putIfAbsent(id.trim(), "");
            }
            name(s, g);
            Map<String, Object> r = new LinkedHashMap<>();
            // Only a new group is answered with its id.
            if (groupId.isEmpty()) r.put("group_id", g.id);
            r.put("group_name", g.name);
            r.put("groupAvatars", b.fileUrl(g.avatar));
            return Backend.ok(groupId.isEmpty() ? "创建成功" : "邀请成功", r);
        });
        b.route("friend-group/del-group-member", c -> {
            Store.User me = c.user();
            Store.Group g = owned(c, me);
            List<String> ids = new ArrayList<>();
            for (String id : c.secret("user_ids").split(",")) {
                id = id.trim();
                if (!g.members.containsKey(id) || id.equals(g.ownerId)) throw Backend.fail("该用户不在群中");
                ids.add(id);
            }
            b.tell(n -> n.command(me, g, "Kicked", n.kicked(me, ids), g.members.keySet()));
            g.members.keySet().removeAll(ids);
            name(s, g);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("group_name", g.name);
            r.put("groupAvatars", b.fileUrl(g.avatar));
            return Backend.ok("移除成功", r);
        });
        b.route("friend-group/quit-group", c -> {
            Store.User me = c.user();
            Store.Group g = member(c, me);
            if (me.id.equals(g.ownerId)) throw Backend.fail("群主不能退群，请解散该群");
            g.members.remove(me.id);
            name(s, g);
            b.tell(n -> n.command(me, g, "Quit", "", g.members.keySet()));
            return Backend.ok("已退出群聊", null);
        });
        b.route("friend-group/dismiss-group", c -> {
            Store.User me = c.user();
            Store.Group g = owned(c, me);
            s.groups.remove(g.id);
            b.tell(n -> n.command(me, g, "Dismiss", "", g.members.keySet()));
            return Backend.ok("群已解散", null);
        });
        b.route("friend-group/modify-group-name", c -> {
            Store.Group g = member(c, c.user());
            String name = c.get("group_name");
            if (name.isEmpty()) throw Backend.fail("群名不得为空");
            g.name = name;
            g.renamed = true;
            return Backend.ok("修改成功", null);
        });
        b.route("friend-group/modify-group-my-name", c -> {
            Store.User me = c.user();
            Store.Group g = member(c, me);
            String name = c.get("nickname");
            if (name.isEmpty()) throw Backend.fail("昵称不得为空");
            g.members.put(me.id, name);
            return Backend.ok("修改成功", null);
        });
        b.route("friend-group/modify-group-notice", c -> {
            Store.Group g = owned(c, c.user());
            String notice = c.get("notice");
            if (notice.isEmpty()) throw Backend.fail("群公告不得为空");
            g.notice = notice;
            return Backend.ok("发布成功", null);
        });
        b.route("friend-group/modify-group-code-permission", c -> {
            Store.User me = c.user();
            Store.Group g = owned(c, me);
            String p = c.get("code_permission");
            if (!p.equals("0") && !p.equals("1")) throw Backend.fail("参数错误");
            g.codePermission = p;
            b.tell(n -> n.info(me, g, p.equals("1") ? "群主已允许扫码进群" : "群主已禁止扫码进群", g.id + ":" + p));
            return Backend.ok(p.equals("1") ? "已允许扫码进群" : "已禁止扫码进群", null);
        });
        b.route("friend-group/scan-group-qrcode", c -> {
            Store.User me = c.user();
            Store.Group g = s.groups.get(c.secret("group_id"));
            if (g == null) throw Backend.fail("群不存在");
            // Already a member: no results, the app just opens the chat.
            if (g.members.containsKey(me.id)) return Backend.ok("你已在群中", null);
            if (!g.codePermission.equals("1")) throw Backend.fail("群主已禁止扫码进群");
            g.members.put(me.id, "");
            name(s, g);
            return Backend.ok("加入成功", Account.group(b, me, g));
        });
    }

    /** The encrypted group_id's group, of which {@code me} is a member. */
    private static Store.Group member(Backend.Call c, Store.User me) {
        Store.Group g = c.backend().store.groups.get(c.secret("group_id"));
        if (g == null) throw Backend.fail("群不存在");
        if (!g.members.containsKey(me.id)) throw Backend.fail("你不在该群中");
        return g;
    }

    /** The encrypted group_id's group, owned by {@code me}. */
    private static Store.Group owned(Backend.Call c, Store.User me) {
        Store.Group g = member(c, me);
        if (!me.id.equals(g.ownerId)) throw Backend.fail("只有群主可以操作");
        return g;
    }

    /** A group never renamed is called after its members' nicknames. */
    private static void name(Store s, Store.Group g) {
        if (g.renamed) return;
        List<String> names = new ArrayList<>();
        for (String id : g.members.keySet()) names.add(s.users.get(id).nickname);
        g.name = String.join("、", names);
    }
}
