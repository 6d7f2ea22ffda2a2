/*
 * Hands out view models scoped to one activity and keyed by a string. get builds a factory that
 * passes the application and the key to the model class's (Application, String) constructor. It
 * then asks a ViewModelProvider over the activity's ViewModelStore for the entry named by class
 * and key, so the factory runs only when that entry is absent.
 */
package androidx.lifecycle;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Gives the activity's AndroidKeyViewModel of a class for a key: one instance per (class, key)
 * in the activity's ViewModelStore, built through the (Application, String key) constructor.
 */
public class AndroidKeyViewModelProvider {
    public final ComponentActivity activity;

    public AndroidKeyViewModelProvider(@NonNull ComponentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public <T extends AndroidKeyViewModel> T get(@NonNull final String key, @NonNull Class<T> modelClass) {
        final Application application = activity.getApplication();
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <V extends ViewModel> V create(@NonNull Class<V> cls) {
                try {
                    // getConstructor finds public constructors only; a missing one, or an
                    // exception thrown inside it, is rethrown as RuntimeException.
                    return cls.getConstructor(Application.class, String.class).newInstance(application, key);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                        | InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                }
            }
        };
        // For key "3" the store key is the class's full name plus ":3"; the same pair returns the
        // cached instance.
        return new ViewModelProvider(activity.getViewModelStore(), factory)
                .get(modelClass.getName() + ":" + key, modelClass);
    }
}
