package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in a method
 * signature, so WallpaperManager can't be loaded on SDK 35 without it. Never instantiated.
 */
public final class WallpaperDescription {
}
