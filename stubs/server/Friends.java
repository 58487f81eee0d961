package server;

/**
 * Stand-in for the app's own server (see Backend): friends, friend requests, remarks, blacklist, phone-book matching, complaints.
 */
class Friends {
    static void register(Backend b) {
    }
}
