package app.wallpaper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fixes the type argument as List<String>. PlaylistLoader passes this token's getType() when parsing
 * cover_urls.
 */
public class StringListToken extends TypeToken<List<String>> {

    public StringListToken(PlaylistConverters converters) {}
}
