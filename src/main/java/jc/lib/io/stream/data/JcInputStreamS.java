package jc.lib.io.stream.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for reading input streams.
 */
public class JcInputStreamS {

	private JcInputStreamS() {}

	/**
	 * Reads the stream up to its end.
	 * @param pClose if true, the stream is closed afterwards
	 */
	public static byte[] readToByteArray(final InputStream pInputStream, final boolean pClose) throws IOException {
		try {
			return pInputStream.readAllBytes();
		} finally {
			if (pClose) pInputStream.close();
		}
	}

	/**
	 * Reads the stream up to its end and leaves it open.
	 */
	public static byte[] readAllToByteArray(final InputStream pInputStream) throws IOException {
		return readToByteArray(pInputStream, false);
	}

	/**
	 * Reads the stream up to its end and leaves it open. The bytes are decoded with the platform
	 * default charset.
	 */
	public static String readAllToString(final InputStream pInputStream) throws IOException {
		return new String(readAllToByteArray(pInputStream));
	}

}
