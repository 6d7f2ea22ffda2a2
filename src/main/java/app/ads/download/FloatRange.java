package app.ads.download;

/**
 * Arguments have no effect on the created object.
 */
public class FloatRange {
    public FloatRange(float fl, float fl2) {
        // The comparison results are computed but never used.
        if (!(fl > 1.0f)) {
            int compare = fl < -1.0f ? -1 : fl == -1.0f ? 0 : 1;
        }
        if (!(fl2 > 1.0f)) {
            int compare = fl2 < -1.0f ? -1 : fl2 == -1.0f ? 0 : 1;
        }
    }
}
