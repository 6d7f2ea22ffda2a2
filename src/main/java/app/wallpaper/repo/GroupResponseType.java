/*
 * Gson TypeToken for RemoteResponse<List<RemoteWallPaper4kGroup>>, used to parse both the cached
 * and the fetched group response; its argument is ignored.
 */
package app.wallpaper.repo;

import com.google.gson.reflect.TypeToken;

import com.dordevex.video.live.wallpaper.a.d.b.RemoteResponse;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kGroup;

import java.util.List;

public class GroupResponseType extends TypeToken<RemoteResponse<List<RemoteWallPaper4kGroup>>> {
    public GroupResponseType(RemoteWallpaperRepository repository) { }
}
