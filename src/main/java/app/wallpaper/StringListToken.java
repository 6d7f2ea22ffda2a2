package app.wallpaper;

import b.g.e.y.a_2;

import java.util.List;

/**
 * Fixes the type argument as List<String>. PlaylistLoader passes this token's b when parsing
 * cover_urls.
 */
public class StringListToken extends a_2<List<String>> {

    public StringListToken(PlaylistConverters converters) {}
}
