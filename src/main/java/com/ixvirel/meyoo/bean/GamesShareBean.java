/*
 * Holds a share request: a type string and one DataBean of title, description, link and two
 * separate image strings, all read through getters only.
 */
package com.ixvirel.meyoo.bean;

/**
 * Share request that a game page passes through the JS bridge: type "link" or "img".
 */
public class GamesShareBean {
    /**
     * Kept as a raw string; no enum or check here limits it to the documented values.
     */
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String desc;
        private String imgUrl;
        private String link;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getImg() {
            return img;
        }
    }
}
