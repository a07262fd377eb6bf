/*
 * Builds one pager page from its arguments: the title and caption texts, a caption box, and the
 * photo from the shared image cache. Caption visibility starts from the newInstance argument,
 * comes from saved state after recreation, and can be changed live by setCaptionVisible. The photo
 * view is tagged with its asset path before the cache lookup, so a background load can tell
 * whether the view still wants that image.
 */
package com.mivorio.dev337735.app1070149;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String STATE_CAPTION_VISIBLE = "caption_visible";

    private AdManager imageCache;
    private boolean captionVisible;
    private View captionBox;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, AdManager cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        // The initial visibility goes under the same key that onSaveInstanceState uses, so
        // onCreate reads it the same way from either bundle.
        args.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is null after the system recreates
        // the fragment; onCreate then falls back to the singleton.
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        // Saved state wins over the arguments, and a missing key means the caption is shown.
        captionVisible = state.getBoolean(STATE_CAPTION_VISIBLE, true);
        if (imageCache == null) {
            imageCache = AdManager.getInstance(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionBox = page.findViewById(R.id.caption_box);
        captionBox.setVisibility(captionVisible ? View.VISIBLE : View.GONE);

        ImageView photo = page.findViewById(R.id.photo);
        // The tag must be set before the lookup, since on a miss the started task compares it with
        // its path when it finishes.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        // On a hit no task starts, so the tag is cleared here, as the task does after a successful
        // load.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // The activity builds the photo's long-press menu and acts on it.
        registerForContextMenu(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes a later setCaptionVisible only record the choice, which the
        // next onCreateView applies.
        captionBox = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This keeps the current choice, including changes made after newInstance, across
        // recreation.
        outState.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set. Before the view
     * exists the choice is kept for it.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        if (captionBox != null) {
            if (animate) {
                // The fade runs from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
                AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(300);
                captionBox.startAnimation(fade);
            }
            captionBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
