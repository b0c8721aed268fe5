// Stands in for AndroidEventBus (org.simple.eventbus), which no registry serves.
package org.simple.eventbus;

/**
 * Thread a subscriber method runs on: the main thread, the posting thread or a background thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
