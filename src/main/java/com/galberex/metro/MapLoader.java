package com.galberex.metro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class MapLoader {
	/**
	 * Replaces the map from a gzip stream that is decoded byte by byte, then decodes the image
	 * from a second stream. Returns false on a wrong signature or any read error. Items read
	 * before the error stay in the lists.
	 */
	public static boolean loadMap(MapData map, InputStream mapStream, InputStream imageStream) {
		
		DataInputStream in = null; // Data input stream
		int signature = 0; // Map file signature
		int stations = 0; // Station count
		int lines = 0; // Line count
		int connections = 0; // Connection count
		Station station; // Station object
		Line line; // Line object
		Connection connection; // Connection object
		BitmapFactory.Options opts; // Options
		
		
		// Clears the lists first, so a second load does not append to the previous map. image is
		// not cleared here.
		resetMapData(map);
				
		try {
			// Open stream
			in = new DataInputStream(new GZIPInputStream(new DecodingInputStream(mapStream)));
			
			// Read the signature
			signature = in.readInt();
			
			// Check signature (upper three bytes) and version (lowest byte)
			if ((0x464D4B00 != (~0xFF & signature)) || (4 != (0xFF & signature))) {
				// The upper three bytes must equal the constant and the low byte, the format
				// version, must be 4.
				in.close();
				return false;
			}
			
			// Read map dimensions
			map.width = in.readInt();
			map.height = in.readInt();
			
			// Read stations
			stations = in.readInt();
			for (int i = 0; i < stations; i++) { 
				station = new Station();
				// Line breaks in names become spaces, so each name stays on one line.
				station.name = in.readUTF().replace("\r\n", " ");
				station.code = in.readUTF().replace("\r\n", " ");
				station.x = in.readInt();
				station.y = in.readInt();
				station.labelDx = in.readInt();
				station.labelDy = in.readInt();
				
				map.stations.add(station);
			}
			
			// Read lines
			lines = in.readInt();
			for (int i = 0; i < lines; i++) {
				line = new Line();
				line.name = in.readUTF().replace("\r\n", " ");
				line.labelX = in.readShort();
				line.labelY = in.readShort();
				line.angle = in.readShort();
				line.red = in.readShort();
				line.green = in.readShort();
				line.blue = in.readShort();
				
				map.lines.add(line);
			}
			
			// Read connections
			connections = in.readInt();
			for (int i = 0; i < connections; i++) {
				connection = new Connection();
				connection.line = in.readInt();
				connection.fromStation = in.readInt();
				connection.toStation = in.readInt();
				connection.kind = in.readInt();
				connection.direction = in.readInt();
				
				map.connections.add(connection);
			}
			
			// Close data stream
			in.close();
			
			// Set some option for bitmap and read it
			opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inPurgeable = false;
			opts.inSampleSize = 1;
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			// decodeStream returns null if the image cannot be decoded, and the method still
			// returns true. RGB_565 uses half the memory of ARGB_8888 and has no alpha.
			map.image = BitmapFactory.decodeStream(new DecodingInputStream(imageStream), null, opts);
		} catch (EOFException eme) {
			System.out.println("EOF reading map");
			return false;
		} catch (IOException ioe) {
			System.out.println("IO EX reading map");
			return false;
		} finally {
			// The catch blocks return before the close above, so the data stream is closed here;
			// on the other paths this second close does nothing.
			try { if (in != null) in.close(); } catch (IOException e) { }
		}
		return true;			
	}
	
	public static void resetMapData(MapData map) {
		map.stations.clear();
		map.lines.clear();
		map.connections.clear();
		map.width = 0;
		map.height = 0;
	}
}
