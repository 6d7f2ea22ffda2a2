package app.wallpaper.repo;

import b.g.e.y.TypeToken;

import com.dordevex.video.live.wallpaper.a.d.b.RemoteResponse;

public class StringResponseType extends TypeToken<RemoteResponse<String>> {
    public StringResponseType(RemoteWallpaperRepository repository) { }
}
