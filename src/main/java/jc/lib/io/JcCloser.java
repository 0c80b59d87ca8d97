/*
 * Closes each given Closeable in order, skipping nulls and swallowing IOExceptions so the rest
 * still close.
 */
package jc.lib.io;

import java.io.Closeable;
import java.io.IOException;

public class JcCloser {
	public static void close(Closeable... pCloseables) {
		for (final Closeable c : pCloseables) {
			try {
				if (c != null) {
					c.close();
				}
			} catch (final IOException e) {}
		}
	}
}
