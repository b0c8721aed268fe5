/*
 * Immutable tab message: an int type and the tab position it concerns, both fixed at construction.
 * The position is passed through as given and is never range-checked here.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Bottom tab navigation: type 0 selects the tab, 1 reports it selected again.
 */
public class NavigationEvent {
    private int type;
    private int position;

    public NavigationEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
