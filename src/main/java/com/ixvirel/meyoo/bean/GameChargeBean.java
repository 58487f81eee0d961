package com.ixvirel.meyoo.bean;

/**
 * Recharge request that a game page passes through the JS bridge.
 */
public class GameChargeBean {
    private String game;

    public String getGame() {
        return game;
    }
}
