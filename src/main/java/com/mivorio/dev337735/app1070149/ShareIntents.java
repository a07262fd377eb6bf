package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.content.Intent;

public final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * A chooser for sharing the app's name and store page as text.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message, context.getString(R.string.app_name), context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * This app keeps its wallpaper actions.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
