/*
 * Reports how far the device has turned since listening started, using the rotation vector sensor.
 * The constructor looks the sensor up and shows a toast when the device has none. register and
 * unregister start and stop the updates, and each does nothing when already in that state.
 * onSensorChanged keeps the first rotation matrix after registering as a baseline and passes the
 * angle change against it to the callback. The static block writes fixed debug log lines, and the
 * sensorFlag toggles don't change the sensor handling.
 */
package app.wallpaper.misc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import app.wallpaper.ToastHelper;

public class OrientationSensor extends SensorListenerBase implements SensorEventListener {
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_BydkdsyxCoxcyb60=3758.0");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=m_Hqfxx_execon_mvkc0");
        Log.d("UnusedCode", "m_c_BydkdsyxCoxcyb71=1968");
    }

    public SensorManager sensorManager;
    public Sensor rotationSensor;
    public boolean registered = false;
    public RotationCallback callback;
    /**
     * Baseline rotation matrix, a row-major 3x3; null until the first event after register, and
     * cleared again by unregister.
     */
    public float[] lastRotation;
    public static boolean sensorFlag = true;
    public OrientationSensor(Context context, RotationCallback callback,int hello) {
        this.callback = callback;
        sensorFlag = !sensorFlag;

        // Look up the sensor manager and the rotation vector sensor
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensorFlag ^= true;
        if (sensorManager != null) {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            sensorFlag ^= true;
        }
        if (rotationSensor == null) {
            // The message comes from a string resource. Nothing is thrown, so construction
            // finishes even without the sensor.
            ToastHelper.makeText(context, context.getText(2131689655),Toast.LENGTH_LONG).show();
        }
        sensorFlag ^= true;
    }

    public void unregister() {
        sensorFlag ^= true;
        // Returns early unless registered, so a second call does nothing.
        if (!registered) {

            return;
        }

        sensorManager.unregisterListener(this);
        sensorFlag = sensorSwap();
        registered = false;
        sensorFlag ^= true;
        // Clearing the baseline makes the next registration measure from its own first reading.
        lastRotation = null;
        sensorFlag ^= true;
    }

    public void register() {
        if (registered) {

            return;
        }

        // Fastest delivery rate, so onSensorChanged can run very often.
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST);
        registered = true;
    }
    private boolean sensorSwap() {
        return sensorFlag ^= true;
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        sensorFlag ^= true;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        // The first event only records the baseline and calls nothing back.
        if (lastRotation == null) {
            lastRotation = rotationMatrix;

            return;
        }

        float[] result = new float[3];
        // Fills result with the angle change of rotationMatrix relative to lastRotation, in radians.
        SensorManager.getAngleChange(result, rotationMatrix, lastRotation);
        // The baseline is never replaced while registered, so each callback gives the total turn
        // since the first event, not the step since the previous one.
        callback.onRotationChanged(result);
    }

    public static interface RotationCallback {
        public void onRotationChanged(float[] angleChange);
    }


}
