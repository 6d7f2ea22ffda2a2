package app.gift;

import android.os.SystemClock;

/**
 * The feed server's clock: the server_time (ms) of the last feed reply, carried forward by the
 * time elapsed since it arrived; the device clock until a reply has come.
 */
public class ServerClock {
    public static final ServerClock instance = new ServerClock();

    public final Source source = new Source();

    public static class Source {
        public boolean synced;
        public long serverTime;
        public long receivedAt;

        public synchronized void sync(long serverTime) {
            this.serverTime = serverTime;
            // Uses elapsedRealtime, so changing the device clock does not move the server time.
            this.receivedAt = SystemClock.elapsedRealtime();
            this.synced = true;
        }

        public synchronized long getCurrentTime() {
            if (!synced) {
                return System.currentTimeMillis();
            }
            // If the clock synced to 5000 at elapsed 200 and elapsed is now 1200, this returns
            // 6000.
            return serverTime + (SystemClock.elapsedRealtime() - receivedAt);
        }
    }
}
