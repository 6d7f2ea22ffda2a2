/*
 * Dialog offering three wallpaper options as images, with a checkbox for 3D mode. The checkbox
 * starts from the stored setting. A click on an image reports the option and the checkbox state to
 * the ChooserListener, saves that state to WallpaperSettings and closes the dialog.
 */
package app.wallpaper.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.ui.base.widget.dialog.BaseDialog;
import com.dordevex.video.live.wallpaper.databinding.DialogWallpaperSettingChooserBinding;

public class WallpaperSettingChooserDialog extends BaseDialog.Builder<WallpaperSettingChooserDialog> implements View.OnClickListener {
    public final DialogWallpaperSettingChooserBinding binding;
    public ChooserListener listener;

    public WallpaperSettingChooserDialog(FragmentActivity activity) {
        super(activity);
        // Inflated against a throwaway FrameLayout so the root's layout params are resolved
        // without attaching it.
        binding = DialogWallpaperSettingChooserBinding
                .inflate(LayoutInflater.from(activity), new FrameLayout(activity), false);

        setContentView(binding.rootView);
        Boolean use3dMode = WallpaperSettings.getInstance(activity).use3dMode.getValue();
        // A missing value counts as on, matching the preference default.
        binding.selectCheckBox.setChecked(use3dMode == null ? true : use3dMode.booleanValue());
        binding.thirdImage.setOnClickListener(this);
        binding.secondImage.setOnClickListener(this);
        binding.firstImage.setOnClickListener(this);
    }
    public void setModeCheckboxVisible(boolean visible) {
        binding.selectCheckBox.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    @Override
    public void onClick(View v) {
        // With no listener set, image clicks do nothing and the dialog stays open.
        if (listener != null) {
            int id = v.getId();
            boolean use3dMode = binding.selectCheckBox.isChecked();
            // Options are matched by view id; a click from any other view still saves the checkbox
            // state and dismisses the dialog.
            if (id == R.id.image_2) {
                listener.onOptionTwoChanged(use3dMode);
            }else if (id == R.id.image_3) {
                listener.onOptionThreeChanged(use3dMode);
            }  else if (id == R.id.image_1) {
                listener.onOptionOneChanged(use3dMode);
            }
            WallpaperSettings settings = WallpaperSettings.getInstance(context);
            settings.use3dMode.setValue(use3dMode);
            // Written to the same key WallpaperSettings reads at startup, so the choice survives a
            // restart; apply saves in the background.
            settings.editor.putBoolean("defUse3dMode", use3dMode);
            settings.editor.apply();

            dismiss();
        }
    }

    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }
}
