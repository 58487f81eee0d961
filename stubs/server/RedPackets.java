package server;

/**
 * Stand-in for the app's own server (see Backend): red packets and group AA bills.
 */
class RedPackets {
    static void register(Backend b) {
    }
}
