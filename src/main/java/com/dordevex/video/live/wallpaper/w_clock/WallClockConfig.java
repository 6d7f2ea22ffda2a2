/*
 * Holds the settings for a wall clock face: bare file names for the background and other image
 * layers, the hand images (hour, minute and second per the field comments) and a center image, a
 * background image and text color for the data readout, and on/off flags that all start false. It
 * is only plain fields with matching getters and setters; nothing here loads or checks the values,
 * and jsonConfig names a config file without reading it.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import androidx.annotation.Keep;

@Keep
public class WallClockConfig {

    public static final String jsonConfig = "config.json";

    /**
     * The defaults are bare file names with no folder, so the code that loads them decides where
     * they are looked up.
     */
    public String bg_img = "01.png";
    public String bp_img = "02.png";

    //时针
    public String sz_img = "03.png";

    //分针
    public String fz_img = "04.png";

    //秒针
    public String mz_img = "05.png";

    //中心点图片
    public String round_center_img = "06.png";

    //数据背景图片
    public String data_bg_img = "07.png";

    //数据文字颜色
    public String data_text_color = "0xff0000ff";

    /**
     * Every flag starts false, so a config that sets none of them turns off the data readout, the
     * week display, the data background and all the is_point_out flags.
     */
    public boolean is_need_data = false;
    public boolean is_need_week = false;
    public boolean is_point_out = false;
    public boolean is_point_out_sz = false;
    public boolean is_point_out_fz = false;
    public boolean is_point_out_mz = false;
    public boolean is_need_data_bg = false;

    public String getBg_img() {
        return bg_img;
    }

    public String getBp_img() {
        return bp_img;
    }

    public String getData_bg_img() {
        return data_bg_img;
    }

    public String getData_text_color() {
        return data_text_color;
    }

    public String getFz_img() {
        return fz_img;
    }

    /**
     * Boolean getters use a get prefix rather than is, giving getIs_need_data instead of
     * isIs_need_data; the other flag getters follow the same form.
     */
    public boolean getIs_need_data() {
        return is_need_data;
    }

    public boolean getIs_need_data_bg() {
        return is_need_data_bg;
    }

    public boolean getIs_need_week() {
        return is_need_week;
    }

    public boolean getIs_point_out() {
        return is_point_out;
    }

    public boolean getIs_point_out_fz() {
        return is_point_out_fz;
    }

    public boolean getIs_point_out_mz() {
        return is_point_out_mz;
    }

    public boolean getIs_point_out_sz() {
        return is_point_out_sz;
    }

    public String getMz_img() {
        return mz_img;
    }

    public String getRound_center_img() {
        return round_center_img;
    }

    public String getSz_img() {
        return sz_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setBp_img(String bp_img) {
        this.bp_img = bp_img;
    }

    public void setData_bg_img(String data_bg_img) {
        this.data_bg_img = data_bg_img;
    }

    public void setData_text_color(String data_text_color) {
        this.data_text_color = data_text_color;
    }

    public void setFz_img(String fz_img) {
        this.fz_img = fz_img;
    }

    public void setIs_need_data(boolean is_need_data) {
        this.is_need_data = is_need_data;
    }

    public void setIs_need_data_bg(boolean is_need_data_bg) {
        this.is_need_data_bg = is_need_data_bg;
    }

    public void setIs_need_week(boolean is_need_week) {
        this.is_need_week = is_need_week;
    }

    public void setIs_point_out(boolean is_point_out) {
        this.is_point_out = is_point_out;
    }

    public void setIs_point_out_fz(boolean is_point_out_fz) {
        this.is_point_out_fz = is_point_out_fz;
    }

    public void setIs_point_out_mz(boolean is_point_out_mz) {
        this.is_point_out_mz = is_point_out_mz;
    }

    public void setIs_point_out_sz(boolean is_point_out_sz) {
        this.is_point_out_sz = is_point_out_sz;
    }

    public void setMz_img(String mz_img) {
        this.mz_img = mz_img;
    }

    public void setRound_center_img(String round_center_img) {
        this.round_center_img = round_center_img;
    }

    public void setSz_img(String sz_img) {
        this.sz_img = sz_img;
    }
}
