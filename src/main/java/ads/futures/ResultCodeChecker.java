package ads.futures;

import com.google.android.gms.internal.ads.zzavy;

/**
 * Checks proposed integers against the values known to {@link zzavy}.
 */
public final class ResultCodeChecker implements EnumValueVerifier {

  public static final EnumValueVerifier INSTANCE = new ResultCodeChecker();

  @Override
  public final boolean isInRange(int number) {
    return zzavy.zzb(number) != null;
  }
}
