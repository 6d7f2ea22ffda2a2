/*
 * Gson TypeToken for a RemoteResponse whose data is a String; the argument is unused.
 */
package app.wallpaper.repo;

import com.google.gson.reflect.TypeToken;

import com.dordevex.video.live.wallpaper.a.d.b.RemoteResponse;

public class StringResponseType extends TypeToken<RemoteResponse<String>> {
    public StringResponseType(RemoteWallpaperRepository repository) { }
}
