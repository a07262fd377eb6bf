package com.mivorio.dev337735.app1070149;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /**
     * The "set as" (ATTACH_DATA) chooser exists from API 9.
     */
    public static boolean supportsSetAs() {
        return Build.VERSION.SDK_INT >= 9;
    }

    /**
     * This app has no wallpaper picker of its own.
     */
    public static boolean hasWallpaperFallback() {
        return false;
    }

    public static void showWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
