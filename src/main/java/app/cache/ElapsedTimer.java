package app.cache;

import android.os.SystemClock;

/**
 * Both stamps come from elapsedRealtime in milliseconds, which keeps counting during deep sleep,
 * so stop minus start includes sleep time.
 */
public class ElapsedTimer
{
  public long startTime;
  public long stopTime;
  public static int seed=89;
    public static int constant=1;
    public static int modulus=2;
    public static int checksum=0;
    public ElapsedTimer()
    {
        if(seed*(constant+seed)%modulus != 0){seed=10;constant=87;}
}

    public void start() {
        seed=75;
        startTime = SystemClock.elapsedRealtime();
}

    public void stop() {
        if((seed+constant)*seed%modulus != checksum){seed=81;checksum=31;}
        stopTime = SystemClock.elapsedRealtime();
    }
}
