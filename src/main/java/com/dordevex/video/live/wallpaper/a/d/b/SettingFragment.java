/*
 * Settings screen: initView takes the SettingViewModel from the activity scope and wires five
 * rows, and initData keeps the lock-screen switch in step with the liveLockEnabled setting. The
 * rows open favourites, send feedback by email, open the privacy page in a browser, show the
 * rating dialog and share the app, logging analytics events for privacy and share. sendFeedback
 * builds a mailto intent whose body lists the app name, version, Android release and device model,
 * followed by a prompt for the question.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.wallpaper.ToastHelper;
import app.wallpaper.misc.WallpaperSettings;
import app.ads.download.Analytics;
import app.ads.download.AppShareHelper;
import app.ads.download.LockScreenSwitchListener;
import app.rate.RateDialog;

import com.dordevex.video.live.wallpaper.databinding.FragmentMainSettingBinding;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.a.c.FavoritesActivity;

public class SettingFragment extends BaseFragment<FragmentMainSettingBinding> {
    public SettingViewModel viewModel;

    @Override
    public void initData() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed; null values
        // are skipped and the switch keeps its current state.
        WallpaperSettings.getInstance(getContext()).liveLockEnabled.observe(SettingFragment.this,(data)->{
            if (data != null) binding.rowSwitch.setChecked(data);
        });
    }

    @Override
    public void initView() {
        // Scoping to the activity shares one SettingViewModel with other fragments of that
        // activity.
        viewModel = new ViewModelProvider(getActivity()).get(SettingViewModel.class);
        // The subclass adds no behaviour, so toggle handling comes from LockScreenSwitchListener.
        binding.rowSwitch.setOnCheckedChangeListener(new LockScreenCheckedListener(this));
        binding.rowLayout1.setOnClickListener(v -> startActivity(new Intent(getContext(), FavoritesActivity.class)));

        binding.rowLayout3.setOnClickListener(v -> {
            Analytics.logEvent("setting_click_privacy");
            try {
                Uri uri = Uri.parse("https://docs.example/privacy-policy");
                // startActivity throws when no app handles ACTION_VIEW, and the catch shows a
                // short toast instead.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                ToastHelper.makeText(getContext(), "no browser", Toast.LENGTH_SHORT).show();
            }
        });

        binding.rowLayout2.setOnClickListener(this::sendFeedback);
        binding.rowLayout4.setOnClickListener(v->{
            new RateDialog(getContext()).show();
        });
        binding.rowLayout5.setOnClickListener(v -> {
            Analytics.logEvent("setting_click_share");
            AppShareHelper.shareApp(getContext());
        });
    }

    public void sendFeedback(View view) {
        Context context;
        try {
            context = getContext();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; subject and body
            // go as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@wallpaper.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "for Live WallPaper");

            // Stays null if the package lookup fails, and StringBuilder then appends the text
            // null.
            String version = null;
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            StringBuilder text = new StringBuilder();
            text.append("App Name: ");
            text.append("Live WallPaper");
            text.append(" ");
            text.append("android");
            text.append("\n");
            text.append("App Version:");
            text.append(version);
            text.append("\n");
            text.append("System Version:");
            text.append(Build.VERSION.RELEASE);
            text.append("\n");
            text.append("Phone:");
            text.append(Build.MODEL);
            text.append("\n\n");
            text.append("Your Question:\n");

            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            // Any failure, including no email app, falls into the Throwable catch, so the tap does
            // nothing visible.
            context.startActivity(intent);
        } catch (Throwable e) {
            // ignored
        }
    }

    /** The lock-screen switch's listener, bound to this fragment for its view model. */
    public static class LockScreenCheckedListener extends LockScreenSwitchListener {
        public final SettingFragment fragment;

        public LockScreenCheckedListener(SettingFragment fragment) {
            this.fragment = fragment;
        }
    }

}
