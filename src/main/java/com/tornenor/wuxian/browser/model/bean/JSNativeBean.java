/*
 * Holder for a call made from the page. It has no setters, so its fields are set only by
 * reflection-based parsing.
 */
package com.tornenor.wuxian.browser.model.bean;

/**
 * A call from the page; the answer loads the callback's URL into the web view.
 */
public class JSNativeBean {
    /**
     * Null unless the parsed call carried a callback object.
     */
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public static class Callback {
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // Shows only the url, for logging.
            return "Callback{url=" + url + "}";
        }
    }
}
