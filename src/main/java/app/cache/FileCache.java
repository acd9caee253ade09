/*
 * Stores cache entries in the app's private files directory under names built from the MD5 hex of
 * a key, the creating thread's id and a fixed "dat.hapt" suffix. openStream and copyIntoCache
 * create entries through Context.openFileOutput. getCacheFile resolves the same name to a File,
 * and clearCache removes every file ending in this thread's suffix. The thread id is captured once
 * in the constructor, so an instance keeps using it whichever thread later calls it.
 */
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

public class FileCache
{
    /**
     * Captured at construction and part of every entry name, so only an instance with the same id
     * can find or clear those entries.
     */
    private int threadId;
    Context context;

    public FileCache(Context context) {
        this.context = context;
        threadId = Process.myTid();
    }

    public String getCachePath() {
        return this.context.getFilesDir().getAbsolutePath();
    }

    // Deletes the cache files written under the current thread id
    public void clearCache()
    {
        File[] files = new File(getCachePath()).listFiles();
        // listFiles returns null when the path is not a readable directory, so there is nothing to
        // clear.
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            // The leading underscore keeps ids apart: with id 34, "..._1234dat.hapt" does not
            // match, because the character before "34" is "2", not "_".
            if (file.getName().endsWith("_" + this.threadId + "dat.hapt")) {
                file.delete();
            }
        }
    }

    /**
     * MODE_PRIVATE truncates an existing entry. Returns null if the file cannot
     * be opened; the caller must close the returned stream.
     */
    public BufferedOutputStream openStream(String key) {
        FileOutputStream out = null;
        try
        {
            out = this.context.openFileOutput(hashName(key) + "dat.hapt", Context.MODE_PRIVATE);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }

        return new BufferedOutputStream(out);
    }

    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public BufferedOutputStream copyIntoCache(String path) {
        byte[] buffer = new byte[1024];

        FileOutputStream out = null;
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(path);
            // The entry is keyed by the source path itself, so copying the same path again in this
            // thread overwrites the earlier copy.
            out = this.context.openFileOutput(hashName(path) + "dat.hapt", Context.MODE_PRIVATE);
            while (in.available() > 0) {
                int count = in.read(buffer);
                out.write(buffer, 0, count);
            }
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            closeQuietly(in);
        }

        // The stream wraps the output that already holds the copied bytes. It is returned whenever
        // the output was opened, even if copying stopped partway, and the caller must close it.
        if (out != null) {
            return new BufferedOutputStream(out);
        }
        return null;
    }

    public String hashName(String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] bytes = key.getBytes();
            digest.update(bytes, 0, bytes.length);
            // BigInteger(1, ...) reads the digest as unsigned, and %032x pads it back to 32 hex
            // digits, so for thread 1234 a name is 32 hex characters followed by "_1234".
            return String.format("%032x_%d", new BigInteger(1, digest.digest()), this.threadId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public File getCacheFile(String key) {
        // Builds the same name as openStream, so the path matches an entry only for this thread
        // id.
        return new File(this.context.getFilesDir().getPath(), hashName(key) + "dat.hapt");
    }
}
