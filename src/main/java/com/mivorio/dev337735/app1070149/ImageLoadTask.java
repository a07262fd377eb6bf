/*
 * Loads one asset image in two decoding passes on a background thread. The first pass reads only
 * the bounds, and the sample size is chosen from them against MaxTextureSize. The second pass
 * decodes and puts the result into the shared AdManager cache. onPostExecute then sets it on the
 * view only if the view's tag still names this path.
 */
package com.mivorio.dev337735.app1070149;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, no side larger than MaxTextureSize, caches it in
 * AdManager and sets it on the view if the view still waits for that path (its tag).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;
    private final Resources resources;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        this.resources = imageView.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        AssetManager assets = resources.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes the stream, so the asset is opened again for the real
            // decode below.
            try (InputStream in = assets.open(assetPath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sample size doubles until both scaled sides fit, using integer division. For
            // example, 5000 x 3000 against 2048 x 2048 gives 5000 at 1 and 2500 at 2, both too
            // wide, then 1250 x 750 at 4, so 4 is used.
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MaxTextureSize.maxWidth
                    || options.outHeight / options.inSampleSize > MaxTextureSize.maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = assets.open(assetPath)) {
                BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in, null, options));
                // The drawable is cached here on the worker thread, before onPostExecute, so the
                // cache holds it even when the view has since moved on to another path.
                AdManager.getInstance(imageView.getContext()).put(assetPath, drawable);
                return drawable;
            }
        } catch (IOException e) {
            // On a failed open the result is null, and onPostExecute leaves the view as it is.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled; the grid test checks for this null tag
            // after loading.
            imageView.setTag(null);
        }
    }
}
