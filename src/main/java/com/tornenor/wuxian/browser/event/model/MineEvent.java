/*
 * Immutable Mine page message carrying only an int type code, fixed at construction with no
 * setter.
 */
package com.tornenor.wuxian.browser.event.model;

/**
 * Event for the Mine page, identified by its type.
 */
public class MineEvent {
    private int type;

    public MineEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
