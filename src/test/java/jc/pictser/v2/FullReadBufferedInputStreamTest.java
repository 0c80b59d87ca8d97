/*
 * Tests FullReadBufferedInputStream: its main must copy a file when run as a child process, and a
 * zero-length read must return 0 so that readAllBytes delivers the whole input.
 */
package jc.pictser.v2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FullReadBufferedInputStreamTest {

	/**
	 * 50,000 bytes from a fixed seed, so every call returns the same content.
	 */
	private static byte[] data() {
		final byte[] ret = new byte[50_000];
		new Random(3).nextBytes(ret);
		return ret;
	}

	@Test
	void mainCopiesAFile(@TempDir final Path pDir) throws Exception {
		// main copies "d:\x.jpg" to "d:\y.jpg": here these are plain names in the working folder.
		final byte[] data = data();
		Files.write(pDir.resolve("d:\\x.jpg"), data);
		// The child is given the same compiled classes the test loaded the class from.
		final String classes = new File(FullReadBufferedInputStream.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The working folder is the temp folder so the relative names resolve there; output is
		// discarded so a full pipe cannot block the child.
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", classes, FullReadBufferedInputStream.class.getName())
				.directory(pDir.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// waitFor returns false if the child is still running after 60 seconds.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertArrayEquals(data, Files.readAllBytes(pDir.resolve("d:\\y.jpg")));
	}

	@Test
	void zeroLengthReadReturnsZeroSoReadAllBytesGetsAll() throws Exception {
		final byte[] data = data();
		try (final FullReadBufferedInputStream in = new FullReadBufferedInputStream(new ByteArrayInputStream(data), null, 0)) {
			// A read of length 0 must return 0, not -1, since -1 would end readAllBytes early.
			assertEquals(0, in.read(new byte[1], 0, 0));
			assertArrayEquals(data, in.readAllBytes());
			// Once everything has been read, further reads report end of stream.
			assertEquals(-1, in.read(new byte[1], 0, 1));
		}
	}

}
