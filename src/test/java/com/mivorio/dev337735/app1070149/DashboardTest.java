/*
 * Robolectric tests of the launcher dashboard and of the interstitial gate behind its navigation.
 * They launch the root activity through TestSupport and check the tile count and first label, the
 * column count in portrait and on a wide landscape display, the missing Up arrow, that a tap
 * starts the listed screen, the share chooser, and that a detached list drops its adapter. A fake
 * interstitial then drives showThen through each PendingActionMode, with and without a shown ad,
 * and checks that the action runs exactly once.
 */
package com.mivorio.dev337735.app1070149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void launcherShowsOneTilePerScreenWithoutUpArrow() throws Exception {
        Activity activity = TestSupport.launch();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        String[] screens = activity.getResources().getStringArray(R.array.activity_000_classes);
        // One child per listed class: every tile is laid out in the test window.
        assertEquals(screens.length, recycler.getChildCount());
        // The first tile shows the Gallery226436 activity's label, which proves the PackageManager
        // lookup succeeded rather than the raw-name fallback.
        assertEquals(activity.getString(R.string.Gallery226436_activity_title), ((TextView) recycler.getChildAt(0)).getText().toString());
        // In portrait the width is the reference width, so the base span count stays.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        ActionBar actionBar = ((MivorioActivity) activity).getSupportActionBar();
        // On the launcher the Up bit is clear, while the gallery test sees it set.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void tappingTileOpensItsScreen() throws Exception {
        Activity activity = TestSupport.launch();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // The click goes through ActivityNavigator, and the test reads the started intent right
        // after it, so the action has already run.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery226436.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareOffersAppAndStorePage() throws Exception {
        Activity activity = TestSupport.launch();
        // The share item is handled, so onOptionsItemSelected returns true and a chooser is
        // started.
        assertTrue(activity.onOptionsItemSelected(TestSupport.optionsMenu(activity).findItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text passed to the message format begins with the app name and ends with the store
        // page path for this package.
        assertTrue(text, text.startsWith(activity.getString(R.string.app_name)));
        assertTrue(text, text.endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void detachedListDropsItsAdapter() throws Exception {
        Activity activity = TestSupport.launch();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the list from its parent leaves it with no adapter.
        assertNull(recycler.getAdapter());
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-land-xhdpi")
    public void widerThanReferenceGivesMoreColumns() throws Exception {
        Activity activity = TestSupport.launch();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // At xhdpi (2 px per dp), 900 dp by 600 dp is 1800 by 1200 px, and the reference is the
        // shorter side, 1200.
        assertEquals(1800, recycler.getWidth());
        assertEquals(1200, DisplayUtils.getReferenceWidth(activity));
        // Base 2: target 600 per column; 1800 / 3 hits it.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // The class comment's example: reference 1200 over base 3 at width 1800 gives 5.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        // From base 3 the target is 1200 / 3 = 400 px per column. 1800 / 400 is 4.5, and the
        // asserted 5 shows that the fraction rounds up.
        recycler.setLayoutManager(manager);
        assertEquals(5, manager.getSpanCount());
        // Attached again, it adjusts from its base 3 again, not from the 5 it applied.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        // Still 5 after the re-attach, so the second adjustment starts from base 3 again rather
        // than from the 5 already applied.
        assertEquals(5, manager.getSpanCount());
    }

    /**
     * An interstitial whose mode and show result the test chooses.
     */
    private static final class FakeInterstitial extends NoAdInterstitialHelper {
        /**
         * The mode the fake reports through getState, one of the PendingActionMode values.
         */
        final int state;
        /**
         * What showIfReady reports, standing for whether an ad was shown.
         */
        final boolean shows;

        FakeInterstitial(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean showIfReady() {
            return shows;
        }
    }

    @Test
    public void showThenRunsTheActionOnceInEachMode() {
        // A one-element array lets the lambda count runs.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;

        // Nothing shown: every mode runs the action once, at once.
        for (int mode = PendingActionMode.RUN_IMMEDIATELY; mode <= PendingActionMode.RUN_ON_SHOWN_OR_FAILED; mode++) {
            runs[0] = 0;
            // When nothing shows, showThen returns false, and the action has run once before it
            // returns.
            assertFalse(new FakeInterstitial(mode, false).showThen(action));
            assertEquals("mode " + mode, 1, runs[0]);
        }

        runs[0] = 0;
        // RUN_IMMEDIATELY runs the action once even while an ad shows.
        new FakeInterstitial(PendingActionMode.RUN_IMMEDIATELY, true).showThen(action);
        assertEquals(1, runs[0]);

        runs[0] = 0;
        // RUN_AFTER_SHOW has run the action once by the time showThen returns.
        new FakeInterstitial(PendingActionMode.RUN_AFTER_SHOW, true).showThen(action);
        assertEquals(1, runs[0]);

        runs[0] = 0;
        FakeInterstitial onShown = new FakeInterstitial(PendingActionMode.RUN_ON_SHOWN, true);
        // RUN_ON_SHOWN holds the action while returning true for the shown ad.
        assertTrue(onShown.showThen(action));
        assertEquals(0, runs[0]);
        onShown.onAdFailed();
        // A failure does not release the action in this mode.
        assertEquals(0, runs[0]);
        onShown.onAdShown();
        onShown.onAdShown();
        // The first onAdShown runs it, and the second finds nothing pending.
        assertEquals(1, runs[0]);

        runs[0] = 0;
        FakeInterstitial onShownOrFailed = new FakeInterstitial(PendingActionMode.RUN_ON_SHOWN_OR_FAILED, true);
        onShownOrFailed.showThen(action);
        // In this mode a failure releases the action, and the later onAdShown does not run it
        // again.
        onShownOrFailed.onAdFailed();
        onShownOrFailed.onAdShown();
        assertEquals(1, runs[0]);
    }
}
