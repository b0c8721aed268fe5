/*
 * Rx consumer that logs every bus event it receives under the "MainActivity" tag. It keeps the
 * activity reference but does nothing else with the event.
 */
package com.tornenor.wuxian.browser;

import com.tornenor.base.util.Logger;

import io.reactivex.functions.Consumer;

/** Receives the app-wide Rx bus events for the main screen. */
class BusEventHandler implements Consumer<Object> {
    private final MainActivity activity;

    BusEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object event) {
        Logger.log("MainActivity", "bus event:" + event);
    }
}
