package jc.lib.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

/**
 * Reads from standard input through one shared reader.
 */
public class JcReader {

	private static final BufferedReader _reader = new BufferedReader(new InputStreamReader(System.in));

	private JcReader() {}

	/**
	 * @return the next line of standard input without its line break, or null at the end of input
	 * @throws UncheckedIOException if reading fails
	 */
	public static String readLine_simple() {
		try {
			return _reader.readLine();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
