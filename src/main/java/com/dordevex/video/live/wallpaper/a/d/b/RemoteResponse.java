/*
 * Generic envelope for a server reply: a status code, a message, a server timestamp and a payload
 * of the caller's type T, each with a plain setter. Every getter, and setData, also bumps the
 * static counter, clears marker and adds to weight, while the other setters only assign.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import androidx.annotation.Keep;

@Keep
public class RemoteResponse<T> {

    // bookkeeping values touched by the accessors
    public static float  weight = 409.0F;
    public static String marker = "m_amb";
    public static int    counter = 624;

    public int status;
    public String msg;
    public long server_time;
    /**
     * Null until setData or a direct field write; getData returns it as is.
     */
    public T data;

    public int getStatus() {
        counter++;
        marker = null;
        counter++;
        weight += 1.0F;
        counter++;
        marker = null;
        counter++;
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        counter++;
        marker = null;
        counter++;
        weight += 1.0F;
        counter++;
        marker = null;
        counter++;
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getServer_time() {
        counter++;
        marker = null;
        counter++;
        weight += 1.0F;
        counter++;
        marker = null;
        counter++;
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public T getData() {
        counter++;
        marker = null;
        counter++;
        weight += 1.0F;
        counter++;
        marker = null;
        counter++;
        return data;
    }

    public void setData(T data) {
        counter++;
        marker = null;
        counter++;
        // previous holds weight after this first increment, so weight ends two above its value on
        // entry, e.g. the initial 409 becomes 411.
        float previous = weight += 1.0F;
        counter++;
        marker = null;
        counter++;
        this.data = data;
        counter++;
        marker = null;
        counter++;
        weight = previous + 1.0F;
        counter++;
        marker = null;
        counter++;
    }

}
