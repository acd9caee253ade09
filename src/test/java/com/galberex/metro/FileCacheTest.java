/*
 * Checks FileCache's copy, lookup and clearing: copyIntoCache copies a source file's bytes and
 * returns a stream, and getCacheFile names the entry after the MD5 of the source path.
 */
package com.galberex.metro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Process;

import app.cache.FileCache;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Test
    public void copiesIntoThePrivateFilesUnderTheKeysHashAndClearsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "source.bin");
        Files.write(source.toPath(), new byte[] { 1, 2, 3, 4 });
        FileCache cache = new FileCache(context);

        // The byte written after the copy lands after 1 2 3 4, which shows that the returned
        // stream appends to the copied content.
        OutputStream out = cache.copyIntoCache(source.getPath());
        out.write(5);
        cache.closeQuietly(out);

        File entry = cache.getCacheFile(source.getPath());
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(source.getPath().getBytes())));
        // The name also holds the calling thread's id from Process.myTid, so the copy and the
        // lookup must run on the same thread to agree.
        assertEquals(new File(context.getFilesDir(), md5 + "_" + Process.myTid() + "dat.hapt"), entry);
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, Files.readAllBytes(entry.toPath()));

        cache.clearCache();
        assertFalse(entry.exists());
    }
}
