package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;

/**
 * Stand-in for the app's own server (see Backend): its side of the IM cloud (the io.rong stand-in in
 * the same JVM), as the real server calls the cloud's server API. It keeps the cloud's groups in step
 * with the store, asks the cloud's blacklists, and sends the notices that tell other users what a path
 * did, in the form MeyooApplication's receive listener reads. Only Backend.startForApp() attaches one:
 * a backend running alone tells nobody.
 */
class Cloud {
    private final Backend b;

    Cloud(Backend b) {
        this.b = b;
        RongIMClient.setGroupMembers(id -> {
            synchronized (b.store) {
                Store.Group g = b.store.groups.get(id);
                return g == null ? Collections.<String>emptyList() : new ArrayList<>(g.members.keySet());
            }
        });
    }

    /** Whether user is on owner's blacklist, which the app keeps through the IM. */
    boolean blacklisted(Store.User owner, Store.User user) {
        return RongIMClient.getInstance().isInBlacklist(owner.id, user.id);
    }

    /** A friend request from {@code from}, as a system message; extra is how the asker found the user. */
    void request(Store.User from, Store.User to, String message, String extra) {
        ContactNotificationMessage m = ContactNotificationMessage.obtain("Request", from.id, to.id, message);
        m.setExtra(extra);
        send(from, Conversation.ConversationType.SYSTEM, from.id, m, Collections.singletonList(to.id));
    }

    /** The command {@code name} from {@code from}: to one user privately (g null), else in g to the given members. */
    void command(Store.User from, Store.Group g, String name, String data, Collection<String> to) {
        send(from, g == null ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP,
                g == null ? from.id : g.id, CommandMessage.obtain(name, data), to);
    }

    /** A grey line in g's chat for its members, with an extra. */
    void info(Store.User from, Store.Group g, String message, String extra) {
        InformationNotificationMessage m = InformationNotificationMessage.obtain(message);
        m.setExtra(extra);
        send(from, Conversation.ConversationType.GROUP, g.id, m, g.members.keySet());
    }

    /** The Kicked command's data: who removed whom. */
    String kicked(Store.User operator, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) names.add(b.store.users.get(id).nickname);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("operatorNickname", operator.nickname);
        data.put("targetUserIds", ids);
        data.put("targetUserDisplayNames", names);
        return Backend.GSON.toJson(data);
    }

    private static void send(Store.User from, Conversation.ConversationType type, String target, MessageContent content, Collection<String> to) {
        RongIMClient.getInstance().publish(from.id, type, target, content, to);
    }
}
