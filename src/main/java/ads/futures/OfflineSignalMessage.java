package ads.futures;

import com.google.android.gms.internal.ads.zzawy;

/**
 * Generated protobuf message.
 */
public final class OfflineSignalMessage extends
    GeneratedMessage<OfflineSignalMessage, OfflineSignalMessageBuilder> implements
    ProtoMessage {

    public static final OfflineSignalMessage DEFAULT_INSTANCE = new OfflineSignalMessage();
    static {
      GeneratedMessage.defaultInstanceMap.put(OfflineSignalMessage.class, DEFAULT_INSTANCE);
    }

    public String name = "";

    public ProtoList entries = ArrayProtoList.EMPTY;

    public DetailMessage detail;

    public int flags;

    public int status;

    @Override
    public final Object dynamicMethod(int methodId,
        Object firstArg,
        Object secondArg) {
      switch (methodId - 1) {
        case 0: {
          return (byte) 1;
        }
        case 2: {
          Object[] objects = new Object[]{
              "",
              "",
              "",
              zzawy.zzc(),
              "",
              "",
          };
          String info = "";
          return new MessageInfo(
              DEFAULT_INSTANCE,
              info,
              objects);
        }
        case 3: {
          return new OfflineSignalMessage();
        }
        case 4: {
          return new OfflineSignalMessageBuilder();
        }
        case 5: {
          return DEFAULT_INSTANCE;
        }
        case 1:
        case 6:
        default: {
          return null;
        }
      }
    }
}
