package app.rate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * app5星评分,弹框
 */
public class SafeToast {
    public static Field toastTnField;
    public static Field toastHandlerField;

    static {
        try {
            Class<Toast> toastClass = Toast.class;
            toastTnField = toastClass.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            //得到mHandler对象
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Toast toast;

    private SafeToast() {
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        SafeToast safeToast = InstanceHolder.instance;
        // A single Toast is reused for the whole process. Later calls only change its text, so the
        // first call's duration is kept; it holds the application context, never an activity.
        if (safeToast.toast == null) {
            safeToast.toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            safeToast.toast.setText(text);
        }

        // The handler is wrapped once; later calls find it wrapped already.
        try {
            Object mTN = toastTnField.get(safeToast.toast);
            Handler mHandler = (Handler) toastHandlerField.get(mTN);
            if (!(mHandler instanceof SafeHandler)) {
                toastHandlerField.set(mTN, new SafeHandler(mHandler));
            }
        } catch (Exception e) {

        }

        return safeToast.toast;
    }

    public static class InstanceHolder {
        public static final SafeToast instance = new SafeToast();
    }

    public static class SafeHandler extends Handler {
        public Handler impl;

        public SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Exceptions thrown while the toast handles its messages are swallowed here instead of
            // crashing the thread.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards to the original handler, so toast behavior is unchanged apart from the
            // exception guard.
            impl.handleMessage(msg);
        }

    }
}
