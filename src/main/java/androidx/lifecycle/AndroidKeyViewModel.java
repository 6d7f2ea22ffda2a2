package androidx.lifecycle;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * An AndroidViewModel that also knows the key it was created under (for example a group index),
 * so one class can serve several instances side by side; built by AndroidKeyViewModelProvider.
 */
public class AndroidKeyViewModel extends AndroidViewModel {
    /**
     * Fixed at construction; it is the key the provider stores this instance under.
     */
    public final String key;

    public AndroidKeyViewModel(@NonNull Application application, String key) {
        super(application);
        this.key = key;
    }
}
