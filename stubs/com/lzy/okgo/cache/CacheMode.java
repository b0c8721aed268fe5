// Stands in for OkGo's cache modes, which no registry serves.
package com.lzy.okgo.cache;

/**
 * How requests use the response cache.
 */
public enum CacheMode {
    /**
     * Only NO_CACHE here; OkGo has more modes.
     */
    NO_CACHE
}
