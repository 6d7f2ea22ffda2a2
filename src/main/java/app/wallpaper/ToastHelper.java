/*
 * Shows text through one Toast that is reused for every call and held by a lazily loaded Holder.
 * Each call either creates the toast from the application context or only replaces its text. It
 * then uses reflection to reach Toast's private mTN field and that object's mHandler, and swaps
 * the handler for a SafeHandler that swallows exceptions during dispatch. The two reflected fields
 * are looked up once in the static block. If that lookup fails they stay null, and the wrapping
 * step is skipped through the catch in showSafely. The toast is returned without being shown, so
 * callers must call show themselves.
 */
package app.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.reflect.Field;

public class ToastHelper
{

    public static class Holder
    {

        /**
         * The nested holder class is initialized on first use, so class loading creates instance
         * exactly once, on demand.
         */
        public static final ToastHelper instance = new ToastHelper();

    }

    /**
     * Shared by every call; null until the first showSafely.
     */
    public Toast toast;

    private ToastHelper()
    {
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration)
    {
        // The string is resolved with the caller's context first; an unknown id throws
        // Resources.NotFoundException.
        return Holder.instance.showSafely(context, context.getString(resId), duration);

    }

    public static Toast makeText(Context context, CharSequence text, int duration)
    {
        return Holder.instance.showSafely(context, text, duration);
    }

    /**
     * After the first call only the text changes. The duration from the first call is kept, and
     * the toast holds the application context, never an activity.
     */
    public Toast showSafely(Context context, CharSequence text, int duration)
    {
        if (toast == null)
        {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        }
        else
        {
            toast.setText(text);
        }
        try
        {
            // If tnField or handlerField is null, get throws NullPointerException, and the catch
            // below leaves the toast as it is.
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            // Wrapped once; later calls find it wrapped already.
            if (!(handler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(handler));
            }
        } catch (Exception ignored) { }
        // Returned without show; the caller shows it.
        return toast;
    }

    public static Field tnField;

    public static Field handlerField;

    static
    {
        Field tn, handler;
        try
        {
            // Both fields are private, so setAccessible is needed before get and set can read or
            // replace them.
            tn = Toast.class.getDeclaredField("mTN");
            tn.setAccessible(true);
            handler = tn.getType().getDeclaredField("mHandler");
            handler.setAccessible(true);
        } catch (Exception e)
        {
            // Any lookup failure, such as NoSuchFieldException, leaves both fields null.
            tn = null;
            handler = null;
        }
        tnField = tn;
        handlerField = handler;
    }

    /**
     * Wraps the toast's internal handler and swallows exceptions thrown while dispatching its messages.
     */
    public static class SafeHandler extends Handler
    {

        /**
         * The original toast handler, which does the real work in handleMessage.
         */
        public Handler delegate;

        /**
         * The no-argument Handler constructor binds this handler to the looper of the thread that
         * wraps the toast. On a thread with no looper it throws, showSafely's catch swallows that,
         * and the toast stays unwrapped.
         */
        public SafeHandler(Handler delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg)
        {
            delegate.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg)
        {
            try
            {
                // super.dispatchMessage runs the message's callback if it has one, and otherwise
                // handleMessage, which forwards to delegate. Any Exception is swallowed; Errors
                // still propagate.
                super.dispatchMessage(msg);
            } catch (Exception ignored) { }
        }

    }

}
