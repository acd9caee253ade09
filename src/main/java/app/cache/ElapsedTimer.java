/*
 * Records the device's elapsed-realtime clock on start and on stop, into two public fields.
 */
package app.cache;

import android.os.SystemClock;

public class ElapsedTimer
{
    public long startTime;
    public long stopTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
    }
}
