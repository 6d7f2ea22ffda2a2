package app.ads.download;

/**
 * An offset pair, each value clamped to -1..1.
 */
public class FloatRange {
    public float x = 1.0f;
    public float y = 1.0f;

    public FloatRange(float fl, float fl2) {
        // Values above 1 keep the field's 1, values below -1 become -1.
        if (!(fl > 1.0f)) {
            x = fl < -1.0f ? -1.0f : fl;
        }
        if (!(fl2 > 1.0f)) {
            y = fl2 < -1.0f ? -1.0f : fl2;
        }
    }
}
