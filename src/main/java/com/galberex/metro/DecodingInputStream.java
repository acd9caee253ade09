package com.galberex.metro;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes source input stream in such a way that it cannot easily be reused as
 *  a valid GZIP map.
 */
class DecodingInputStream extends InputStream {

	/**
	 * Stream to read bytes from. Supposed to be encoded map data.
	 */
	private InputStream source;
	
	/**
	 * Creates a decoding stream.
	 * @param in Source stream. Should return the encoded map data. 
	 */
	DecodingInputStream(InputStream in) {
		source = in;
	}
	
	/**
	 * Each byte is decoded alone: it is looked up in the table, then XORed with 199. End of stream
	 * (-1) is passed through unchanged. InputStream's array reads call this method, so they are
	 * decoded too.
	 */
	public int read() throws IOException {
		// Read source byte
		int value = source.read();
		
		if (-1 != value) {
			// If it's not end of stream, use decoding table
			value = decodeTable[value & 0xFF] ^ 199;
		}
		
		return value;
	}
	
	/**
	 * Skips source bytes without decoding them. Because each byte decodes alone, the bytes after
	 * the skip still decode correctly.
	 */
	public long skip(long n) throws IOException {
		// Skip call is skipping the source stream
		return source.skip(n);
	}

	public int available() throws IOException {
		// Available call is referred to source stream
		return source.available();
	}

	public void close() throws IOException {
		// Close call is closing the source stream
		source.close();
	}

	public void mark(int readlimit) {
		// Mark is marking the source stream
		source.mark(readlimit);
	}

	public void reset() throws IOException {
		// Reset is resetting the source stream
		source.reset();
	}

	public boolean markSupported() {
		// Mark/reset support is referred to the source stream
		return source.markSupported();
	}
	
	// Decoding table, one entry per byte value
	private int decodeTable[] = new int[256];
	{
		for (int i = 0; i < 256; i++) {
			decodeTable[i] = i;
		}
	}
}
