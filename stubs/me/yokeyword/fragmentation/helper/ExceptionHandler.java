// Stands in for Fragmentation (me.yokeyword.fragmentation), which no registry serves.
package me.yokeyword.fragmentation.helper;

/**
 * Handles an exception that fragment navigation caught instead of crashing.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
