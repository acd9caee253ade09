/*
 * Holds a flag, true from construction, read under the instance lock.
 */
package app.cache;

public class FlagHolder
{
    private boolean ready;

    public FlagHolder()
    {
        ready = true;
    }

    public synchronized boolean isReady()
    {
        return ready;
    }
}
