package app.ads.util;

import android.app.Dialog;
import android.content.Context;

/**
 * The "Loading AD..." dialog shown for a moment before the full-screen native ad opens; its look
 * comes from the theme it is created with.
 */
public class LoadingDialog extends Dialog {
    /**
     * The theme resource sets the dialog's whole look; nothing else is set here.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
