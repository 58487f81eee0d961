/*
 * Response holder with a code and a list of entries, each an image string and a url string read
 * through getters only; a value that was never filled is null.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of activity/image: the banner images of the games page.
 */
public class ActivitiesBean {
    private String code;
    private List<ResultsBean> results;

    public String getCode() {
        return code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
