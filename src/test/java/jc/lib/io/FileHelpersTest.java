/*
 * Checks the file and stream helpers on files in a JUnit temporary directory. It covers copying,
 * comparing, saving and loading text, object serialization of an image, loading icons from
 * resources, and creating files with missing parent directories. It also checks that resource
 * listing and icon loading leave no descriptor open on their files, and that loadString reads what
 * saveString wrote under another default charset. The main method is the child-JVM half of that
 * last test.
 */
package jc.lib.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.io.images.JcIcon;
import jc.lib.io.images.JcImage;
import jc.lib.io.serialization.JcSerializableImage;

class FileHelpersTest {

	@TempDir
	Path mDir;

	/**
	 * Writes pText to a file named pName in the temporary directory via saveString.
	 */
	private File write(final String pName, final String pText) throws Exception {
		final File f = this.mDir.resolve(pName).toFile();
		JcFile.saveString(f, pText);
		return f;
	}

	@Test
	void filesStreamsAndImages() throws Exception {
		final File a = write("a.txt", "h\u00e4llo");
		final File b = this.mDir.resolve("b.txt").toFile();
		JcFile.copy(a, b);
		assertEquals("h\u00e4llo", new String(JcFile.loadToByteArr(b), "UTF-8"));
		// With a copy of the file, compareFiles reports NO_DIFFERENCES_FOUND.
		assertEquals(JcFile.NO_DIFFERENCES_FOUND, JcFile.compareFiles(a, b, 1));

		final String obj = this.mDir.resolve("o.ser").toString();
		JcStream.saveObjectToFile(obj, JcImage.createTransparentImage(2, 3));
		final JcSerializableImage back = (JcSerializableImage) JcStream.loadObjectFromFile(obj);
		assertEquals(3, back.getHeight());
		// Every pixel of a newly created transparent image is 0, and that survives the round trip
		// through the file.
		assertEquals(0, back.getRGB(1, 2));

		final InputStream in = JcResourceLoader.getStream("jc/pictser/v2/res/folder.png");
		final JcSerializableImage icon = JcIcon.createIcon(in);
		JcCloser.close(null, in);
		assertEquals(16, icon.getWidth());
		assertEquals(16, icon.getHeight());
	}

	@Test
	void createFileMakesMissingParentDirectories() throws Exception {
		final File log = this.mDir.resolve("work/out/log.txt").toFile();
		JcFile.createFile(log);
		assertTrue(log.getParentFile().isDirectory());
		assertTrue(log.isFile());
		// Calling createFile on an existing file leaves it a file.
		JcFile.createFile(log);
		assertTrue(log.isFile());

		// A bare name has no parent directory and is created in the working directory. The finally
		// block removes it even when the assertion fails.
		final File bare = new File("createFile-bare.tmp");
		try {
			JcFile.createFile(bare);
			assertTrue(bare.isFile());
		} finally {
			bare.delete();
		}
	}

	@Test
	void compareFilesCountsSizeDifference() throws Exception {
		final File abc = write("abc", "abc");
		// The expected values equal the 1-based position of the first differing byte, with the end
		// of the shorter file counting as a difference. For abc/abcd that is byte 4 in either
		// order, and for abc/abdd it is byte 3.
		assertEquals(4, JcFile.compareFiles(abc, write("abcd", "abcd"), 1));
		assertEquals(4, JcFile.compareFiles(write("abcd2", "abcd"), abc, 1));
		assertEquals(3, JcFile.compareFiles(abc, write("abd", "abdd"), 1));
	}

	/** how many descriptors of this process are open on pFile (Linux) */
	private static long openCount(final File pFile) throws IOException {
		// Links in /proc/self/fd point to real paths, so the file is resolved the same way before
		// comparing. Links that cannot be read count as no match.
		final Path file = pFile.toPath().toRealPath();
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(file);
				} catch (final IOException e) {
					return false;
				}
			}).count();
		}
	}

	@Test
	void closesTheFilesItOpens() throws Exception {
		// Skipped where /proc/self/fd does not exist.
		assumeTrue(Files.isDirectory(Path.of("/proc/self/fd")));
		final File jar = this.mDir.resolve("res.jar").toFile();
		// The jar holds the JcCloser class, a directory entry "res/" and an empty "res/a.txt".
		// Listing is done relative to a class loaded from that jar.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); InputStream cls = JcCloser.class.getResourceAsStream("JcCloser.class")) {
			out.putNextEntry(new JarEntry("jc/lib/io/JcCloser.class"));
			cls.transferTo(out);
			out.putNextEntry(new JarEntry("res/"));
			out.putNextEntry(new JarEntry("res/a.txt"));
		}
		// A null parent loader makes the class come from the jar, not from the test class path.
		// The loader is closed before descriptors are counted.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
			final String[] listing = JcResourceLoader.getResourceListing(cl.loadClass("jc.lib.io.JcCloser"), "res/");
			Arrays.sort(listing);
			assertArrayEquals(new String[] { "res/", "res/a.txt" }, listing);
		}
		// No descriptor of this process may still point at the jar once listing is done.
		assertEquals(0, openCount(jar));

		final File png = this.mDir.resolve("folder.png").toFile();
		try (InputStream in = JcResourceLoader.getStream("jc/pictser/v2/res/folder.png")) {
			JcFile.copy(in, png);
		}
		// Scales the PNG to 4 x 4 from a file path. The PNG must be closed afterwards.
		assertEquals(4, JcIcon.createImage(png.getPath(), 4, 4).getWidth());
		assertEquals(0, openCount(png));
	}

	@Test
	void openAbsoluteOfAMissingResource() {
		// A resource that does not exist must raise FileNotFoundException, not return null.
		assertThrows(FileNotFoundException.class, () -> JcResourceLoader.openAbsolute(FileHelpersTest.class, "no/such.txt"));
	}

	/** copies the text of file pArgs[0] to file pArgs[1] through loadString and saveString */
	public static void main(final String[] pArgs) throws Exception {
		// Copies the text of the file named in pArgs[0] into the file named in pArgs[1].
		JcFile.saveString(pArgs[1], JcFile.loadString(pArgs[0]));
	}

	@Test
	void loadStringReadsWhatSaveStringWroteUnderAnotherDefaultCharset() throws Exception {
		final File in = write("in.txt", "h\u00e4llo"), out = this.mDir.resolve("out.txt").toFile();
		// The child runs with ISO-8859-1 as its default charset while it loads and saves. If the
		// parent reads "hällo" back, the text survived both calls despite the different default.
		final Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=ISO-8859-1", "-cp",
				System.getProperty("java.class.path"), FileHelpersTest.class.getName(), in.getPath(), out.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertEquals("h\u00e4llo", JcFile.loadString(out));
	}
}
