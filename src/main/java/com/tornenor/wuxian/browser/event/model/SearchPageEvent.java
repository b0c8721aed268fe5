/*
 * Immutable search page message carrying only an int type code, fixed at construction.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Event for the search page, identified by its type (2 reloads the banner).
 */
public class SearchPageEvent {
    private int type;

    public SearchPageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
