/*
 * Builds a tile grid from getActivityClasses() once setupActivity has applied the theme and
 * layout. Each tile resolves its class name to a component in the app's package and shows that
 * activity's manifest label, or the raw name when none is found. A tap hands an explicit intent
 * for that component to ActivityNavigator.
 */
package com.mivorio.dev337735.app1070149;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the app's screens from getActivityClasses() as tiles; a tap opens one.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before findViewById, because setupActivity calls setLayout, which inflates
        // dashboard_main with R.id.recycler in it.
        setupActivity();
        RecyclerView recycler = findViewById(R.id.recycler);
        // Two is the base span count. The dashboard tests see it kept in portrait and raised to 3
        // at 1800 px wide, where the reference width is 1200.
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recycler.setAdapter(new TileAdapter(getActivityClasses()));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dashboard_main);
    }

    final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        TileAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Names are relative to the package, so "Gallery226436" becomes the package name plus
            // ".Gallery226436".
            final ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            TextView tile = (TextView) holder.itemView;
            try {
                PackageManager packageManager = getPackageManager();
                tile.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                tile.setText(classNames[position]);
            }
            tile.setOnClickListener(v -> ActivityNavigator.start(MivorioRecyclerActivity.this, new Intent().setComponent(component)));
        }
    }
}
