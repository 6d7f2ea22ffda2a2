package ads.futures;

import android.database.sqlite.SQLiteDatabase;

import ads.common.CommonUtils;

public final class OfflineSignalDbCallback implements FutureCallback {

  public final DatabaseFunction delegate;

  public OfflineSignalDbCallback(DatabaseFunction dbInterface) {
    this.delegate = dbInterface;
  }

  @Override
  public final void onSuccess(Object result) {
    SQLiteDatabase db = (SQLiteDatabase) result;
    try {
      delegate.apply(db);
    } catch (Exception e) {
      String errorMessage = String.valueOf(e.getMessage());
      String message = errorMessage.length() != 0
          ? "Error executing function on offline signal database: ".concat(errorMessage)
          : new String("Error executing function on offline signal database: ");
      CommonUtils.logError(message);
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    String errorMessage = String.valueOf(t.getMessage());
    String message = errorMessage.length() != 0
        ? "Failed to get offline signal database: ".concat(errorMessage)
        : new String("Failed to get offline signal database: ");
    CommonUtils.logError(message);
  }
}
