/*
 * Keeps the running Application in a static field, so code that has no Context of its own can
 * still reach one.
 */
package com.bradavia.jinghedd;

import android.app.Application;

/**
 * The app's Application: keeps the context that context-free helpers (toasts, settings) use.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
