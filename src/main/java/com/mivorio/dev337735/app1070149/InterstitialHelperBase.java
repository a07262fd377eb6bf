/*
 * Base class for interstitial ads that holds one follow-up action and runs it at a point chosen by
 * the subclass's getState() mode: before showing, after showing, once the ad is shown, or once it
 * is shown or fails. Subclasses supply loading and showing, then report results through onAdShown
 * and onAdFailed, which run the action when the mode calls for it and then notify AdLoader. Static
 * fields hold shared audio state that the nested receiver updates.
 */
package com.mivorio.dev337735.app1070149;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudioItem;
    static boolean audioPending;
    static Context context;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioServiceReceiver;
    boolean ready = true;

    private Runnable pendingAction;

    /**
     * Clears the action after running it, so a later callback does not run the same action a
     * second time.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isLoaded();

    protected abstract boolean show(Activity activity);

    /**
     * Stores the action to run after the ad and tries to show the ad.
     *
     * @return the result of {@link #showIfReady()}
     */
    public final boolean showThen(Runnable action) {
        pendingAction = action;
        // In immediate mode the action runs before the ad is attempted, which leaves nothing for
        // the later checks to run.
        if (getState() == PendingActionMode.RUN_IMMEDIATELY) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean shown = showIfReady();
        // If the ad could not be shown, the action runs now so the caller's flow still continues.
        if (!shown || getState() == PendingActionMode.RUN_AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return shown;
    }

    protected abstract int getState();

    protected abstract boolean isLoading();

    protected abstract boolean showIfReady();

    protected abstract void load();

    protected void onDismissed() {
    }

    protected final void onAdShown() {
        // An action kept for the shown modes runs here, and AdLoader is told the interstitial
        // finished in any mode.
        if (getState() == PendingActionMode.RUN_ON_SHOWN || getState() == PendingActionMode.RUN_ON_SHOWN_OR_FAILED) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Only the shown-or-failed mode runs the action on failure. In the other modes it stays
        // stored until the next showThen replaces it.
        if (getState() == PendingActionMode.RUN_ON_SHOWN_OR_FAILED) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // Only the Paused state is acted on. While audioPending is set, the broadcast's
                // item is stored as currentAudioItem and the flag is cleared, so only the first
                // such broadcast is kept.
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (audioPending) {
                            currentAudioItem = intent.getParcelableExtra("");
                            audioPending = false;
                            break;
                        }
                        break;
                    default:
                        return;
                }
            }
        }
    }
}
