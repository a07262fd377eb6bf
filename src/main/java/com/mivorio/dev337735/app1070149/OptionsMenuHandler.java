package com.mivorio.dev337735.app1070149;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Options menu items shared by every screen.
 */
public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * The Up arrow (android.R.id.home) closes the screen; other items are left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public static int getThemeIndex(Context context) {
        return context.getResources().getInteger(R.integer.theme_index);
    }
}
