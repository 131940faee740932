/*
 * Process-wide singleton holding one ViewConfig. Until setViewConfig is called, getViewConfig
 * returns null, so readers must check for null.
 */
package com.base.jigsaw;

/**
 * Holds the jigsaw container's view config; whoever receives the config sets it here.
 */
public class Jigsaw {
    private static final Jigsaw INSTANCE = new Jigsaw();
    private ViewConfig viewConfig;

    public static Jigsaw getInstance() {
        return INSTANCE;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    /**
     * Whether the jigsaw container is open.
     */
    public static class ViewConfig {
        private final boolean open;

        /**
         * Immutable: changing the flag means setting a new ViewConfig.
         */
        public ViewConfig(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
