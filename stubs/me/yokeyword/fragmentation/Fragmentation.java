// Stands in for Fragmentation's settings, which no registry serves.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * The fragment navigation settings installed at start-up.
 */
public class Fragmentation {
    private static int mode;
    private static boolean debug;
    private static ExceptionHandler handler;

    /** Starts the settings builder. */
    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** Builds and installs the settings. */
    public static class FragmentationBuilder {
        private int mode;
        private boolean debug;
        private ExceptionHandler handler;

        /** Stack view mode. */
        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        /** Debug flag: when set, navigation exceptions are thrown rather than handled. */
        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Handler of exceptions caught during navigation. */
        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Installs these settings. */
        public void install() {
            // Nothing in this stub reads these copies, so mode, debug and handler change nothing,
            // unlike Fragmentation, where they drive its stack view and exception handling.
            Fragmentation.mode = mode;
            Fragmentation.debug = debug;
            Fragmentation.handler = handler;
        }
    }
}
