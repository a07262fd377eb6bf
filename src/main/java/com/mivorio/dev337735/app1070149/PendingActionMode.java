package com.mivorio.dev337735.app1070149;

/**
 * When InterstitialHelperBase runs the action stored by showThen.
 */
public final class PendingActionMode {
    public static final int RUN_IMMEDIATELY = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_SHOWN = 2;
    public static final int RUN_ON_SHOWN_OR_FAILED = 3;

    private PendingActionMode() {
    }
}
