package app.wallpaper.misc;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a form to the wallpaper feed with OkHttp and hands the reply body, or the failure, to the
 * callback on the main thread. A reply with an HTTP error code counts as a failure.
 * <p>
 * When the system property {@value #FEED_URL_PROPERTY} names a base address (e.g.
 * {@code http://127.0.0.1:8080}), requests to the feed host {@value #FEED_HOST} go there instead;
 * the path and query stay as written.
 */
public class HttpClient {
    public static final String FEED_URL_PROPERTY = "wallpaper.feed.url";
    public static final String FEED_HOST = "m1.wallpaper-feed.example";

    /**
     * One shared client, so every request reuses the same connection pool and dispatcher threads.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onFailure(Request request, Exception error);

        void onResponse(String response);
    }

    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(feedUrl(url)).post(form.build()).build();
        // OkHttp calls back on its own threads, so both outcomes are posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the error-code path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Any status outside 2xx is thrown here, so it reaches the catch below and
                        // then onFailure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here, off the main thread; only the finished string is
                    // posted.
                    String text = body.string();
                    mainHandler.post(() -> callback.onResponse(text));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onFailure(request, e));
                }
            }
        });
    }

    /**
     * The url itself, or, for the feed host while {@value #FEED_URL_PROPERTY} is set, the url moved
     * to the scheme, host and port that the property names.
     */
    public static String feedUrl(String url) {
        String base = System.getProperty(FEED_URL_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        if (base == null || base.isEmpty() || parsed == null || !FEED_HOST.equals(parsed.host())) {
            return url;
        }
        // The property must hold a full url with a scheme, because HttpUrl.get throws on anything
        // else.
        HttpUrl target = HttpUrl.get(base);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
