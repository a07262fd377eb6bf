/*
 * Robolectric tests of the Gallery226436 photo grid and of what a photo offers: opening in the
 * viewer, sharing through the asset content provider, and setting as wallpaper. open() registers a
 * fake media store before building the activity and idles the main looper, so posted work has run
 * before any check. The tests cover thumbnail sizing and caching, the long-press menu, the
 * provider's bytes and metadata for present and missing assets, the storage-permission path that
 * copies the photo and offers a set-as chooser, and the direct wallpaper path with its single
 * toast.
 */
package com.mivorio.dev337735.app1070149;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The asset behind grid position 1, which the share and wallpaper tests long-press.
     */
    private static final String PHOTO_2 = "Gallery226436/gallery_1070149_337735_226436/photo_2.jpg";

    /**
     * The device's media store after its scanner has indexed the files written to shared
     * storage: a file that exists is found by its path.
     */
    public static final class ScannedMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has only an _ID column and gets a row only when the first selection
            // argument names an existing file; that argument must be present.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            if (new File(selectionArgs[0]).exists()) {
                // Masking the path's hash with 0xffff gives an id from 0 to 65535 that stays the
                // same for the same path.
                cursor.addRow(new Object[] {selectionArgs[0].hashCode() & 0xffff});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Gallery226436 open() {
        // This is registered under MediaStore.AUTHORITY before the activity is built, so the app's
        // media store queries reach this fake.
        Robolectric.setupContentProvider(ScannedMediaStore.class, MediaStore.AUTHORITY);
        Gallery226436 activity = Robolectric.buildActivity(Gallery226436.class).setup().get();
        // Idling runs main-thread work posted during setup, such as layout passes, before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static byte[] asset(String path) throws Exception {
        // The raw asset bytes are used to compare against what the app writes to storage or serves
        // through its provider.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * The long-press menu of the grid cell at the position.
     */
    private static ContextMenuBuilder longPress(Gallery226436 activity, int position) {
        // A fresh menu is filled by the cell itself, as a long press would fill it, through the
        // cell's registered context-menu callbacks.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
        return menu;
    }

    @Test
    public void gridShowsSquareCachedThumbnails() throws Exception {
        Gallery226436 activity = open();
        assertEquals(activity.getString(R.string.Gallery226436_activity_title), activity.getTitle().toString());
        ActionBar actionBar = activity.getSupportActionBar();
        // Unlike the launcher, the gallery shows the Up arrow.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // 320 x 470 px: min(106, 156) = 106, 320 / 106 = 3 rounds up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertTrue(recycler.getItemDecorationAt(0) instanceof SpacingDecoration);
        String[] photos = activity.getResources().getStringArray(R.array.Gallery226436_photo_index_files);
        assertEquals(photos.length, recycler.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail is a square one column wide: 320 / 4 = 80 px.
            assertEquals(width / 4, thumbnail.getLayoutParams().width);
            assertEquals(width / 4, thumbnail.getLayoutParams().height);
            // The wait lets each background load finish; a null tag afterwards means the loaded
            // path still matched the view.
            TestSupport.waitFor(() -> thumbnail.getDrawable() != null);
            assertNull(thumbnail.getTag());
        }
        ImageView view = new ImageView(activity);
        // The grid has already loaded PHOTO_2, so this lookup hits the cache and returns a
        // drawable without running the task passed in.
        assertNotNull(AdManager.getInstance(activity).getDrawable(PHOTO_2, new ImageLoadTask(view, PHOTO_2)));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The Up item is handled and finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingPhotoOpensItInTheViewer() {
        Gallery226436 activity = open();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery226436_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels in the "index_position" extra; -1 would mean it is missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsThePhotoThroughFileAssetProvider() throws Exception {
        Gallery226436 activity = open();
        ContextMenuBuilder menu = longPress(activity, 1);
        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        // The menu has a header and exactly two items: wallpaper first, then share.
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        MenuItem share = menu.getItem(1);
        assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle().toString());

        assertTrue(activity.onContextItemSelected(share));
        // The started activity is a chooser, and the send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider's authority followed by the asset path.
        assertEquals("content://com.mivorio.dev337735.app1070149.provider.FileAssetProvider/" + PHOTO_2, stream.toString());

        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading the URI yields exactly the asset's bytes.
            assertArrayEquals(asset(PHOTO_2), in.readAllBytes());
        }
        try (Cursor cursor = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The name is the last path segment, and the size equals the asset's length.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(PHOTO_2).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // The DATA column holds the bare file name, not a storage path.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void missingAssetIsReportedNotServed() throws Exception {
        // A URI for a path with no asset behind it.
        Uri missing = Uri.parse("content://com.mivorio.dev337735.app1070149.provider.FileAssetProvider/Gallery226436/none.jpg");
        Application app = RuntimeEnvironment.getApplication();
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail("a missing asset was opened");
        } catch (FileNotFoundException e) {
            // The error message is unable_to_open_file formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // Without a length the size column is left out.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void setAsWallpaperAsksPermissionThenCopiesAndOffersSetAs() throws Exception {
        Gallery226436 activity = open();
        Application app = RuntimeEnvironment.getApplication();
        // Forcing the rationale makes a dialog appear before the permission is requested.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(activity.onContextItemSelected(longPress(activity, 1).getItem(0)));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog and idling sends the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 2 is the one the result below must carry.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering a granted result with code 2 continues the pending wallpaper action.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mermaid Wallpaper");
        // The photo is copied byte for byte into a folder under shared Pictures.
        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The set-as data is a media store image URI; the fake store finds the copied file by its
        // path to supply it.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Granted now: the next choice goes straight on, to the next free name.
        activity.onContextItemSelected(longPress(activity, 1).getItem(0));
        // With wallpaper.jpg already present, the copy takes the next free name, wallpaper1.jpg,
        // and no dialog comes first.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutSetAsHandlerWallpaperIsSetDirectlyAndToldOnce() {
        Gallery226436 activity = open();
        Application app = RuntimeEnvironment.getApplication();
        // Granting up front skips the rationale and the request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, nothing resolves the set-as intent here, and the test expects
        // the photo to be set through WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(longPress(activity, 0).getItem(0));
        // A system wallpaper bitmap now exists.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The first wallpaper-changed broadcast brings the success toast.
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast adds no toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
