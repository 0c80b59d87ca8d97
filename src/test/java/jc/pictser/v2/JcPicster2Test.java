/*
 * GUI tests for the picture viewer JcPicster2, started through its main on the folder stored under
 * "dir" in its preferences node. open picks up the new frame, key sends key events straight to
 * frame_keyDown on the event thread, and get reads private fields by reflection. await polls for
 * work done on other threads. Each test's frame is disposed afterwards, and some tests instead
 * drive main in a child process with a Robot.
 */
package jc.pictser.v2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.dialog.ClickLater;
import jc.pictser.v2.PicFile.EFileType;

/**
 * Needs a display; each test is stopped after 120 seconds.
 */
@Tag("gui")
@Timeout(120)
class JcPicster2Test {

	/**
	 * The node the viewer keeps its last folder in under the key "dir".
	 */
	private static final Preferences PREFS = Preferences.userNodeForPackage(JcPicster2.class);

	@TempDir Path mTmp;
	private JcPicster2 mFrame;

	@AfterEach
	void close() throws Exception {
		// Disposal runs on the event thread; mFrame stays null if no viewer frame was found.
		if (mFrame != null) SwingUtilities.invokeAndWait(mFrame::dispose);
	}

	/** A user's folder: sub/ (two pictures), a non-picture named broken.jpg, pic_2.png, two camera
	 * names and pExtra pictures x_100.png... Shown as sub, broken, pic_2, x_1.., IMG_..09, IMG_..10. */
	private File folder(final int pExtra) throws IOException {
		final File dir = mTmp.resolve("pics").toFile();
		final File sub = new File(dir, "sub");
		sub.mkdirs();
		pic(sub, "in_1.png");
		pic(sub, "in_2.png");
		Files.writeString(new File(dir, "broken.jpg").toPath(), "not a picture");
		pic(dir, "IMG_20210301_100000.jpg");
		// The 09:00 picture is written after the 10:00 one yet listed before it, so the order
		// comes from the names, not from creation order.
		pic(dir, "IMG_20210301_090000.jpg");
		pic(dir, "pic_2.png");
		for (int i = 0; i < pExtra; i++) pic(dir, "x_" + (100 + i) + ".png");
		return dir;
	}

	private static void pic(final File pDir, final String pName) throws IOException {
		final BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillRect(5, 5, 20, 10);
		// The image format is the file extension, "png" or "jpg".
		ImageIO.write(img, pName.substring(pName.lastIndexOf('.') + 1), new File(pDir, pName));
	}

	/** Starts the viewer through main on the folder it "showed last"; null: the first start. */
	private void open(final File pDir) throws Exception {
		// Removing the key makes main behave as on a first start.
		if (pDir == null) PREFS.remove("dir");
		else PREFS.put("dir", pDir.toString());
		JcPicster2.main(new String[0]);
		// main does not hand back its frame, so the test looks for one among all frames; frames
		// disposed by earlier tests are no longer displayable and are skipped.
		for (final Frame f : Frame.getFrames()) if (f instanceof JcPicster2 && f.isDisplayable()) mFrame = (JcPicster2) f;
	}

	private void key(final int pCode) throws Exception {
		// invokeAndWait returns only after the handler has run, so the fields read next already
		// show the key's effect.
		SwingUtilities.invokeAndWait(() -> mFrame.frame_keyDown(new KeyEvent(mFrame, KeyEvent.KEY_PRESSED, 0, 0, pCode, KeyEvent.CHAR_UNDEFINED)));
	}

