package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of activity/money: the top-up amounts of the lipstick game.
 */
public class LipStickBean {
    private String code;
    private List<String> results;

    public String getCode() {
        return code;
    }

    public List<String> getResults() {
        return results;
    }
}
