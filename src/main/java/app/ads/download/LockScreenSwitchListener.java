/*
 * Handles the lock-screen switch on the settings screen. On a user toggle it logs analytics, saves
 * the new state through the setting repository, and pushes it to the view model's LiveData. When
 * the switch is turned on under Android M or later without overlay permission, it shows a dialog
 * asking for that permission. The instance must be a SettingFragment.LockScreenCheckedListener,
 * because onCheckedChanged casts itself to that type to reach the fragment.
 */
package app.ads.download;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;

import app.callback.Logger;
import lib.analytics.event.EventClient;
import app.ads.interstitial.OverlayPermissionDialog;

import com.dordevex.video.live.wallpaper.a.d.b.SettingFragment;
import com.dordevex.video.live.wallpaper.a.d.b.SettingViewModel;

import java.util.Collections;
import java.util.HashMap;

public abstract class LockScreenSwitchListener extends app.ads.download.SpareClassF implements CompoundButton.OnCheckedChangeListener {
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_YxMrom0=2858.0");
        Log.d("UnusedCode", "m_uonMrkxqoVscdoxobKnkzdob51=true");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=m_Hqfxx_execon_mvkc0");
        Log.d("UnusedCode", "m_c_YxMromuonMrkxqo1=2047.0");
        Log.d("UnusedCode", "m_VscdoxobKnkzdob602=true");

        Log.d("UnusedCode", "m_Hqfxx_execon_0=b");

        Log.d("UnusedCode", "m_mvkcc_YxMromu1=h");
        Log.d("UnusedCode", "m_onMrkxqoVscdo2=1628.0");
        Log.d("UnusedCode", "m_xobKnkzdob7013=1459.0");
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast throws ClassCastException for any other subclass.
        final SettingFragment.LockScreenCheckedListener that = (SettingFragment.LockScreenCheckedListener) this;
        // isPressed is false for setChecked calls made in code, so only touch-driven changes are
        // logged and saved.
        if (buttonView.isPressed()) {
            HashMap<String, String> params = new HashMap<>(Collections.singletonMap("type", "live"));
            params.put("checked", isChecked ? "true" : "false");
            Analytics.logEventWithParams("setting_lock_screen", params);
            // The event client is called only after Logger has started.
            if (Logger.started)
                EventClient.getInstance().logEvent("setting_click_lock_screen", Collections.emptyMap(), isChecked, true);
            SettingViewModel.counter++;
            SettingViewModel.ratio += 1.0;
            SettingViewModel.counter++;
            // The repository is written before LiveData.setValue, so an observer that reads the
            // repository sees the new state. setValue needs the main thread, where checked-change
            // callbacks arrive.
            that.fragment.viewModel.settingRepository.setLiveLockEnabled(isChecked);
            SettingViewModel.counter++;
            SettingViewModel.ratio += 1.0;
            SettingViewModel.counter++;
            that.fragment.viewModel.settingLiveData.setValue(isChecked);
            // Starting the lock page from the background needs the draw-over-other-apps permission.
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !Settings.canDrawOverlays(buttonView.getContext())) {
                OverlayPermissionDialog.create(that.fragment.requireActivity()).show();
            }
        }
    }
}
