/*
 * Answers the dashboard's configuration questions with fixed values. It is the root screen, takes
 * the app name as its title and "Dashboard" as its screen name, and turns off ads and the banner
 * while the content-ad flag stays on.
 */
package com.mivorio.dev337735.app1070149;

/**
 * The launcher: the root dashboard over R.array.activity_000_classes.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean shouldShowBanner() {
        return false;
    }
}