	private Object get(final String pField) {
		try {
			final Field f = JcPicster2.class.getDeclaredField(pField);
			f.setAccessible(true);
			return f.get(mFrame);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The unboxing cast assumes the field holds an Integer.
	 */
	private int index() { return (Integer) get("mIndex"); }

	@SuppressWarnings("unchecked")
	private List<PicFile> pics() { return (List<PicFile>) get("mPictures"); }

	private static void await(final BooleanSupplier pCond) throws InterruptedException {
		// Polls for up to 300 × 50 ms, 15 seconds; the final assert fails if the condition never
		// became true.
		for (int i = 0; i < 300 && !pCond.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(pCond.getAsBoolean());
	}

	/** Waits for a showing option pane whose message contains pText. */
	private static JOptionPane pane(final String pText) throws InterruptedException {
		final JOptionPane[] ret = new JOptionPane[1];
		await(() -> {
			for (final Window w : Window.getWindows()) {
				final JOptionPane p = w.isShowing() ? ClickLater.find(w, JOptionPane.class, null) : null;
				// If several panes match, the last one found is kept.
				if (p != null && String.valueOf(p.getMessage()).contains(pText)) ret[0] = p;
			}
			return ret[0] != null;
		});
		return ret[0];
	}

	@Test
	void startShowsLastFolderWithFoldersFirstAndCameraNamesInOrder() throws Exception {
		final File dir = folder(0);
		open(dir);
		assertEquals(dir, get("mDir"));
		assertTrue(mFrame.isUndecorated());
		assertEquals(Color.BLACK, mFrame.getBackground());
		assertFalse(mFrame.getIconImages().isEmpty());
		// Folders first, then the files in the order asserted here, with the two camera names in
		// time order.
		assertEquals(List.of("sub", "broken.jpg", "pic_2.png", "IMG_20210301_090000.jpg", "IMG_20210301_100000.jpg"),
				pics().stream().map(p -> p.getFile().getName()).collect(Collectors.toList()));
		// A window manager maximizes the window; bare Xvfb has none, so give it the screen here.
		SwingUtilities.invokeAndWait(() -> mFrame.setBounds(mFrame.getGraphicsConfiguration().getBounds()));
		final Robot r = new Robot();
		// Folder path at the top in cyan, the current entry (sub) white in the list below it.
		await(() -> has(r.createScreenCapture(new java.awt.Rectangle(0, 0, 300, 40)), Color.CYAN)
				&& has(r.createScreenCapture(new java.awt.Rectangle(30, 60, 100, 25)), Color.WHITE));
	}

	private static boolean has(final BufferedImage pImg, final Color pCol) {
		// A pixel counts only on an exact RGB match.
		for (int x = 0; x < pImg.getWidth(); x++) for (int y = 0; y < pImg.getHeight(); y++) if (pImg.getRGB(x, y) == pCol.getRGB()) return true;
		return false;
	}

	@Test
	void firstStartWithoutAFolderIgnoresTheFolderKeys() throws Exception {
		open(null);
		final List<Throwable> errors = new CopyOnWriteArrayList<>();
		final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions thrown on other threads, such as the one Space starts, are collected so the
		// test can require that there are none.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		try {
			for (final int k : new int[] { KeyEvent.VK_LEFT, KeyEvent.VK_B, KeyEvent.VK_R, KeyEvent.VK_SPACE }) key(k);
			// Space draws the empty tiles in a thread of its own.
			((Thread) get("mActingThread")).join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		// None of the keys may set a folder on a first start.
		assertNull(get("mDir"));
		assertEquals(List.of(), errors);
	}

	@Test
	void browseWrapsAtBothEndsAndMarksTheNonPictureBad() throws Exception {
		open(folder(10));
		// Five entries plus the ten x_ pictures make 15.
		assertEquals(15, pics().size());
		key(KeyEvent.VK_S);
		assertEquals(1, index());
		// Entry 1 is broken.jpg; once loading has tried it, it is marked BAD.
		await(() -> pics().get(1).getFileType() == EFileType.BAD);
		key(KeyEvent.VK_W);
		// W goes back to 0, and Up from 0 wraps to the last index, 14.
		key(KeyEvent.VK_UP);
		assertEquals(14, index());
		key(KeyEvent.VK_DOWN);
		assertEquals(0, index());
		for (int i = 0; i < 3; i++) key(KeyEvent.VK_S);
		key(KeyEvent.VK_PAGE_UP);
		// From 3, the expected 13 and then 3 fit a page step of 5 with wrapping: 3 − 5 = −2, + 15
		// = 13; 13 + 5 = 18, − 15 = 3.
		assertEquals(13, index());
		key(KeyEvent.VK_PAGE_DOWN);
		assertEquals(3, index());
		await(() -> pics().get(3).isPicture());
		assertTrue(mFrame.getTitle().endsWith("seleting " + pics().get(3).getFile()));
	}

	@Test
	void foldersRememberTheirPosition() throws Exception {
		final File dir = folder(0);
		open(dir);
		// D enters the entry at index 0, the folder sub.
		key(KeyEvent.VK_D);
		assertEquals(new File(dir, "sub"), get("mDir"));
		key(KeyEvent.VK_S);
		key(KeyEvent.VK_A);
		assertEquals(dir, get("mDir"));
		// Going back up with A restores the position the parent folder had, index 0, on sub.
		assertEquals(0, index());
		key(KeyEvent.VK_RIGHT);
		assertEquals(1, index());
	}

	@Test
	void zoomAndPan() throws Exception {
		open(folder(0));
		key(KeyEvent.VK_NUMPAD6);
		key(KeyEvent.VK_NUMPAD8);
		key(KeyEvent.VK_ADD);
		// The values fit a pan step of 50 and a zoom that multiplies the factor and both offsets
		// by 1.1: 6 and 8 give 50 and −50, then + gives 1.1, 55 and −55.
		assertArrayEquals(new float[] { 1.1f, 55, -55 }, new float[] { mFrame.mScaleFac, mFrame.mScaleX, mFrame.mScaleY }, 1e-6f);
		key(KeyEvent.VK_NUMPAD4);
		key(KeyEvent.VK_NUMPAD2);
		// Panning back by 50 each way leaves 5 and −5 at the zoomed factor.
		assertArrayEquals(new float[] { 5, -5 }, new float[] { mFrame.mScaleX, mFrame.mScaleY });
		// Numpad 0 resets the factor to 1 and both offsets to 0.
		key(KeyEvent.VK_NUMPAD0);
		assertArrayEquals(new float[] { 1, 0, 0 }, new float[] { mFrame.mScaleFac, mFrame.mScaleX, mFrame.mScaleY });
		key(KeyEvent.VK_MINUS);
		assertEquals(1 / 1.1f, mFrame.mScaleFac, 1e-6f);
	}

	@Test
	void spaceShowsTheFolderAsTiles() throws Exception {
		open(folder(0));
		key(KeyEvent.VK_SPACE);
		// Display mode 1 is the tile view; pressing Space again returns it to 0.
		assertEquals(1, get("mDisplayMode"));
		// Each tile loads its entry: the folder gets the folder icon, the non-picture a red cross.
		await(() -> pics().stream().map(PicFile::getFileType).collect(Collectors.toList()).equals(
				List.of(EFileType.FOLDER, EFileType.BAD, EFileType.PICTURE, EFileType.PICTURE, EFileType.PICTURE)));
		assertNotNull(JcPicster2.getFolder());
		key(KeyEvent.VK_SPACE);
		assertEquals(0, get("mDisplayMode"));
	}

	@Test
	void staleActionIndexGivesNoPicture() throws Exception {
		final File dir = folder(0);
		open(dir);
		final PicFile pic = new PicFile(new File(dir, "pic_2.png"));
		// An index one below the current action index is stale, so no picture is returned and the
		// entry is marked $INVALID$.
		assertNull(pic.getPicture(mFrame, mFrame.getActionIndex() - 1));
		assertEquals(EFileType.$INVALID$, pic.getFileType());
	}

	@Test
	void f1ChoosesAFolder() throws Exception {
		final File dir = folder(0);
		open(dir);
		// invokeLater keeps the test thread free while the handler is busy with the file chooser.
		SwingUtilities.invokeLater(() -> mFrame.frame_keyDown(new KeyEvent(mFrame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
		final JFileChooser[] fc = new JFileChooser[1];
		await(() -> {
			// Keeps the first chooser found in any showing window.
			for (final Window w : Window.getWindows()) if (w.isShowing() && fc[0] == null) fc[0] = ClickLater.find(w, JFileChooser.class, null);
			return fc[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			fc[0].setSelectedFile(new File(dir, "sub"));
			fc[0].approveSelection();
		});
		await(() -> new File(dir, "sub").equals(get("mDir")));
	}

	@Test
	void rCopyRenamesAfterConfirmation() throws Exception {
		final File dir = mTmp.resolve("files").toFile();
		dir.mkdirs();
		// 22 text files, f_01.txt to f_22.txt, each holding its own number.
		for (int i = 1; i <= 22; i++) Files.writeString(new File(dir, String.format("f_%02d.txt", i)).toPath(), "text " + i);
		open(dir);
		SwingUtilities.invokeLater(() -> mFrame.frame_keyDown(new KeyEvent(mFrame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED)));
		// All 22 files are listed, so no "..." follows them.
		final JOptionPane confirm = pane("Are you sure");
		// The confirm message pairs each old name with its new one, for example f_07.txt with
		// 07.txt.
		assertTrue(String.valueOf(confirm.getMessage()).contains("f_07.txt -> \t07.txt"));
		assertFalse(String.valueOf(confirm.getMessage()).contains("..."));
		SwingUtilities.invokeAndWait(() -> confirm.setValue(JOptionPane.YES_OPTION));
		final JOptionPane done = pane("All files copied!");
		SwingUtilities.invokeAndWait(() -> done.setValue(JOptionPane.OK_OPTION));
		assertEquals("text 22", Files.readString(new File(dir, "22.txt").toPath()));
		assertEquals("text 22", Files.readString(new File(dir, "f_22.txt").toPath()));
		// The files are copied, not moved: 22 originals plus 22 copies make 44.
		assertEquals(44, dir.list().length);
		// Now more than 22 files exist: the list ends with "...", and No copies nothing.
		SwingUtilities.invokeLater(() -> mFrame.frame_keyDown(new KeyEvent(mFrame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED)));
		// With 44 files the list in the message is cut off and ends with "...".
		final JOptionPane more = pane("...");
		SwingUtilities.invokeAndWait(() -> more.setValue(JOptionPane.NO_OPTION));
		// Waits until the pane is closed before counting, so a copy started by mistake would
		// already show.
		await(() -> !more.isShowing());
		assertEquals(44, dir.list().length);
	}

	@Test
	void mainInAProcessOnOneProcessorOpensTheFolderWithBAndQuitsWithEscape() throws Exception {
		final File dir = folder(0);
		PREFS.put("dir", dir.toString());
		// Flushed so the child process, which shares the same preferences root, reads the folder.
		PREFS.flush();
		// A stand-in file manager for folders that writes the folder it was given to "opened".
		final Path apps = Files.createDirectories(mTmp.resolve("data/applications"));
		final Path opened = mTmp.resolve("opened");
		Files.writeString(apps.resolve("fm.desktop"), "[Desktop Entry]\nType=Application\nName=fm\nMimeType=inode/directory;\n"
				+ "Exec=sh -c 'echo \"$1\" > " + opened + "' fm %f\n");
		// Makes fm.desktop the default handler for folders, found through the XDG folders set on
		// the child.
		Files.writeString(Files.createDirectories(mTmp.resolve("config")).resolve("mimeapps.list"), "[Default Applications]\ninode/directory=fm.desktop\n");
		final String classes = new File(JcPicster2.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		final ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				"-XX:ActiveProcessorCount=1", "-cp", classes, JcPicster2.class.getName()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
		pb.environment().put("XDG_DATA_HOME", mTmp.resolve("data").toString());
		pb.environment().put("XDG_CONFIG_HOME", mTmp.resolve("config").toString());
		final Process p = pb.start();
		try {
			final Robot r = new Robot();
			// Presses B every 500 ms, up to 60 times, until the file manager has written "opened",
			// since the child needs time to start and take focus.
			for (int i = 0; i < 60 && !Files.exists(opened); i++) {
				Thread.sleep(500);
				r.keyPress(KeyEvent.VK_B);
				r.keyRelease(KeyEvent.VK_B);
			}
			// The shell redirect may create the file before it writes the path, so the test waits
			// for content.
			await(() -> opened.toFile().length() > 0);
			assertEquals(dir.toString(), Files.readString(opened).trim());
			// Presses Escape up to 20 times, giving the child 500 ms after each press to exit.
			for (int i = 0; i < 20 && p.isAlive(); i++) {
				r.keyPress(KeyEvent.VK_ESCAPE);
				r.keyRelease(KeyEvent.VK_ESCAPE);
				p.waitFor(500, TimeUnit.MILLISECONDS);
			}
			assertFalse(p.isAlive());
			assertEquals(0, p.exitValue());
		} finally {
			// Ends the child even if an assertion failed; after a normal exit this has no effect.
			p.destroyForcibly();
		}
	}

}
