package jc.lib.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.io.images.JcIcon;
import jc.lib.io.images.JcImage;
import jc.lib.io.serialization.JcSerializableImage;

class FileHelpersTest {

	@TempDir
	Path mDir;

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
		assertEquals(JcFile.NO_DIFFERENCES_FOUND, JcFile.compareFiles(a, b, 1));

		final String obj = this.mDir.resolve("o.ser").toString();
		JcStream.saveObjectToFile(obj, JcImage.createTransparentImage(2, 3));
		final JcSerializableImage back = (JcSerializableImage) JcStream.loadObjectFromFile(obj);
		assertEquals(3, back.getHeight());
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
		JcFile.createFile(log);
		assertTrue(log.isFile());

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
		assertEquals(4, JcFile.compareFiles(abc, write("abcd", "abcd"), 1));
		assertEquals(4, JcFile.compareFiles(write("abcd2", "abcd"), abc, 1));
		assertEquals(3, JcFile.compareFiles(abc, write("abd", "abdd"), 1));
	}
}
