/*
 * One wallpaper entry with ids, names, types, a URL and image fields; the favorite flag is its
 * only setter.
 */
package app.ads.util;

public interface WallpaperItem {
    int getId();
    String getUniqid();
    String getItem_name();
    int getMaterialType();
    int getWallpaperType();
    String getMaterialUrl();
    String getBig_image();
    String getSmall_image();
    boolean isFavorite();
    void setFavorite(boolean isFavorite);
}
