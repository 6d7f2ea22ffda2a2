package com.dordevex.video.live.wallpaper.ui.base.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog without a title or frame: the content view brings its own background.
 * Screens build it through a Builder subclass that inflates the content.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is set, which is why this happens
        // in the constructor, ahead of create().
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Collects the content view and the cancel flags, creates the dialog on the first show and
     * reuses it afterwards.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        public final Context context;
        public BaseDialog dialog;
        public View contentView;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Before the first show the view is only kept. Once the dialog exists, it replaces the
         * dialog's content immediately.
         */
        public B setContentView(View view) {
            contentView = view;
            if (dialog != null) {
                dialog.setContentView(view);
            }
            return (B) this;
        }

        /** Whether the dialog has been created (it lives on between shows). */
        public boolean isPersistent() {
            return dialog != null;
        }

        /**
         * Each call builds a new dialog and replaces the one kept. show() calls it only when none
         * exists yet.
         */
        public BaseDialog create() {
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // Outside taps can cancel only a cancelable dialog; with cancelable false this is
            // false whatever canceledOnTouchOutside says.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent window background, so only the content view's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
