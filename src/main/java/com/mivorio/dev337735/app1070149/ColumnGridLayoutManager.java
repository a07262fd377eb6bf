/*
 * Keeps a grid's column width near a reference width by raising the span count once the
 * RecyclerView has a width. The count given to setSpanCount is kept as the base. On attach, and
 * again after layout if the view had no width yet, getAdjustedSpanCount picks a count from the
 * base and the view's width and hands it straight to GridLayoutManager. The RecyclerView is held
 * weakly and cleared on detach, after which the base count is returned unchanged.
 */
package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive; it holds null
     * between detach and the next attach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference(null);

    public ColumnGridLayoutManager(Context context, int initialSpanCount) {
        super(context, initialSpanCount);
    }

    protected final int getAdjustedSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return baseSpanCount;
        } else if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return baseSpanCount;
        } else {
            Context context = recyclerView.getContext();
            if (!DisplayUtils.shouldAdjustColumns(context)) {
                return baseSpanCount;
            } else {
                int width = recyclerView.getWidth();
                // The target column width is the reference width divided among the base number of
                // columns.
                int targetColumnWidth = DisplayUtils.getReferenceWidth(context) / baseSpanCount;
                int bestDiff = Integer.MAX_VALUE;
                int bestCount = baseSpanCount;
                int step = 0;

                int previousDiff;
                int candidate;
                int diff;
                // Try up to 9 larger span counts; stop once the column width moves away from the target.
                for(previousDiff = Integer.MAX_VALUE; step < 9; previousDiff = diff) {
                    candidate = baseSpanCount + step;
                    // Example: width 1080, reference width 720 and base 2 give a target of 360.
                    // Two columns give 540 (diff 180) and three give 360 (diff 0, the best). Four
                    // give 270, whose diff of 90 exceeds the previous 0, so 3 is returned. Counts
                    // below the base are never tried.
                    diff = Math.abs(width / candidate - targetColumnWidth);
                    if (diff < bestDiff) {
                        bestDiff = diff;
                        bestCount = candidate;
                    } else if (diff > previousDiff) {
                        return bestCount;
                    }

                    ++step;
                }

                return bestCount;
            }
        }
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference(view);
        // Going through super leaves spanCount as the base, so repeated attaches do not compound
        // adjustments.
        super.setSpanCount(this.getAdjustedSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference(null);
    }

    /**
     * Records each count set from outside as the base count; adjusted counts go straight to
     * GridLayoutManager, so every adjustment starts from the base count.
     */
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        this.spanCount = count;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public final void onGlobalLayout() {
            RecyclerView view = this.recyclerView;
            if (Build.VERSION.SDK_INT < 16) {
                // The listener removes itself before adjusting so that it runs only once; API
                // levels below 16 have only the older method name.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Calls GridLayoutManager's setter directly so the base count stored in spanCount
            // stays unchanged.
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.getAdjustedSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
