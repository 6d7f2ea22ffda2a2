/*
 * Gson TypeToken subclass that captures List<RemoteWallPaper4kGroup> for generic parsing; the
 * constructor argument is ignored.
 */
package app.wallpaper.repo;

import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kGroup;

import java.util.List;

public class GroupListType extends TypeToken<List<RemoteWallPaper4kGroup>> {
    public GroupListType(ThreadUtils.SimpleTask<?> fetchTask) {
    }
}
