package server;

/**
 * Stand-in for the app's own server (see Backend): the chat screens' paths.
 */
class Chat {
    static void register(Backend b) {
    }
}
