package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its method signatures, so on SDK 35 WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
