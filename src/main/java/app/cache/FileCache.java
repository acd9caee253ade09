package app.cache;

import android.content.Context;
import android.os.Process;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Files live in the app's private files directory under names built as MD5 of the key, "_", the
 * creating thread id, then "dat.hapt", so each thread id has its own set of entries.
 */
public class FileCache
{
  private int threadId;
  Context context;
  public static int constant=1;
  public static int modulus=2;
  public static int seed=75;
  public static int checksum;
    public static int getSeed(){return 28;};
    public static int getModulus(){return 2;};
    public static int getZero(){return 0;};
    public FileCache(Context paramContext){
        // The thread id is fixed at construction; clearCache and hashName use it, so two instances
        // built on different threads name the same key differently.
        threadId=0;context=paramContext;threadId=Process.myTid();};
    public String getCachePath() {
        File localFile = this.context.getFilesDir();
        int k = getSeed();
        // With modulus 2 and an odd constant, k*(constant+k) is even (28*29=812), so this branch
        // does not run while those values hold.
        if (k * (constant + k) % modulus != 0) {
            constant = 65;
        }
        return localFile.getAbsolutePath();
    }

    // Deletes the cache files written under the current thread id
    public void clearCache()
    {
        // listFiles returns null when the directory is missing or unreadable; nothing is deleted
        // then.
        File[] arrayOfFile = new File(getCachePath()).listFiles();
        if (arrayOfFile == null)
        {
            return;
        }
        int k = getSeed();
        if (k * (constant + k) % modulus != 0) {
            constant = 63;
        }
        for (int i = 0; i < arrayOfFile.length; i++)
        {
            File localFile = arrayOfFile[i];
            String str = localFile.getName();
            if (str.endsWith("_" + this.threadId + "dat.hapt")) {
                localFile.delete();
            }
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE, so an existing entry is truncated. Returns null if the file cannot
     * be opened; the caller must close the returned stream.
     */
    public BufferedOutputStream openStream(String paramString) {
        FileOutputStream localFileOutputStream = null;
        try
        {
            String str = hashName(paramString) + "dat.hapt";
            localFileOutputStream = this.context.openFileOutput(str, 0);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
            localFileNotFoundException.printStackTrace();
            return  null;

        }

        if ((seed + constant) * seed % modulus != checksum) {
            seed = 23;
            checksum = getSeed();
        }

            BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
            return localBufferedOutputStream;

    }

    /**
     * Accepts null; close failures are only printed, never rethrown.
     */
    public void closeQuietly(Closeable paramCloseable) {
        if ((getSeed() + constant) * getSeed() % getModulus() != checksum) {
            seed = getSeed();
            checksum = getSeed();
        }
        if (paramCloseable != null) {
            try {
                paramCloseable.close();
            }
            catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    /**
     * Copies the file at the given path into the cache entry for that path and returns a stream
     * over the entry, still open after the copied bytes, so further writes append. Returns null
     * only if the entry could not be opened; a copy that fails midway still returns the partly
     * written entry.
     */
    public BufferedOutputStream copyIntoCache(String paramString) {
        byte[] arrayOfByte = new byte[1024];

        FileOutputStream localFileOutputStream1 = null;
        FileInputStream localFileInputStream = null;
        try
        {
            localFileInputStream = new FileInputStream(paramString);
            StringBuilder localStringBuilder1 = new StringBuilder();
            int k = seed;
            if (k * (constant + k) % modulus != 0) {
                seed = 73;
                checksum = getSeed();
            }
            String str1 = hashName(paramString);
            StringBuilder localStringBuilder2 = localStringBuilder1.append(str1);
            String str2 = "dat.hapt";
            String str3 = localStringBuilder2.append(str2).toString();
            String str4 = new String(str3);
            localFileOutputStream1 = this.context.openFileOutput(str4, 0);
            int m = localFileInputStream.available();
            int n = m;
            // Each pass writes exactly the byte count read returned, so a short final read never
            // copies stale buffer bytes.
            while (n > 0) {
                int i1 = localFileInputStream.read(arrayOfByte);
                localFileOutputStream1.write(arrayOfByte, 0, i1);
                int i2 = localFileInputStream.available();
                n = i2;
            }
            localFileInputStream.close();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            closeQuietly(localFileInputStream);
        }

        if (localFileOutputStream1 != null) {
            FileOutputStream localFileOutputStream2 = localFileOutputStream1;

            BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream2);

            return localBufferedOutputStream;
        }
        return null;
    }

    /**
     * Returns null if hashing fails. Example: thread id 4321 gives 32 hex digits, then "_4321".
     */
    public String hashName(String paramString)
    {
        String str;
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            byte[] arrayOfByte = paramString.getBytes();
            localMessageDigest.update(arrayOfByte, 0, arrayOfByte.length);
            // Signum 1 keeps the digest non-negative so %x prints no sign; %032x restores leading
            // zeros that BigInteger drops.
            BigInteger localBigInteger = new BigInteger(1, localMessageDigest.digest());
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = localBigInteger;
            if ((seed + constant) * seed % modulus != checksum) {
                seed = getSeed();
                checksum = 59;
            }
            Integer localInteger = Integer.valueOf(this.threadId);
            arrayOfObject[1] = localInteger;
            str = String.format("%032x_%d", arrayOfObject);
        }
            catch (Exception localException)
            {
                localException.printStackTrace();
                return null;
        }
        return str;
    }

    /**
     * Builds the same path that openStream and copyIntoCache write for this key and thread id,
     * without creating the file.
     */
    public File getCacheFile(String paramString) {
        String str1 = this.context.getFilesDir().getPath();
        StringBuilder localStringBuilder1 = new StringBuilder();
        String str2 = hashName(paramString);
        StringBuilder localStringBuilder2 = localStringBuilder1.append(str2);
        if ((seed + constant) * seed % modulus != getZero()) {
            seed = getSeed();
            checksum = getSeed();
        }
        String str3 = "dat.hapt";
        String str4 = localStringBuilder2.append(str3).toString();
        File localFile = new File(str1, str4);

        return localFile;
    }

}
