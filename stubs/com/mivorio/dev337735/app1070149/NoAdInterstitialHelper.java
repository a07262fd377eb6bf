/*
 * Stand-in for the ad service's interstitial: it never has an ad, is never loaded and never
 * shows, so showThen runs its action at once.
 */
package com.mivorio.dev337735.app1070149;

import android.app.Activity;

public class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean show(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return PendingActionMode.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected boolean showIfReady() {
        return false;
    }

    @Override
    protected void load() {
    }
}
