/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before that runs.
 */
package com.mivorio.dev337735.app1070149;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
