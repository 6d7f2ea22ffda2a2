/*
 * Builds the app's exit dialog, picks its three labels from the gift reward manager's next refresh
 * time, and routes the two text buttons back to Main2Activity. The close image only dismisses. The
 * second text dismisses and runs the activity's back-press handling. The third text switches the
 * activity's pager to page 4 when the reward state is 0 or more. Both routed actions log an
 * exit_dialog analytics event with an action parameter.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.download.Analytics;
import app.gift.GiftRewardManager;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.ui.base.widget.dialog.BaseDialog;
import com.dordevex.video.live.wallpaper.databinding.DialogAppExitBinding;

import java.util.HashMap;

public class ExitDialog extends BaseDialog.Builder<ExitDialog> implements View.OnClickListener {
    public final DialogAppExitBinding binding;
    public ExitDialogListener listener;
    /**
     * Snapshot of getNextRefreshTime taken once at construction; onClick reads this value, not a
     * fresh one.
     */
    public long rewardState;
    public ExitDialog(Context context) {
        super(context);
        binding = DialogAppExitBinding.inflate(LayoutInflater.from(context),new FrameLayout(context),false);
        setContentView(binding.getRoot());
        binding.imageView.setOnClickListener(v -> {
            dismiss();
        });
        binding.thirdText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
        rewardState = GiftRewardManager.getInstance().getNextRefreshTime();
        GiftRewardManager.getInstance().currentItem.getValue();
        // -2 and -1 show receive labels with different message texts, while 0 and any positive
        // value share the same exit-or-ads labels.
        if(rewardState==-2){
            binding.secondText.setText(R.string.txt_exit);
            binding.thirdText.setText(R.string.txt_receive);
            binding.firstText.setText(R.string.exit_gift_never);
        }else if(rewardState==-1){
            binding.secondText.setText(R.string.txt_refresh);
            binding.thirdText.setText(R.string.txt_receive);
            binding.firstText.setText(R.string.exit_gift_today);
        }else if(rewardState==0){
            binding.secondText.setText(R.string.txt_exit_app);
            binding.thirdText.setText(R.string.txt_ads);
            binding.firstText.setText(R.string.txt_exit_app_ads);
        }else if(rewardState>0){
            binding.secondText.setText(R.string.txt_exit_app);
            binding.thirdText.setText(R.string.txt_ads);
            binding.firstText.setText(R.string.txt_exit_app_ads);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.third_text){
            // Only states 0 or above act here; for -2 and -1 the tap just dismisses.
            if(rewardState>=0){
                if(listener != null){
                    ((Main2Activity.ExitDialogCallback)listener).activity.binding.pager.setCurrentItem(4);
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("action","receive");
                    Analytics.logEventWithParams("exit_dialog",hashMap);
                }
            }
            dismiss();
        }else if(id==R.id.second_text){
            // Dismissed before the back-press call runs; with no listener the tap only closes the
            // dialog and logs nothing.
            dismiss();
            if(listener != null){
                Main2Activity.superOnBackPressed(((Main2Activity.ExitDialogCallback)listener).activity);
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("action","exit");
                Analytics.logEventWithParams("exit_dialog",hashMap);
            }
        }
    }
}
