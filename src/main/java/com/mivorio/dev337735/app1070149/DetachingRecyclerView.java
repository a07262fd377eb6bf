/*
 * RecyclerView that swaps its adapter for null when it leaves its window. With
 * removeAndRecycleExistingViews set to true, its current item views are removed and recycled, and
 * it no longer refers to the adapter.
 */
package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
       swapAdapter(null, true);
       
    }
    
}
