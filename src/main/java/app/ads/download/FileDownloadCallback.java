package app.ads.download;

import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback of one material download: appends the body to {@code <local path>.temp} (the
 * request carries a Range header from the temp file's length), then renames it to the local path,
 * or unzips it into that folder when the material is a zip (4D, clock). Progress (what 1, arg1 =
 * percent), complete (what 0) and failed (what 2) go to the downloader's main-thread handler with
 * the URL, which hands them to its listeners (MaterialManager's proxy among them).
 */
public class FileDownloadCallback implements Callback {
    public final WallpaperDownloader downloader;
    public final String url;
    public final File tempFile;
    public final boolean needZip;
    public final String path;

    public FileDownloadCallback(WallpaperDownloader downloader, String url, File tempFile, boolean needZip, String path) {
        this.downloader = downloader;
        this.url = url;
        this.tempFile = tempFile;
        this.needZip = needZip;
        this.path = path;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // The temp file is kept, so the next attempt resumes from its length.
        post(2, 0);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            ResponseBody body = response.body();
            // An error status or a missing body fails without touching the temp file.
            if (!response.isSuccessful() || body == null) {
                post(2, 0);
                return;
            }
            // 206 continues the temp file; a plain 200 means the server sent the whole file again.
            boolean resumed = response.code() == 206;
            // On 200, done restarts at 0 and the stream below overwrites the temp file instead of
            // appending.
            long done = resumed ? tempFile.length() : 0;
            long length = body.contentLength();
            // An unknown length (-1) reports 0 % until the end.
            long total = length >= 0 ? done + length : -1;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream();
                 FileOutputStream out = new FileOutputStream(tempFile, resumed)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 40,000 bytes kept and a content length of 60,000 give a total of
                    // 100,000. After 10,000 more bytes, 50,000 * 100 / 100,000 = 50 %.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percent changes, at most about 101 progress
                    // messages per download.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(1, percent);
                    }
                }
            }
            if (needZip) {
                // Unzipped beside the final folder and then renamed, so a half-unzipped archive
                // never counts as downloaded.
                File unzipDir = new File(path + ".unzip");
                // Removes leftovers of an earlier unzip that did not finish.
                FileUtils.delete(unzipDir);
                try {
                    ZipUtils.unzipFile(tempFile, unzipDir);
                } finally {
                    // A complete archive (or a broken one) is not resumed again.
                    tempFile.delete();
                }
                if (!unzipDir.renameTo(new File(path))) {
                    post(2, 0);
                    return;
                }
            } else if (!tempFile.renameTo(new File(path))) {
                post(2, 0);
                return;
            }
            post(0, 100);
        } catch (Exception e) {
            // Any read, write or unzip error counts as failed. The finally below closes the
            // response either way.
            post(2, 0);
        } finally {
            response.close();
        }
    }

    /** Sends one event for this URL to the downloader's main-thread handler. */
    public void post(int what, int percent) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = percent;
        message.obj = url;
        // Runs on OkHttp's thread; the handler delivers the event on its own looper.
        downloader.handler.sendMessage(message);
    }
}
