/*
 * Immutable search page UI message carrying only an int action code, set once in the constructor.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * UI action for the search page (1 reloads the app list).
 */
public class SearchUIEvent {
    private int action;

    public SearchUIEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
