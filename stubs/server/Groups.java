package server;

/**
 * Stand-in for the app's own server (see Backend): groups, their members, names, notices and QR codes.
 */
class Groups {
    static void register(Backend b) {
    }
}
