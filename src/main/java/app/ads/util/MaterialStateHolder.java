package app.ads.util;

/**
 * Shared per-material state. CacheRepository hands out one holder per "material_<type>_<uniqid>"
 * key, so every copy of the same wallpaper (catalogue item, favourite list item, detail page)
 * reads and writes the same favourite flag.
 */
public class MaterialStateHolder {

    /**
     * Shared by every copy of the material, so a change through one copy is seen by all the
     * others.
     */
    public boolean favorite;
}
