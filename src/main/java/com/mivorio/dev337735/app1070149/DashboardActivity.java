/*
 * Shared activity behavior on top of MivorioRecyclerActivity. onCreate hides the up button on the
 * root screen; otherwise it records this class's position in getActivityClasses(). It then loads a
 * content ad if asked to and notifies AdLoader. The options menu adds a share action that launches
 * ShareIntents.createShareIntent. Other menu items go to OptionsMenuHandler first, then to the
 * superclass. Subclasses answer two questions through the abstract methods: whether this is the
 * root screen and whether to show the content ad.
 */
package com.mivorio.dev337735.app1070149;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImageView;
    /**
     * Position of this activity in getActivityClasses(), or -1 when not found or not yet looked
     * up.
     */
    int dashboardIndex = -1;

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.isRootScreen()) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (this.dashboardIndex == -1) {
            String[] activityNames = this.getActivityClasses();
            String className = this.getClass().getName();
            String packagePrefix = this.getPackageName() + ".";
            int count = activityNames.length;
            int index = 0;

            int foundIndex;
            while(true) {
                if (index >= count) {
                    foundIndex = -1;
                    break;
                }

                // Entries are names relative to the package: with package com.example, the entry
                // ui.Home matches the class com.example.ui.Home, and the first match wins.
                if (className.equals(packagePrefix + activityNames[index])) {
                    foundIndex = index;
                    break;
                }

                ++index;
            }

            this.dashboardIndex = foundIndex;
        }

        if (this.showContentAd()) {
            // When showContentAd() is true, the layout is expected to contain contentAdLayout for
            // the ad to be loaded into.
            LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, adLayout);
        }

        AdLoader.onScreenCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Share is added in code after inflating the menu.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing both drawables drops the view's references to its images when the activity is
        // destroyed.
        if (this.backgroundImageView != null) {
            this.backgroundImageView.setImageDrawable(null);
            this.backgroundImageView.setBackgroundDrawable(null);
            this.backgroundImageView = null;
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.share) {
            // OptionsMenuHandler gets the first try; the superclass sees only the items it does
            // not handle.
            return OptionsMenuHandler.handleOptionsItem(this, item) ? true : super.onOptionsItemSelected(item);
        } else {
            this.startActivity(ShareIntents.createShareIntent(this));
            return true;
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    protected abstract boolean isRootScreen();

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected abstract boolean showContentAd();
}
