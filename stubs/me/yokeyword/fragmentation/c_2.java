// Stands in for Fragmentation's settings (seen as c_2), which no registry serves.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * The fragment navigation settings installed at start-up.
 */
public class c_2 {
    private static int mode;
    private static boolean debug;
    private static ExceptionHandler handler;

    /** Starts the settings builder. */
    public static FragmentationBuilder a() {
        return new FragmentationBuilder();
    }

    /** Builds and installs the settings. */
    public static class FragmentationBuilder {
        private int mode;
        private boolean debug;
        private ExceptionHandler handler;

        /** Stack view mode. */
        public FragmentationBuilder a(int mode) {
            this.mode = mode;
            return this;
        }

        /** Debug flag: when set, navigation exceptions are thrown rather than handled. */
        public FragmentationBuilder a(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Handler of exceptions caught during navigation. */
        public FragmentationBuilder a(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Installs these settings. */
        public void a() {
            c_2.mode = mode;
            c_2.debug = debug;
            c_2.handler = handler;
        }
    }
}
