package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, Up arrow and ads, applied by setupActivity().
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Index of the app's theme, or -1 until setupActivity resolves it.
     */
    int themeIndex = -1;

    protected abstract boolean shouldShowAds();

    /**
     * Class names of the app's screens, relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowBanner();

    protected abstract void setLayout();

    /**
     * Public because the platform's ContextThemeWrapper declares it so.
     */
    @Override
    public int getThemeResId() {
        return themeIndex == 1 ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setupActivity() {
        if (themeIndex == -1) {
            themeIndex = OptionsMenuHandler.getThemeIndex(this);
        }
        setTheme(getThemeResId());
        setLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (shouldShowAds()) {
            loadAds();
        }
    }

    /**
     * Screens that show ads add their own loads after calling this.
     */
    public void loadAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    public static class SettingsHelper {
        /**
         * Whether ads are on for the placement; "none" turns them off.
         */
        public boolean isEnabled(Context context, String placement) {
            return !"none".equals(placement);
        }
    }
}
