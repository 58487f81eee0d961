package server;

/**
 * Stand-in for the app's own server (see Backend): the wallet: balance, pay password, top-ups, withdrawals, bills, withdrawal accounts, the wallet gesture lock.
 */
class Wallet {
    static void register(Backend b) {
    }
}
