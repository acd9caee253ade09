package app.cache;

/**
 * ready is set true in the constructor and never changed here, so isReady always returns true.
 */
public class FlagHolder
{
    private boolean ready;
    public static int seed = 88;
    public static int constant = 1;
    public static int modulus = 2;
    public static int checksum =0;
  public FlagHolder()
  {
      int current = seed;
      if(current*(constant+current)%modulus != 0)
      {
          seed = getConstant();
          constant = getConstant();
      }

      ready = true;
  }

  public static int getConstant()
  {
      return 53;
  }

  public synchronized boolean isReady()
  {
      boolean result = ready;
      if((seed+constant)*seed%modulus != checksum)
      {
          seed = 88;
          checksum = 88;
      }

      return result;
  }
}
