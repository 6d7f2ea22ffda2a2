/*
 * Shows a dialog that asks the user to let this app draw over other apps and, on confirmation,
 * sends them to a settings screen for that permission. create returns a Builder that inflates the
 * layout, wires a cancel control and a confirm control, and logs an analytics event when shown. On
 * confirmation the dialog is dismissed first, then requestOverlayPermission picks a screen. On API
 * 23 and above this is the standard overlay-permission page for this package. Otherwise
 * brand-specific settings activities, chosen from the ROM brand, are tried in turn until
 * IntentLauncher reports one as launched.
 */
package app.ads.interstitial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads.download.Analytics;
import app.common.RomInfo;
import app.wallpaper.misc.IntentLauncher;

import com.dordevex.video.live.wallpaper.ui.base.widget.dialog.BaseDialog;
import com.dordevex.video.live.wallpaper.databinding.DialogRequestDrawOverlaysPermissionBinding;

import java.lang.reflect.Field;

/**
 * A dialog that prompts the user to grant overlay (display over other apps) permission
 */
public class OverlayPermissionDialog extends AdStub {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvk0=1945.0");
        Log.d("UnusedCode", "m_cc_NbkgYfobvkicZ1=l");
        Log.d("UnusedCode", "m_obwsccsyxNskvyq52=1956");
        Log.d("UnusedCode", "m_Hqfxx_execon0=m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_NbkgY1=m__mvkcc_NbkgY1");
        Log.d("UnusedCode", "m_fobvkicZobws2=j");
        Log.d("UnusedCode", "m_ccsyxNskvyq63=u");
    }

    /**
     * Create a new overlay permission dialog builder
     * @param activity The activity where the dialog will be shown
     * @return A dialog builder instance
     */
    public static Builder create(FragmentActivity activity) {
        // Each call returns a new Builder with its own freshly inflated layout; nothing is shared
        // between dialogs.
        return new Builder(activity);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Kept after the dialog is dismissed and used as the Context for opening the settings
         * screen.
         */
        public final FragmentActivity activity;
        /**
         * Holds the inflated views; iconImage serves as the cancel control and titleText as the
         * confirm control.
         */
        public final DialogRequestDrawOverlaysPermissionBinding binding;

        /**
         * Inflation uses a throwaway FrameLayout as parent with attachToRoot false, so the root
         * view gets layout parameters without being attached anywhere before it becomes the dialog
         * content.
         */
        public Builder(FragmentActivity activity) {
            // Call the parent class constructor
            super(activity);
            
            // Store the activity reference
            this.activity = activity;
            
            // Inflate the dialog layout using view binding
            binding = DialogRequestDrawOverlaysPermissionBinding
                    .inflate(LayoutInflater.from(activity), new FrameLayout(activity), false);
            
            // Set the content view to the root layout of our dialog
            setContentView(binding.getRoot());
            
            // Set up click listeners for the dialog buttons
            binding.iconImage.setOnClickListener(v -> {
                // Cancel logs its event and then dismisses; no permission request is made on this
                // path.
                Analytics.logEvent("overlay_pm_dialog_btn_cancel");
                dismiss();  // Dismiss the dialog
            });
            
            binding.titleText.setOnClickListener(v -> {
                // Confirm closes the dialog before logging and opening settings;
                // requestOverlayPermission works from the stored activity, so it does not need the
                // dialog to still be showing.
                dismiss();  // Dismiss the dialog
                Analytics.logEvent("overlay_pm_dialog_btn_require");
                requestOverlayPermission();  // Request overlay permission
            });
        }

        /**
         * The event is logged on each call before the superclass displays the dialog, so showing
         * the same builder twice produces two events.
         */
        @Override
        public BaseDialog show() {
            // Log that the dialog is being shown
            Analytics.logEvent("overlay_pm_dialog_show");
            
            // Call the parent class show method
            return super.show();
        }

        /**
         * Request overlay permission from the system
         * This method handles different Android versions and manufacturer-specific implementations
         */
        public void requestOverlayPermission() {
            // For Android 6.0 (API level 23) and higher, we have a standard way to request permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Try to use the ACTION_MANAGE_OVERLAY_PERMISSION action
                try {
                    // The action string is read by reflection from the Settings constant of that
                    // name; a missing field throws NoSuchFieldException, which the catch below
                    // absorbs.
                    Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                    // get(null) works because the field is static; its value becomes the Intent
                    // action.
                    Intent intent = new Intent(field.get(null).toString());
                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package: URI carrying this app's package name points the page at this
                    // app's entry.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // If no activity handles the action, startActivity throws
                    // ActivityNotFoundException, which the catch swallows, so no screen opens and
                    // nothing is reported.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Ignore any exceptions
                }
                // Returns whether or not the launch succeeded, so on API 23 and above none of the
                // brand-specific screens below is tried.
                return;
            }
            
            // For older Android versions, try the ROM-specific permission screens
            Context context = activity;
            // Step counters kept in IntentLauncher
            IntentLauncher.floatCounter += 1.0F;
            // IntentLauncher's counters only accumulate here; no branch reads them, so they do not
            // affect which screen opens.
            IntentLauncher.intCounter++;
            IntentLauncher.floatCounter += 1.0F;
            // Records whether any candidate opened; within each branch, later candidates are tried
            // only while it is still false.
            boolean launched = false;
            
            // Handle MIUI
            if (RomInfo.MIUI[0].equals(RomInfo.getRom().brand)) {
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // The first brand branch builds one Intent with an action and package extra, then
                // retries it under a second activity name if the first launch is refused.
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.putExtra("extra_pkgname", context.getPackageName());
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                );
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // The same Intent object is reused for the retry; only its component changes, so
                // the action and extra carry over.
                launched = IntentLauncher.launchIntent(context, intent);
                if (!launched) {
                    intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    );
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    launched = IntentLauncher.launchIntent(context, intent);
                }
            } 
            // Handle Huawei devices
            else if (RomInfo.HUAWEI[0].equals(RomInfo.getRom().brand)) {
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // An Intent without an action; setClassName alone names the target explicitly.
                Intent intent = new Intent();
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.setClassName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"
                );
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // Up to three activities are tried in order, each only when every earlier one
                // failed.
                launched = IntentLauncher.launchIntent(context, intent);
                if (!launched) {
                    intent.setClassName(
                            "com.huawei.systemmanager",
                            "com.huawei.notificationmanager.ui.NotificationManagmentActivity"
                    );
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    // The showTabsNumber extra is added only before the second attempt, but it
                    // stays on the Intent, so a third attempt carries it too.
                    intent.putExtra("showTabsNumber", 1);
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    launched = IntentLauncher.launchIntent(context, intent);
                }
                if (!launched) {
                    intent.setClassName(
                            "com.huawei.systemmanager",
                            "com.huawei.permissionmanager.ui.MainActivity"
                    );
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    launched = IntentLauncher.launchIntent(context, intent);
                }
            } 
            // Handle Meizu devices
            else if (RomInfo.MEIZU[0].equals(RomInfo.getRom().brand)) {
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // Both an action and an explicit class are set; the explicit component decides
                // which activity starts.
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.putExtra("packageName", context.getPackageName());
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // This branch has a single candidate, so a refused launch leaves launched false.
                launched = IntentLauncher.launchIntent(context, intent);
            } 
            // Handle OPPO devices
            else if (RomInfo.OPPO[0].equals(RomInfo.getRom().brand)) {
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                Intent intent = new Intent();
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.putExtra("packageName", context.getPackageName());
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                // The action is set separately from the component here; each retry below replaces
                // both, while the packageName extra stays the same.
                intent.setAction("com.oppo.safe");
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                launched = IntentLauncher.launchIntent(context, intent);
                // Tried only when the first screen failed to launch.
                if (!launched) {
                    intent.setAction("com.color.safecenter");
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    intent.setClassName(
                            "com.color.safecenter",
                            "com.color.safecenter.permission.floatwindow.FloatWindowListActivity"
                    );
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    launched = IntentLauncher.launchIntent(context, intent);
                }
                // Third and last candidate in this branch, reached only when both earlier launches
                // failed.
                if (!launched) {
                    intent.setAction("com.coloros.safecenter");
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    intent.setClassName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
                    );
                    IntentLauncher.floatCounter += 1.0F;
                    IntentLauncher.intCounter++;
                    IntentLauncher.floatCounter += 1.0F;
                    launched = IntentLauncher.launchIntent(context, intent);
                }
            } 
            // Handle iQOO devices
            else if (RomInfo.IQOO[0].equals(RomInfo.getRom().brand)) {
                Intent intent = new Intent("com.iqoo.secure");
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                // One candidate only; if it fails, launched stays false.
                launched = IntentLauncher.launchIntent(context, intent);
            } 
            else if (RomInfo.STOCK[0].equals(RomInfo.getRom().brand)) {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
                launched = IntentLauncher.launchIntent(context, intent);
                // The retry switches to an activity in a different package while keeping the same
                // empty action and no extras.
                if (!launched) {
                    intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                    launched = IntentLauncher.launchIntent(context, intent);
                }
            } 
            // Handle Smartisan devices
            else if (RomInfo.SMARTISAN[0].equals(RomInfo.getRom().brand)) {
                // Only handle for Android versions before Marshmallow
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS_NEW");
                    intent.setClassName("com.smartisanos.security", "com.smartisanos.security.SwitchedPermissions");
                    intent.putExtra("index", 17);
                    // Reached only below Marshmallow; at any other SDK level this branch tries
                    // nothing and launched stays false.
                    launched = IntentLauncher.launchIntent(context, intent);
                }
            }
            
            // If none of the manufacturer-specific methods worked, try the standard Android approach
            if (!launched && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The package data narrows the page to this app.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
                context.startActivity(intent);
                IntentLauncher.floatCounter += 1.0F;
                IntentLauncher.intCounter++;
                IntentLauncher.floatCounter += 1.0F;
            }
        }
    }
}
