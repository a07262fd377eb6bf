/*
 * Stand-in for the licence service: no licence can be had here, so it always refuses and the
 * licensed features (the photo viewer's wallpaper actions) stay off.
 */
package com.mivorio.dev337735.app1070149;

public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isRestricted() {
        return true;
    }
}
