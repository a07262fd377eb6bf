/*
 * Shows a swipeable full-screen pager of photos bundled as assets, whose file names, titles and
 * captions come from three parallel string arrays, with one PhotoViewerFragment per page. A single
 * captionState flag decides caption visibility; it is passed to each new fragment, pushed to live
 * ones through the adapter's weak references, and kept across recreation in the saved state.
 * Setting a wallpaper runs checkStoragePermission, then applyWallpaper and setAsWallpaper: the
 * asset is copied to a public Pictures folder, looked up or added in the MediaStore, and offered
 * to a "set as" chooser. If no handler exists, the asset is written straight to WallpaperManager,
 * and wallpaperPending lets the WALLPAPER_CHANGED receiver confirm it. Sharing copies the asset
 * into app-private storage and sends it through a provider URI.
 */
package com.mivorio.dev337735.app1070149;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery226436_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int currentIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean restoreIndexFromExtras = true;
    PhotoViewPager viewPager;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * False when LicenseChecker reports a restriction. It hides the wallpaper menu entries and
     * makes every wallpaper method return without acting.
     */
    private boolean wallpaperEnabled = !LicenseChecker.isRestricted();
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver
     * after its toast. As a result, only wallpaper changes this activity started are announced.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility applied to every page. It starts from captionsEnabled and is restored
     * from the "CaptionState" key of saved state.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Filled in onCreate before the adapter exists and handed to every fragment that getItem
     * creates.
     */
    private AdManager imageCache = null;
    /**
     * Set to 2, the same code that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to the fragment last instantiated there. The references are weak so
         * the caption toggle can reach live pages without keeping destroyed ones in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count follows the files array only, so the titles and captions arrays must
            // be at least as long because getItem indexes all three with the same position.
            return getResources().getStringArray(R.array.Gallery226436_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            PhotoViewerFragment photoViewerFragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery226436_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery226436_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery226436_photo_captions);
                if (!(files == null || titles == null || captions == null)) {
                    // The asset path uses the same folder prefix as getPhotoPath. The current
                    // captionState is passed in so a newly created page matches the toggle.
                    photoViewerFragment = PhotoViewerFragment.newInstance("Gallery226436/gallery_1070149_337735_226436/" + files[i], titles[i], captions[i], captionState, imageCache);
                }
            }
            return photoViewerFragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The superclass returns the fragment it already holds for this position, or else
            // creates one through getItem. That is why updateFragment can call this method just to
            // fetch a page.
            Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                WeakReference<Fragment> weakReference = this.fragmentReferences.get(i);
                if (weakReference != null) {
                    // The old reference is cleared before it is replaced, so a stale fragment for
                    // this position cannot be reached through the map.
                    weakReference.clear();
                }
                this.fragmentReferences.put(i, new WeakReference(photoViewerFragment));
            }
            return instantiateItem;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // The map entry stays but is emptied, so its get() returns null and the caption loop
            // skips the page.
            WeakReference<Fragment> weakReference = this.fragmentReferences.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts for wallpaper changes made elsewhere are ignored unless a direct write
            // from this activity is pending.
            if (Gallery226436_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery226436_Content.this.wallpaperPending = false;
            }
        }
    }

    private String getPhotoPath(int i) {
        // Returns the empty string when the position is out of range or its entry is empty: for
        // example -1, or the array length, gives "". Callers treat the empty result as "no photo".
        String[] files = getResources().getStringArray(R.array.Gallery226436_photo_files);
        return (i < 0 || i >= files.length || "".equals(files[i])) ? "" : "Gallery226436/gallery_1070149_337735_226436/" + files[i];
    }

    private void updateFragment(int i, boolean visible, boolean animate) {
        // The bounds check keeps instantiateItem from being asked for a page that does not exist,
        // for example i + 1 while scrolling on the last page.
        if (i >= 0 && i < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animate);
            }
        }
    }

    private void setAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            // The path is fetched here only to confirm that a photo exists. The export step works
            // from the position again.
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                Uri exportPhotoToPictures = exportPhotoToPictures(i, this.wallpaperEnabled);
                Uri findOrInsertMediaUri = findOrInsertMediaUri(this, new File(exportPhotoToPictures.getPath()));
                if (findOrInsertMediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(findOrInsertMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The handler is granted read and write access to the content URI it receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(createChooser);
                    } catch (ActivityNotFoundException e) {
                        // With no "set as" handler installed, the compatibility fallback is tried
                        // first. The direct write below runs only when no fallback exists.
                        if (WallpaperCompat.hasWallpaperFallback()) {
                            WallpaperCompat.showWallpaperFallback(this);
                            return;
                        }
                        // No "set as" handler: set the wallpaper directly from the asset
                        try {
                            if (photoPath != "") {
                                try {
                                    // The flag is raised before setStream so the WALLPAPER_CHANGED
                                    // broadcast that follows finds it set.
                                    this.wallpaperPending = true;
                                    InputStream photo = getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(photo);
                                    photo.close();
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    private Intent createShareChooser(int i) {
        // Returns null when sharing is off or the share intent could not be built, so callers
        // start nothing.
        if (!this.shareEnabled) {
            return null;
        }
        Intent createShareIntent = createShareIntent(i);
        return createShareIntent != null ? Intent.createChooser(createShareIntent, getString(R.string.share_using)) : null;
    }

    private Intent createShareIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        String photoPath = getPhotoPath(i);
        if (photoPath != "") {
            // The extension is everything from the last dot of the full asset path, dot included.
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            // The copy is named by the current time in milliseconds plus that extension: a .png
            // copied at millisecond 1000 becomes "1000.png" in the app's files directory.
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(getFilesDir(), fileName);
            try {
                InputStream input = getAssets().open(photoPath);
                byte[] buffer = new byte[1024];
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                while (true) {
                    // The asset is copied in 1 KB chunks until read reports 0 or -1.
                    int read = input.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                input.close();
                // The content URI's authority is the package name plus ".provider", so the
                // provider declared for the app must use that name.
                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                // The read grant lets the receiving app read the provider URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                return intent;
            } catch (Exception e) {
                // Any failure while opening, copying or building the URI yields null, and no share
                // sheet appears.
                return null;
            }
        }
        return null;
    }

    private void checkStoragePermission() {
        // Storage permission must be granted before the wallpaper flow continues. If it is already
        // granted, the current page is applied at once; otherwise the result comes back through
        // onRequestPermissionsResult with this code.
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(this.viewPager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // When the system advises explaining the request, a confirm dialog is shown first, and
            // only OK actually asks for the permission.
            showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        // The negative button does nothing.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery226436_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery226436_Content.this.permissionRequestCode);
                            return;
                        default:
                            return;
                    }
                }
            });
        } else {
            // The literal 2 matches permissionRequestCode and the case in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        }
    }

    private void applyWallpaper(int i) {
        if (this.wallpaperEnabled) {
            // On SDK 9 and later, or when the compatibility helper supports it, the chooser-based
            // setAsWallpaper path is used. Otherwise the asset is written directly as the
            // wallpaper.
            if (Build.VERSION.SDK_INT >= 9 || WallpaperCompat.supportsSetAs()) {
                setAsWallpaper(i);
                return;
            }
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                try {
                    this.wallpaperPending = true;
                    // The asset stream is handed straight to WallpaperManager, and success is
                    // reported later by the receiver, not here.
                    WallpaperManager.getInstance(this).setStream(getResources().getAssets().open(photoPath));
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Uri exportPhotoToPictures(int i, boolean isWallpaper) {
        String photoPath = getPhotoPath(i);
        File file = null;
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                // SDK 8 and later use the public Pictures directory API. Older builds put together
                // the same Pictures subfolder path by hand.
                File folder = Build.VERSION.SDK_INT >= 8 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mermaid Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator  + "Mermaid Wallpaper");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String absolutePath = folder.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileName(absolutePath, lastPathSegment, extension);
                }
                Uri parse;
                if (absolutePath != null) {
                    parse = Uri.parse(absolutePath);
                    if (parse != null) {
                        file = new File(parse.getPath());
                    }
                } else {
                    parse = null;
                }
                if (file != null) {
                    try {
                        // openFd requires the asset to be stored uncompressed in the APK. On
                        // IOException the partial file is removed and the user is told.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // The media scanner broadcast asks for the new file to be indexed so
                        // gallery apps can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", parse));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written file is removed after a copy failure.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return parse;
            }
        }
        return null;
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Looks up the MediaStore image row whose _data column equals the file's absolute path and
        // returns its content URI, for example id 42 gives EXTERNAL_CONTENT_URI/42. If there is no
        // row and the file exists, a new row is inserted with that path and its URI is returned;
        // otherwise the result is null. The cursor is closed on both paths.
        Uri uri = null;
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query == null || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
            if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            return uri;
        }
        int id = query.getInt(query.getColumnIndex("_id"));
        query.close();
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    // Appends an increasing counter to the name until no such file exists in the directory
    private static String uniqueFileName(String directory, String prefix, String suffix) {
        int i = 0;
        String name = prefix + suffix;
        File file = new File(directory, name);
        while (file.exists()) {
            i++;
            name = prefix + i + suffix;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Both buttons use the same listener, which tells them apart by the button argument it
        // receives.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        // Copies the asset in 8 KB buffered blocks until read returns -1. IOExceptions are logged
        // and rethrown so the caller can delete the file, and both streams are closed in finally,
        // input first.
        InputStream bufferedInputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        // While dragging, page i and the page after it are both on screen, so both get the current
        // caption state without animation.
        updateFragment(i, this.captionState, false);
        updateFragment(i + 1, this.captionState, false);
    }

    @Override
    public final void onPageSelected(int i) {
        // The pager's activePhotoView is reset before the newly selected page gets the current
        // caption state.
        this.viewPager.activePhotoView = null;
        updateFragment(i, this.captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final boolean shouldShowAds() {
        return true;
    }

    @Override
    protected final boolean shouldShowBanner() {
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery226436_activity_title);
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        int theme = super.getThemeResId();
        // Swaps the two unpinned detail styles for their pinned versions, for example
        // UnpinnedNoImage becomes PinnedNoImage. Any other theme is returned unchanged.
        return theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : theme == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : theme;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Group ids match the ones added in onCreateContextMenu: 1 starts the wallpaper permission
        // flow, 3 opens the share chooser, and 2 is consumed with no action.
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem != -1) {
            Intent createShareChooser;
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        checkStoragePermission();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        createShareChooser = createShareChooser(currentItem);
                        if (createShareChooser != null) {
                            startActivity(createShareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupActivity();
        // Saved state defaults to true when the key is missing, while a fresh start uses
        // captionsEnabled. This and imageCache must be set before the adapter is created, because
        // getItem reads both.
        this.captionState = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.imageCache = AdManager.getInstance(this);
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // The gap is 16 dp, e.g. 32 px at density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.restoreIndexFromExtras) {
            Bundle extras = getIntent().getExtras();
            // -1 means no index was given, and the pager stays on its first page. The jump is made
            // without a scroll animation.
            int i = extras != null ? extras.getInt("index_position", -1) : -1;
            if (i != -1) {
                this.viewPager.setCurrentItem(i, false);
            }
        }
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // These group ids are the ones onContextItemSelected switches on.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu is trimmed for disabled features. Share is added in code under
        // R.id.share, so it reaches the matching case in onOptionsItemSelected and always shows as
        // an icon action.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem add = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (add != null) {
                add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                add.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The caption toggle animates only on the current page; other live pages switch
                // instantly through the weak references. Pages not alive now pick up the new state
                // from getItem when they are created.
                this.captionState = !this.captionState;
                int currentItem = this.viewPager.getCurrentItem();
                updateFragment(currentItem, this.captionState, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment photoViewerFragment;
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentReferences.get(i);
                    if (weakReference != null) {
                        photoViewerFragment = (PhotoViewerFragment) weakReference.get();
                    } else {
                        photoViewerFragment = null;
                    }
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only the first result is checked. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // The caption state is restored before the superclass call, with true as the default
            // when the key is absent.
            this.captionState = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read.
            bundle.putBoolean("CaptionState", this.captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
