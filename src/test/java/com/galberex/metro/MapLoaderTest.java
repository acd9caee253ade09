/*
 * Checks MapLoader.loadMap on the shipped asset pair and on small hand-built streams. header
 * writes a signature and two ints of 10 through gzip, then XORs every compressed byte with 199, so
 * only the signature differs between the cases.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapLoaderTest {
    /** A map file holding only a signature and a size, stored as the format stores it. */
    private static ByteArrayInputStream header(int signature) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeInt(signature);
            out.writeInt(10);
            out.writeInt(10);
        }
        byte[] stored = bytes.toByteArray();
        // Applied after compression and to every byte, the gzip header included.
        for (int i = 0; i < stored.length; i++) stored[i] ^= (byte) 199;
        return new ByteArrayInputStream(stored);
    }

    @Test
    public void readsTheShippedMap() throws Exception {
        MapData map = new MapData();
        // Both the map and the index asset are read; the numbers checked below belong to the
        // shipped map.
        assertTrue(MapLoader.loadMap(map, RuntimeEnvironment.getApplication().getAssets().open("map.bin"),
                RuntimeEnvironment.getApplication().getAssets().open("map.idx")));
        assertEquals(1200, map.width);
        assertEquals(900, map.image.getHeight());
        assertEquals("Central", map.stations.get(2).name);
        assertEquals(3, map.lines.size());
        Line red = map.lines.get(0);
        assertEquals(220, red.red);
        assertEquals(40, red.green);
        assertEquals(40, red.blue);
        assertEquals(9, map.connections.size());
    }

    @Test
    public void refusesAWrongSignatureOrVersion() throws Exception {
        MapData map = new MapData();
        // loadMap gets no index stream here and must still return false without throwing.
        assertFalse(MapLoader.loadMap(map, header(0x12345604), null));
        assertFalse(MapLoader.loadMap(map, header(0x464D4B03), null));
        // A refused load leaves width 0 and image null.
        assertEquals(0, map.width);
        assertNull(map.image);
        // Two bytes cannot even form the stored header, and that is also refused without an
        // exception.
        assertFalse(MapLoader.loadMap(map, new ByteArrayInputStream(new byte[] { 1, 2 }), null));
    }
}
