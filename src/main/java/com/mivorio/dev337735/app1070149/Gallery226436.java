/*
 * Shows a scrolling grid of thumbnails drawn from a bundled asset folder, and lets the user open,
 * share or set any picture as wallpaper. onCreate sizes square thumbnails from the display and
 * attaches a PhotoAdapter whose ThumbnailHolder views send taps to openContent and build a
 * long-press context menu. onContextItemSelected routes that menu by group id: share sends a
 * content URI for the asset, and wallpaper first secures storage permission, keeping the chosen
 * position in pendingPhotoIndex until onRequestPermissionsResult resumes it. Setting a wallpaper
 * either streams the asset to WallpaperManager or copies it into public Pictures and offers an
 * ACTION_ATTACH_DATA chooser. The wallpaperPending flag is shared with a WALLPAPER_CHANGED
 * receiver so that a success toast appears only for changes started here.
 */
package com.mivorio.dev337735.app1070149;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery226436
    extends MivorioActivity
    implements OnPhotoClickListener{

    /**
     * Static so the static nested ThumbnailHolder can read it; it decides whether the wallpaper
     * menu item is offered and gates both setWallpaper and setAsImage.
     */
    private static boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();

    /**
     * Nothing in this class reassigns it, so the share item is always offered and context menus
     * are always registered.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by every instance and read only by shouldShowBanner.
     */
    private static MivorioActivity.SettingsHelper helper = new MivorioActivity.SettingsHelper();

       @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle(){
        return getString(R.string.Gallery226436_activity_title);
    }

    @Override
    protected boolean shouldShowBanner() {
       // Banner visibility is delegated to the helper under the key "none".
       return helper.isEnabled(this,"none");
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_index_main);
    }
    @Override
    public void loadAds() {
    super.loadAds();
        // Fills contentAdLayout after the superclass has loaded its own ads; onCreate loads the
        // same layout too.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; this pairing must be kept, or
        // unregisterReceiver throws on a receiver that was never registered.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 marks the theme as not yet resolved, so it is read from OptionsMenuHandler before
        // setupActivity runs.
        if (themeIndex == -1) {
            themeIndex = OptionsMenuHandler.getThemeIndex(this);
        }
        setupActivity();

        recyclerView = this.findViewById(R.id.recycler);
        // If the layout has no recycler view, no adapter is built and only ads are loaded.
        if(recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Start from a third of the shorter side, round the column count up, then shrink cells
            // to fill the width. At 1000x1800: min(333, 600) = 333, 1000/333 = 3, 3 < 3.003 so 4
            // columns, and the size becomes 1000/4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Recomputed so that columnCount cells span the width; integer division leaves fewer
            // than columnCount spare pixels.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutType starts at 1 and is never changed in this class, so the grid branch is the
            // one taken; 0 and any other value fall back to a single-column list.
            switch(layoutType){
                case 0 : {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1 : {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default : {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this,thumbnailSize, this);
            // Spacing is added only for the grid, matching the layout manager chosen above.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

       @Override
    public void onDestroy(){
        super.onDestroy();

        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onStop(){
        super.onStop();
    }

    private Uri copyToPictures(int thumbIndex, boolean isWallpaper) {
        File outFile = null;
        Uri outUri = null;
        String assetName = getAssetPath(thumbIndex);
        if (assetName != "") {
            Uri uri = Uri.parse(assetName);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot: "x.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" plus the asset's extension, so
                // repeated copies become wallpaper.jpg, wallpaper1.jpg and so on.
                if (isWallpaper) {
                    if (fileName != null && (!"".equals(fileName))) {
                                    extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || ("".equals(fileName))) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                String folderName = "Mermaid Wallpaper";

                File imagePath = null;
                // API 8 added getExternalStoragePublicDirectory; older builds assemble the
                // Pictures path by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folderName);
                } else {
                    imagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName);
                }
                // Creates the folder together with any missing parent folders.
                if (!imagePath.exists()) {
                    imagePath.mkdirs();
                }
                String folderPath = imagePath.getAbsolutePath();
                if (folderPath != null) {
                    folderPath = nextAvailableFileUri(folderPath, fileName, extension);
                }

                if (folderPath != null) {
                    outUri = Uri.parse(folderPath);
                    if (outUri != null) {
                        outFile = new File(outUri.getPath());
                    }
                }

                if (outFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        // openFd fails with an IOException when the asset cannot be opened as a
                        // descriptor, for example when it is stored compressed; that case lands in
                        // the catch below.
                        AssetFileDescriptor afd = assetManager.openFd(assetName);
                        copyAsset(afd, outFile);
                        // Asks the media scanner to index the new file so it appears in the
                        // device's image collection.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes whatever part of the file was written before the failure.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return outUri;
    }

    /**
     * Returns the content URI for a given file. Return NULL if file is not found.
     *
     * @param context the context to query
     * @param file the file to query for
     * @return the URI
     */
    private static Uri getMediaUri(Context context, File file) {
        // Looks up the image row whose DATA column equals the file's absolute path.
        String filePath = file.getAbsolutePath();
        Cursor imagePointer = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ Media._ID }, Media.DATA + "=? ",
                new String[]{ filePath }, null);
        if (imagePointer != null && imagePointer.moveToFirst()) {
            // Image already in collection
            // Now that we have the media store pointer, prepend with base uri
            int id = imagePointer.getInt(imagePointer.getColumnIndex(Media._ID));
            imagePointer.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (imagePointer != null) {
            imagePointer.close();
        }
        // Image not in collection - try to add it now.
        if (file.exists()) {
            // If the file is not indexed yet, inserts a row with only its path and returns the URI
            // that insert produces.
            ContentValues values = new ContentValues();
            values.put(Media.DATA, filePath);
            return context.getContentResolver().insert(
                    Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Null only when the file is neither indexed nor present on disk.
        return null;
    }

    /**
     * Iterate over suffixes to guarantee potential resource doesn't already exist
     * Only really considers suffix for files other than the exact match exists
     *
     * @param filePath folder of the file
     * @param prefix prefix of file
     * @param suffix suffix of file
     * @return file URI of the first unused name
     */
    private static String nextAvailableFileUri(final String filePath, final String prefix, final String suffix) {
        // The bare name is tried first and numbering starts at 1. With prefix "wallpaper" and
        // suffix ".jpg", if wallpaper.jpg and wallpaper1.jpg exist, the result ends in
        // wallpaper2.jpg.
        String nextName = prefix+suffix; // default name
        File nextFile = null;

        nextFile = new File(filePath, nextName);

        // default impl only appends number if name not available
        int index = 0;
        while (nextFile.exists()) {
            index++;
            nextName = prefix + index + suffix;
            nextFile = new File(filePath, nextName);
        }
        // Built by string concatenation, so filePath must already be absolute.
        return "file://" + filePath + File.separator + nextName;
    }

    /**
     * Writes an {@link android.content.res.AssetFileDescriptor} to
     * an output {@link File}
     *
     * @param inputAFD
     *            - file descriptor to read from
     * @param outputFile
     *            - file to write to
     * @throws IOException
     *             - in the event of IO errors
     */
    private static void copyAsset(final AssetFileDescriptor inputAFD, final File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // 8K copy buffer
            byte[] buff = new byte[8192];
            // read returns -1 at end of stream; each pass writes only the bytes actually read.
            int read = 0;
            in = new BufferedInputStream(inputAFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrown so that copyToPictures can delete the partial file and tell the user.
            throw ioe;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                // Closing the buffered output also flushes its last partial buffer to the file.
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Photo chosen for wallpaper, kept across the permission request so onRequestPermissionsResult
     * can carry on with it.
     */
    private int pendingPhotoIndex;

    private String getAssetPath(int assetIndex) {
        // assetIndex is an adapter position taken from the photo_index_files array, so this array
        // must list its photos in the same order. An empty entry yields "".
        String assetList[] = getResources().getStringArray(R.array.Gallery226436_photo_files);
        if (!"".equals(assetList[assetIndex])) {
            return "Gallery226436/gallery_1070149_337735_226436/" + assetList[assetIndex];
        }
        return "";
    }

    /**
     * Before API 9, and where WallpaperCompat reports no set-as support, the asset is streamed
     * straight to WallpaperManager; otherwise the copy-and-chooser path is used.
     */
    private void setWallpaper(final int assetIndex) {
        if(!wallpaperEnabled) return;
        
        if (Build.VERSION.SDK_INT < 9 && (!WallpaperCompat.supportsSetAs())) {
            String assetName = getAssetPath(assetIndex);
            if (assetName != ""){
                try{
                    // Set before setStream so that the WALLPAPER_CHANGED broadcast it triggers
                    // shows the success toast; cleared on failure so that a later unrelated change
                    // shows nothing.
                    wallpaperPending = true;
                    InputStream inStream = getResources().getAssets().open(assetName);
                    WallpaperManager.getInstance(this).setStream(inStream);
                    inStream.close();
                } catch (IOException ioe){
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsImage(assetIndex);
        }
    }

    /**
     * Copies the asset to Pictures, resolves its media-store URI and offers it to any app that
     * accepts ACTION_ATTACH_DATA, such as a wallpaper picker.
     */
    private void setAsImage(final int assetIndex) {
        if(!wallpaperEnabled) return;
        
        String assetName = getAssetPath(assetIndex);
        if (assetName != "") {
            // wallpaperEnabled is known to be true here, so the copy is named "wallpaper".
            Uri outUri = copyToPictures(assetIndex, wallpaperEnabled);
            File srcFile = new File(outUri.getPath());
            Uri destUri = getMediaUri(this, srcFile);
    
            if (destUri !=  null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(destUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app read and write the media-store entry through the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    startActivity(chooser);
                } catch (android.content.ActivityNotFoundException anfe) {
                    if(WallpaperCompat.hasWallpaperFallback())
                    {
                        WallpaperCompat.showWallpaperFallback(this);
                    } else {
                    try{
                        if (assetName != ""){
                            try{
                                wallpaperPending = true;
                                InputStream inStream = getResources().getAssets().open(assetName);
                                WallpaperManager.getInstance(this).setStream(inStream);
                                inStream.close();
                            } catch (IOException ioe){
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe){
                    }
                }
                }
            }
        }
    }

    /**
     * Shared between the wallpaper setters and the receiver below; true only while a change
     * started by this activity is awaited.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so each request produces at most one success
            // message.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private int selectedIndex = -1;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // For the remaining items, the item id is the adapter position stored in
        // onCreateContextMenu, which can be -1 when there is no position; such items go to the
        // superclass.
        if (item.getItemId() == -1) {
            return super.onContextItemSelected(item);
        }
        boolean success = true;
        switch (item.getGroupId()) {
        case MENU_GROUP_WALLPAPER:
            if (wallpaperEnabled) {
                // Stored in a field so that the rationale dialog's listener requests permission
                // with the same code.
                permissionRequestCode = PERMISSION_SAVE_FILE;
                pendingPhotoIndex = item.getItemId();
                // If the permission is already granted, the wallpaper is set at once. Otherwise
                // the user gets either a rationale dialog or a direct request, and the result
                // returns through onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String explanation = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)   {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    // Only the positive button asks for permission; cancel just
                                    // dismisses the dialog, so nothing further happens.
                                    ActivityCompat.requestPermissions(Gallery226436.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                        builder.setMessage(explanation)
                                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_SAVE_FILE);
                    }
                } else {
                    setWallpaper(pendingPhotoIndex);
                }
            }
            break;
        case 2:
            // group 2 is consumed without an action
            break;
        case MENU_GROUP_SHARE:
            if (shareEnabled) {
                Intent shareIntent = null;
                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND, null);
                    // The type is declared as JPEG whatever the asset's extension.
                    shareIntent.setType("image/jpeg");
                    String assetName = getAssetPath(item.getItemId());
                    if (assetName != "") {
                        // Stream URI is the prefix plus the asset path, e.g. SHARE_URI_PREFIX +
                        // "Gallery226436/gallery_1070149_337735_226436/x.jpg".
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(SHARE_URI_PREFIX + assetName));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
            }
            break;
        default: {
            // Any other group goes to the superclass, and its result is returned.
            success = super.onContextItemSelected(item);
            break;
            }
        }
        return success;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to the superclass.
        if (requestCode != PERMISSION_SAVE_FILE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array, as when the request is interrupted, or a denial, leaves the
        // wallpaper unset.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pendingPhotoIndex);
        }
    }

    private static final String SHARE_URI_PREFIX = "content://com.mivorio.dev337735.app1070149.provider.FileAssetProvider/";

    /**
     * Both set in onCreate; thumbnailSize is then passed to the adapter for square cells.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout with spacing; 0 a linear list.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Request code used by the rationale dialog; onContextItemSelected sets it to
     * PERMISSION_SAVE_FILE.
     */
    int permissionRequestCode;

    @Override
    public void openContent(int position) {
        // The class is looked up by name at run time; if it is not found, the exception is
        // swallowed and the tap does nothing.
        String launchClassName = "com.mivorio.dev337735.app1070149.Gallery226436_Content";
        try {
            Class launchClass = Class.forName(launchClassName);
            Intent intent = new Intent(this,launchClass);
            // CLEAR_TOP keeps a single instance of the content screen in the back stack instead of
            // stacking one per tap.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position is passed under "index_position".
            intent.putExtra("index_position",position);
            ActivityNavigator.start(this,intent);
        } catch (ClassNotFoundException cnf) {

        }
    }

    /**
     * Has one item per entry of the photo_index_files array and binds each thumbnail through
     * imageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter{

        private static final String ASSET_FOLDER = "Gallery226436/gallery_1070149_337735_226436/";
        private final LayoutInflater inflater;
        String photoFiles[];
        private AdManager imageCache = null;
        Resources resources;
        private int thumbnailSize;
        int photoFilesId = R.array.Gallery226436_photo_index_files;
        private OnPhotoClickListener listener;

        public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            // Thumbnails are fetched through this instance's getDrawable with a load task.
            imageCache = AdManager.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesId);
            thumbnailSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
            final ThumbnailHolder holder = (ThumbnailHolder)viewholder;
            if (holder != null && holder.thumbnail != null) {
                // The view's tag holds the path being waited for. On a hit the drawable is set at
                // once and the tag cleared; on a null result, imageTask, which was built for this
                // view and path, is left with imageCache.
                String imagePath = ASSET_FOLDER + photoFiles[position];
                ImageLoadTask imageTask = new ImageLoadTask(holder.thumbnail,imagePath);
                holder.thumbnail.setTag(imagePath);
                BitmapDrawable d = imageCache.getDrawable(imagePath, imageTask);
                if (d != null) {
                    holder.thumbnail.setImageDrawable(d);
                    holder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from index_grid_entry and sized by its holder.
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            ThumbnailHolder holder = new ThumbnailHolder(view,thumbnailSize,listener);
            return holder;
        }

        /**
         * Sends taps on a cell to the listener and builds that cell's long-press menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener,View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public ThumbnailHolder(View view, int size, OnPhotoClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // No context menu is registered when neither action is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square size-by-size thumbnail to match the computed grid cell.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is
                    // changing; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.openContent(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and onContextItemSelected reads it back as
                // the photo index.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(MENU_GROUP_WALLPAPER, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(MENU_GROUP_SHARE, index, 0, R.string.photo_context_menu_share);
                }

            }
        }



    }
    /**
     * Menu group ids read by onContextItemSelected; PERMISSION_SAVE_FILE is a permission request
     * code, so its sharing the value 2 with the unused group 2 does not collide.
     */
    private static final int MENU_GROUP_SHARE = 3;
    private static final int MENU_GROUP_WALLPAPER = 1;
    private static final int PERMISSION_SAVE_FILE = 2;
}
