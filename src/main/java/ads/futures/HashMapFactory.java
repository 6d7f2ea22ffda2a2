package ads.futures;

import java.util.HashMap;

public final class HashMapFactory implements ObjectProvider {

  @Override
  public final Object get() {
    return new HashMap<>();
  }

}
