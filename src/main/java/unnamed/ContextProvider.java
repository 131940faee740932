/*
 * Keeps only the application context of whatever Context init receives, so no Activity is held
 * past its life; getContext returns null until init runs.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the cloud archive.
 */
public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
