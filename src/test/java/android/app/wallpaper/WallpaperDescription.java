package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's wallpaper shadow names this Android 16 type, which
 * the Android 15 runtime lacks; without it every WallpaperManager call fails to load the shadow.
 */
public final class WallpaperDescription {
}
