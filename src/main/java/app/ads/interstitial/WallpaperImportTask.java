/*
 * Copies the content an Intent points to into the DIY wallpaper folder on a background thread and
 * returns LocalWallpaper records for the copies. doInBackground copies the single data URI first,
 * then each ClipData item, appending each record to wallpapers. copyToLocal opens the content
 * stream, builds a unique file name, and streams the bytes into a new file. When the task fails,
 * onFail deletes the files recorded so far.
 */
package app.ads.interstitial;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ads.util.WallpaperStorage;
import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperImportTask extends ThreadUtils.SimpleTask<Object> {

    // 步骤计数器，每一步递增
    public static int counter = 516;

    public Intent intent;
    public Context context;
    /**
     * Filled in URI order; onFail reads it for cleanup, and doInBackground returns this same list
     * object.
     */
    public final List<LocalWallpaper> wallpapers;

    public WallpaperImportTask(Intent intent, Context context) {
        counter++;
        this.intent = intent;
        counter++;
        this.context = context;
        counter++;
        this.wallpapers = new ArrayList<>();
        counter++;
    }

    @Override
    public Object doInBackground() throws IOException {
        counter++;
        // Data and ClipData are both processed when both are set, so a URI present in each is
        // copied twice into separate files.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            counter++;

            LocalWallpaper wallpaper = copyToLocal(uri);
            counter++;
            wallpapers.add(wallpaper);
            counter++;
        }

        if (intent.getClipData() != null) {
            ClipData data = intent.getClipData();
            counter++;
            for (int index = 0; index < data.getItemCount(); index++) {
                Uri uri = data.getItemAt(index).getUri();
                counter++;

                // An exception from any item stops the loop; records already added remain in
                // wallpapers for onFail to delete.
                LocalWallpaper wallpaper = copyToLocal(uri);
                counter++;
                wallpapers.add(wallpaper);
                counter++;
            }
        }
        return wallpapers;
    }

    @Override
    public void onFail(Throwable t) {
        Log.e("ThreadUtils", "onFail: ", t);

        // 失败时删除已拷贝到本地的文件
        for (LocalWallpaper wallpaper : wallpapers) {
            File file = FileUtils.getFileByPath(wallpaper.getBig_image());
            if (file == null)
                continue;
            // Directories are removed with their contents through FileUtils.delete; plain files
            // are deleted only if they still exist.
            if (file.isDirectory()) {
                FileUtils.delete(file);
            } else {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 将 uri 的内容拷贝到本地壁纸目录
     */
    public final LocalWallpaper copyToLocal(Uri uri) throws IOException {
        counter++;
        // A failure to open the stream, or a null uri, ends the copy with a NullPointerException
        // (the caller's "no file" message) that carries the cause, before any file is made.
        InputStream inputStream = null;
        Exception openError = null;
        try {
            if (uri != null) {
                inputStream = context.getContentResolver().openInputStream(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openError = e;
            counter++;
        }
        // Reached with a null stream when the URI was null, when the resolver returned null, or
        // when opening threw; the thrown exception keeps any open failure as its cause.
        if (inputStream == null) {
            throw (NullPointerException) new NullPointerException("No stream for " + uri).initCause(openError);
        }

        // The index in this import keeps copies made in the same millisecond apart.
        String fileName = "wallpaper_" + System.currentTimeMillis() + "_" + wallpapers.size() + ".png";
        // Example: the third item of an import at millisecond 1000 becomes wallpaper_1000_2.png
        // under diyDir, because two records are already in wallpapers.
        String filePath = new StringBuilder()
                .append(WallpaperStorage.diyDir)
                .append(fileName)
                .toString();

        File target = new File(filePath);
        // mkdirs creates any missing parents; its result is not checked, so a failure surfaces
        // when FileOutputStream opens the target.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }

        // The record is built before copying but returned only after the copy completes, so a
        // failed copy is never added to wallpapers.
        LocalWallpaper wallpaper = new LocalWallpaper(
                fileName,
                filePath,
                String.valueOf(uri));

        FileOutputStream fileOutputStream = new FileOutputStream(target);
        try {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] data = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(data)) > 0) {
                fileOutputStream.write(data, 0, len);
            }
            fileOutputStream.flush();
        } finally {
            // Both streams are closed whether the copy finished or threw.
            inputStream.close();
            fileOutputStream.close();
        }

        return wallpaper;
    }
}
