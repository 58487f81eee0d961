package server;

/**
 * Stand-in for the app's own server (see Backend): the games, the app lock, privacy settings and feedback.
 */
class Play {
    static void register(Backend b) {
    }
}
