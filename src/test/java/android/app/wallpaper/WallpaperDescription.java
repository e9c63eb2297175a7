// Stand-in for android.app.wallpaper.WallpaperDescription (API 36, absent from the sdk 35 jar): test-only,
// Robolectric 4.18.1's ShadowWallpaperManager names it in its signatures, so WallpaperManager can't load without it.
package android.app.wallpaper;

/**
 * Declares no members; only the class name has to resolve when the test classes load.
 */
public final class WallpaperDescription {
}
