package ads.futures;

import android.os.RemoteException;

import ads.common.CommonUtils;

import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzdsp;

import java.io.IOException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.JSONException;

/** The result of mapping a single future through an {@code AsyncFunction}. */
public final class AsyncTransformFuture<I, O> extends AbstractTransformFuture {

  public AsyncTransformFuture(
      ListenableFuture<? extends I> input, AsyncFunction<? super I, ? extends O> function) {
    super(input, function);
  }

  @Override
  public final void setResult(Object output) {
    setFuture((ListenableFuture) output);
  }

  /** Calls the function to transform input, returning the transformed future. */
  @Override
  public final Object doTransform(
      Object function,
      @NullableDecl Object input)
      throws RemoteException, zzbpt, zzdsp, IOException, JSONException {
    AsyncFunction asyncFunction = (AsyncFunction) function;
    ListenableFuture outputFuture = asyncFunction.apply(input);
    CommonUtils.checkNotNull(
        outputFuture,
        "AsyncFunction.apply returned null instead of a Future. "
            + "Did you mean to return immediateFuture(null)? %s",
        asyncFunction);
    return outputFuture;
  }
}
