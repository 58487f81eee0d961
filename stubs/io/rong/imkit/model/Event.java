// Stand-in for RongCloud IMKit 2.x Event (not served here): events the voice rows post on io.rong.eventbus.EventBus.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {
    /** A voice message has been listened to. */
    public static class AudioListenedEvent {
        private final Message message;

        public AudioListenedEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** A voice message finished; continuously asks the screen to play the next unlistened one. */
    public static class PlayAudioEvent {
        public int messageId;
        public boolean continuously;

        public static PlayAudioEvent obtain() {
            return new PlayAudioEvent();
        }
    }
}
