package com.tornenor.wuxian.browser.event.model;

/**
 * Bottom tab navigation: type 0 selects the tab at position, type 1 means the tab at position
 * was selected again.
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
