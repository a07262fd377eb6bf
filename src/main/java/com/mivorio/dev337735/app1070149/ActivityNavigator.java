package com.mivorio.dev337735.app1070149;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens behind an interstitial: the screen opens whether or not an ad shows.
 */
public final class ActivityNavigator {
    private static InterstitialHelperBase interstitial;

    private ActivityNavigator() {
    }

    public static void start(final Activity activity, final Intent intent) {
        if (interstitial == null) {
            interstitial = new NoAdInterstitialHelper();
        }
        interstitial.showThen(() -> activity.startActivity(intent));
    }
}
