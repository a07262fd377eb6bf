/*
 * Drives the photo viewer activity under Robolectric and checks its paging, captions, sharing,
 * licence-gated menus, image sizing and texture limits. Each test opens Gallery226436_Content at a
 * chosen index through open, then reads its pages through the adapter's fragment references. The
 * last test changes the static fields of MaxTextureSize and puts them back to 2048 in a finally
 * block, so that later tests see the same limits.
 */
package com.mivorio.dev337735.app1070149;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Builds the activity with the tapped index in the "index_position" extra. setup() takes it
     * through create, start and resume.
     */
    private static ActivityController<Gallery226436_Content> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery226436_Content.class).putExtra("index_position", index);
        ActivityController<Gallery226436_Content> controller = Robolectric.buildActivity(Gallery226436_Content.class, intent).setup();
        // Runs work posted to the main looper, so the pager's pages exist before page() looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery226436_Content activity, int position) {
        // Dereferences the fragment that the adapter keeps for that position. The page must
        // already have been created, or the reference chain has nothing to return.
        return ((Fragment) activity.pagerAdapter.fragmentReferences.get(position).get()).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static ContextMenuBuilder longPressPhoto(Gallery226436_Content activity) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Asks the current page's photo view to build its context menu, as a long press would. The
        // menu then holds whatever items the listener that the activity registered adds.
        page(activity, activity.viewPager.getCurrentItem()).findViewById(R.id.photo).createContextMenu(menu);
        return menu;
    }

    @Test
    public void opensOnTappedPhotoAndPages() throws Exception {
        Gallery226436_Content activity = open(1).get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(16, activity.viewPager.getPageMargin());
        View page = page(activity, 1);
        assertEquals("Green square", text(page, R.id.title));
        assertEquals("A green square on light grey.", text(page, R.id.caption));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        assertTrue(photo instanceof AspectRatioImageView);
        // The image is decoded off the main thread, so this polls and drains the looper until the
        // drawable is set.
        TestSupport.waitFor(() -> photo.getDrawable() != null);

        activity.viewPager.setCurrentItem(2);
        // Lets the pager finish the page change before page 2's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue triangle", text(page(activity, 2), R.id.title));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery226436_Content> controller = open(1);
        Gallery226436_Content activity = controller.get();
        // Opened at index 1, the pager also keeps pages 0 and 2, so one toggle must reach all
        // three live pages.
        assertTrue(activity.onOptionsItemSelected(TestSupport.optionsMenu(activity).findItem(R.id.captions)));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(activity, i).findViewById(R.id.caption_box).getVisibility());
        }

        // recreate destroys the activity and builds a new one. The hidden-caption state must come
        // through that round trip for the next assertion to hold.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        View captionBox = page(activity, activity.viewPager.getCurrentItem()).findViewById(R.id.caption_box);
        assertEquals(View.GONE, captionBox.getVisibility());
        // The toggle must act on the view fetched before it, so the rebuilt page is updated in
        // place.
        activity.onOptionsItemSelected(TestSupport.optionsMenu(activity).findItem(R.id.captions));
        assertEquals(View.VISIBLE, captionBox.getVisibility());
    }

    @Test
    public void shareSendsACopyThroughFileProvider() throws Exception {
        Gallery226436_Content activity = open(0).get();
        // Item id 0 in the context menu is the share action, which, as the licence test shows, is
        // the only item there.
        assertTrue(activity.onContextItemSelected(longPressPhoto(activity).findItem(0)));
        // The started activity is the chooser. The real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Masks out the other flags, so the check passes whatever else is set as long as read
        // permission is granted.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        // Reading through the content resolver must give back exactly the bytes of the asset,
        // proving that the shared file is a full copy of photo_1.jpg.
        try (InputStream shared = activity.getContentResolver().openInputStream(stream);
             InputStream asset = activity.getAssets().open("Gallery226436/gallery_1070149_337735_226436/photo_1.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }

        // The options-menu share also opens a chooser, not only the context-menu one.
        assertTrue(activity.onOptionsItemSelected(TestSupport.optionsMenu(activity).findItem(R.id.share)));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // The copy cannot be written: sharing starts nothing instead of crashing.
        File files = activity.getFilesDir();
        // Empties the files directory so that the directory itself can be deleted.
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // Puts a plain file where the directory was, so any write of a copy under it fails.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(activity.onOptionsItemSelected(TestSupport.optionsMenu(activity).findItem(R.id.share)));
        // No intent is recorded, so the failed copy is met by starting nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedLicenceLeavesNoWallpaperAction() {
        Gallery226436_Content activity = open(0).get();
        Menu options = TestSupport.optionsMenu(activity);
        assertNotNull(options.findItem(R.id.captions));
        // LicenseChecker.isRestricted returns true here, so the wallpaper item is never added.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        ContextMenuBuilder menu = longPressPhoto(activity);
        assertEquals(1, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle().toString());
    }

    private static ShapeDrawable sized(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /**
     * The width is always exact. A negative height measures the height as unspecified, leaving the
     * view to pick it from the drawable.
     */
    private static AspectRatioImageView measured(AspectRatioImageView view, ShapeDrawable drawable, int width, int height) {
        view.setImageDrawable(drawable);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewSizesFromItsDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        AspectRatioImageView fit = measured(new AspectRatioImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, "3").build()), sized(800, 600), 400, 400);
        assertEquals(400, fit.getMeasuredWidth());
        assertEquals(300, fit.getMeasuredHeight());

        AspectRatioImageView heightFromWidth = measured(new AspectRatioImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, "1").build()), sized(200, 100), 300, -1);
        assertEquals(300, heightFromWidth.getMeasuredWidth());
        assertEquals(150, heightFromWidth.getMeasuredHeight());

        // Ancestor 1000 px wide, widthRatio 0.5, padding 20: the width used is capped at 480.
        FrameLayout ancestor = new FrameLayout(context);
        // The id matches the "@id/pager" given as maxSizeParent, so the view finds this ancestor.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
        AspectRatioImageView capped = new AspectRatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectMode, "1").addAttribute(R.attr.maxSizeParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        capped.setPadding(10, 10, 10, 10);
        ancestor.addView(capped);
        measured(capped, sized(200, 100), 800, -1);
        // The width stays 800 because it was measured as exact; only the height is derived from
        // the capped width.
        assertEquals(800, capped.getMeasuredWidth());
        // The capped width of 480 gives 480 × 100 / 200 = 240, plus 20 of vertical padding, which
        // is 260.
        assertEquals(260, capped.getMeasuredHeight());
    }

    @Test
    public void textureLimitsComeOnlyFromHardwareCanvasAndBoundDecoding() {
        Context context = RuntimeEnvironment.getApplication();
        // A software canvas must leave the limit at its 2048 value.
        new MaxTextureSizeLinearLayout(context, null).onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(2048, MaxTextureSize.maxWidth);
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
        layout.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 300;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 250;
            }
        });
        // After recording the hardware limits, the layout stops drawing.
        assertTrue(layout.willNotDraw());
        try {
            assertEquals(300, MaxTextureSize.maxWidth);
            assertEquals(250, MaxTextureSize.maxHeight);
            // 800 x 600 halves twice to fit: 200 x 150.
            BitmapDrawable drawable = new ImageLoadTask(new ImageView(context), "Gallery226436/gallery_1070149_337735_226436/photo_3.jpg").doInBackground();
            assertEquals(200, drawable.getBitmap().getWidth());
            assertEquals(150, drawable.getBitmap().getHeight());
        } finally {
            // The limits are static and shared by every test in the run, so they are restored even
            // when an assertion fails.
            MaxTextureSize.maxWidth = 2048;
            MaxTextureSize.maxHeight = 2048;
        }
    }
}
