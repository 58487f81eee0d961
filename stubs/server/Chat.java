package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (see Backend): the chat screens' paths. A group chat caches the
 * group's members (friend-group/group-user); only members may read them.
 */
class Chat {
    static void register(Backend b) {
        Store s = b.store;
        b.route("friend-group/group-user", c -> {
            Store.User me = c.user();
            Store.Group g = s.groups.get(c.secret("group_id"));
            if (g == null) throw Backend.fail("群不存在");
            if (!g.members.containsKey(me.id)) throw Backend.fail("你不在该群中");
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> m : g.members.entrySet()) {
                Map<String, Object> u = Account.member(b, me, s.users.get(m.getKey()));
                u.put("herename", m.getValue());
                list.add(u);
            }
            return Backend.ok("成功", list);
        });
    }
}
