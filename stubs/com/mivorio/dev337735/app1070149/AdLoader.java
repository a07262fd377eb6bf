/*
 * Stand-in for the ad service: the real one cannot be had here. It serves no ad, so every ad
 * layout stays empty and every call returns at once.
 */
package com.mivorio.dev337735.app1070149;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onScreenCreated() {
    }

    public static void onInterstitialFinished() {
    }
}
