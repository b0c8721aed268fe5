/*
 * Two lists that fill the Mine page's grids. Function entries carry an icon and Feature entries a
 * cover image, each with a title and a description. There are only getters, so every value comes
 * from parsing.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;

/**
 * The function and feature grids of the Mine page.
 */
public class MineFunctionBean {
    /**
     * Left null when the parsed answer has no function key, so callers must check before
     * iterating; the same holds for feature.
     */
    private List<Function> function;
    private List<Feature> feature;

    public List<Function> getFunction() {
        return function;
    }

    public List<Feature> getFeature() {
        return feature;
    }

    /** A function grid entry. */
    public static class Function {
        private String icon;
        private String title;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** A feature grid entry. */
    public static class Feature {
        /**
         * A cover image, where Function entries use an icon; the two grids show different artwork.
         */
        private String cover;
        private String title;
        private String desc;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
