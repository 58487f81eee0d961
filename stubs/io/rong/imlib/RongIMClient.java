// Stand-in for RongCloud IMLib 2.x RongIMClient (not served here): an in-memory IM client and store,
// and the IM cloud itself: one per JVM, shared by every sign-in.
// Token form (shared with the backend stand-in that issues it): "<userId>@<anything>", the user id
// being everything before the first '@'; a token without '@' (or with nothing before it) is refused
// through onTokenIncorrect().
// Sending stores the message of the connected user after a round trip of its content through the
// content's own encode() and byte[] constructor, and the cloud delivers it (see publish): private to
// the target, group to each member but the sender (the members the app's server keeps in step through
// setGroupMembers), directional only to the listed users. A private message from a user on the
// target's blacklist is refused with REJECTED_BY_BLACKLIST and delivered to nobody. A recipient who is
// the connected user gets it at once; any other gets it when that user next connects. receive(Message)
// plays another device, handing an incoming message to this client (see there).
// Everything is kept per user: conversations, messages, blacklist.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), NOT_CONNECTED(1, "not connected"), PARAMETER_ERROR(2, "parameter error"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static Function<String, Collection<String>> groupMembers = id -> Collections.emptyList();

    static {
        for (Class<? extends MessageContent> c : Arrays.asList(io.rong.message.TextMessage.class, io.rong.message.ImageMessage.class,
                io.rong.message.VoiceMessage.class, io.rong.message.CommandMessage.class, io.rong.message.ContactNotificationMessage.class,
                io.rong.message.GroupNotificationMessage.class, io.rong.message.InformationNotificationMessage.class)) {
            registerMessageType(c);
        }
    }

    private String currentUserId;
    private int nextMessageId = 1;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> history = new HashMap<>();
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();
    /** User id → messages delivered while that user was not connected, oldest first (main thread only). */
    private final Map<String, List<Message>> held = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private String quietHoursStartTime;
    private int quietHoursSpanMinutes;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Makes incoming contents with this class's tag arrive as this class (a later class with the same tag wins). */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The cloud's groups: a group id's member ids, as the app's server keeps them in step. */
    public static void setGroupMembers(Function<String, Collection<String>> members) {
        groupMembers = members;
    }

    public static void connect(String token, ConnectCallback callback) {
        int at = token == null ? -1 : token.indexOf('@');
        if (at <= 0) {
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        INSTANCE.currentUserId = token.substring(0, at);
        if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        INSTANCE.changed();
        if (callback != null) callback.onSuccess(INSTANCE.currentUserId);
        List<Message> offline = INSTANCE.held.remove(INSTANCE.currentUserId);
        if (offline != null) for (Message m : offline) INSTANCE.receive(m);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        changed();
    }

    /** The other side: the cloud drops this client, as when the same user connects on another one. */
    public void kickOffline() {
        logout();
        if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    /**
     * Another device (a user not signed in here): the cloud delivers {@code message} to the connected user. The caller sets the
     * conversation type, the target id (for a private chat, the sender), the content and optionally
     * the sender (default: the target id) and sent time (default: now). The content is rebuilt
     * through the class registered for its tag (else its own class), stored as its tag's flags say,
     * and handed to the registered OnReceiveMessageListener. Returns false (nothing delivered) when
     * nobody is connected, the private sender is on the user's blacklist, or the content can't be rebuilt.
     */
    public boolean receive(Message message) {
        if (currentUserId == null) return false;
        if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && blacklist.contains(key(message.getSenderUserId()))) {
            return false;
        }
        MessageContent content = message.getContent();
        String tag = content.getClass().getAnnotation(MessageTag.class).value();
        Class<? extends MessageContent> type = TYPES.containsKey(tag) ? TYPES.get(tag) : content.getClass();
        MessageContent copy = transport(content, type);
        if (copy == null) return false;
        message.setContent(copy);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedTime(System.currentTimeMillis());
        if (message.getSentTime() == 0) message.setSentTime(message.getReceivedTime());
        store(message);
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        return true;
    }

    /** Sends as the connected user: stored (as its tag's flags say) before onAttached and onSuccess, then delivered. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, message.getConversationType() == Conversation.ConversationType.GROUP
                ? groupMembers.apply(message.getTargetId()) : Collections.singletonList(message.getTargetId()), callback);
    }

    /** A group message delivered to userIds only; the sender's copy is stored like any other. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), Arrays.asList(userIds), callback);
    }

    private void send(Message message, Collection<String> recipients, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        MessageContent copy = currentUserId == null ? null : transport(message.getContent(), message.getContent().getClass());
        if (copy == null) {
            if (callback != null) callback.onError(message, currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && isInBlacklist(message.getTargetId(), currentUserId)) {
            if (callback != null) callback.onError(message, ErrorCode.REJECTED_BY_BLACKLIST);
            return;
        }
        message.setContent(copy);
        store(message);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        publish(currentUserId, message.getConversationType(), message.getTargetId(), copy, recipients);
    }

    /**
     * The cloud delivers content from fromUserId to each of toUserIds but the sender, as the app's server
     * asks it to through the cloud's server API too. Each recipient sees it in the conversation with the
     * sender, or in the group targetId. The connected user gets it at once, through the receive listener;
     * any other user when next connecting.
     */
    public void publish(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content, Collection<String> toUserIds) {
        long now = System.currentTimeMillis();
        for (String to : toUserIds) {
            if (to.equals(fromUserId)) continue;
            Message m = Message.obtain(type == Conversation.ConversationType.GROUP ? targetId : fromUserId, type, content);
            m.setSenderUserId(fromUserId);
            m.setSentTime(now);
            onMain(() -> {
                if (to.equals(currentUserId)) receive(m);
                else held.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            });
        }
    }

    /** Whether userId is on ownerId's blacklist. */
    public boolean isInBlacklist(String ownerId, String userId) {
        return blacklist.contains(ownerId + "/" + userId);
    }

    /** The content as the other end gets it: its encode() bytes through type's byte[] constructor. */
    private static MessageContent transport(MessageContent content, Class<? extends MessageContent> type) {
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private void store(Message message) {
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag.value());
        message.setMessageId(nextMessageId++);
        if ((tag.flag() & MessageTag.ISPERSISTED) == 0) return;
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
        List<Message> messages = history.get(key);
        if (messages == null) history.put(key, messages = new ArrayList<>());
        messages.add(message);
        conversation.setLatestMessage(message);
        if ((tag.flag() & MessageTag.ISCOUNTED) != 0 && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        changed();
    }

    private String key(Object... parts) {
        StringBuilder b = new StringBuilder(String.valueOf(currentUserId));
        for (Object part : parts) b.append('/').append(part);
        return b.toString();
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null && create) conversations.put(key, conversation = new Conversation(type, targetId));
        return conversation;
    }

    /** The connected user's conversations, top ones first, then newest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
            if (e.getKey().startsWith(currentUserId + "/")) list.add(e.getValue());
        }
        list.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** A conversation's stored messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = history.get(key(type, targetId));
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /** Stored messages with this object name (all if null) older than oldestMessageId (-1: newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> all = getMessages(type, targetId), found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && found.size() < count; i--) {
            Message m = all.get(i);
            if ((oldestMessageId < 0 || m.getMessageId() < oldestMessageId) && (objectName == null || objectName.equals(m.getObjectName()))) found.add(m);
        }
        if (callback != null) callback.onSuccess(found);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (callback != null) callback.onSuccess(conversation(type, targetId, false));
    }

    /** Takes the conversation off the list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        changed();
        if (callback != null) callback.onSuccess(removed);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean cleared = history.remove(key(type, targetId)) != null;
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
        }
        changed();
        if (callback != null) callback.onSuccess(cleared);
    }

    /** Deletes the conversation's messages sent up to recordTime. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        List<Message> messages = history.get(key(type, targetId));
        if (messages != null) {
            List<Message> old = new ArrayList<>();
            for (Message m : messages) if (m.getSentTime() <= recordTime) old.add(m);
            deleteMessages(old);
        }
        if (callback != null) callback.onSuccess();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        List<Message> found = new ArrayList<>();
        for (int id : messageIds) {
            Message m = find(id);
            if (m != null) found.add(m);
        }
        deleteMessages(found);
        if (callback != null) callback.onSuccess(!found.isEmpty());
    }

    private void deleteMessages(List<Message> messages) {
        for (Message m : messages) {
            List<Message> list = history.get(key(m.getConversationType(), m.getTargetId()));
            list.remove(m);
            Conversation conversation = conversation(m.getConversationType(), m.getTargetId(), false);
            if (conversation != null && conversation.getLatestMessage() == m) {
                conversation.setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        }
        changed();
    }

    private Message find(int messageId) {
        for (Map.Entry<String, List<Message>> e : history.entrySet()) {
            if (!e.getKey().startsWith(currentUserId + "/")) continue;
            for (Message m : e.getValue()) if (m.getMessageId() == messageId) return m;
        }
        return null;
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        Message m = find(messageId);
        if (m != null) m.setExtra(extra);
        changed();
        if (callback != null) callback.onSuccess(m != null);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        Message m = find(messageId);
        if (m != null) m.setReceivedStatus(new Message.ReceivedStatus(status.getFlag()));
        if (callback != null) callback.onSuccess(m != null);
    }

    /** Unread messages over the connected user's conversations of these types (all types when none given). */
    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Conversation c : getConversationList()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) count += c.getUnreadMessageCount();
        }
        return count;
    }

    /** Marks the conversation's messages read, as its open screen does. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation == null || conversation.getUnreadMessageCount() == 0) return;
        conversation.setUnreadMessageCount(0);
        changed();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        conversation(type, targetId, true).setTop(top);
        changed();
        if (callback != null) callback.onSuccess(true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId, true).setNotificationStatus(status);
        changed();
        if (callback != null) callback.onSuccess(status);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(key(userId));
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(key(userId));
        if (callback != null) callback.onSuccess();
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (callback != null) callback.onSuccess(blacklist.contains(key(userId)) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /** Quiet hours: from startTime ("HH:mm:ss") for spanMinutes minutes. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        quietHoursStartTime = startTime;
        quietHoursSpanMinutes = spanMinutes;
        if (callback != null) callback.onSuccess();
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        quietHoursStartTime = null;
        quietHoursSpanMinutes = 0;
        if (callback != null) callback.onSuccess();
    }

    /** The start of the quiet hours, null when none are set. */
    public String getQuietHoursStartTime() {
        return quietHoursStartTime;
    }

    public int getQuietHoursSpanMinutes() {
        return quietHoursSpanMinutes;
    }

    /** Reports a push opened to the cloud's statistics; there are none here. */
    public void recordNotificationEvent(String pushId) {
    }

    /** Runs watcher (on the main thread) after each change (see changed()). */
    public void watch(Runnable watcher) {
        watchers.add(watcher);
    }

    public void unwatch(Runnable watcher) {
        watchers.remove(watcher);
    }

    /** Runs the watchers, as after a change of the store, of the connected user or (RongIM) of the info caches. */
    public void changed() {
        for (Runnable watcher : new ArrayList<>(watchers)) onMain(watcher);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
