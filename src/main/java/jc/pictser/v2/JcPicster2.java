/*
 * Full-screen, undecorated picture viewer driven only by the keyboard. Key presses change the
 * directory, the selected index, the zoom and pan values or the display mode, then call showFile.
 * showFile starts a new thread that runs showFileT, which draws straight onto getGraphics(). In
 * mode 0 it draws one picture with a file list; in mode 1 it draws the folder as tiles through
 * PaintJob tasks. Each showFileT raises mActionIndex, and loaders such as
 * FullReadBufferedInputStream compare it through getActionIndex to drop work for an older request.
 * The last directory is stored in user preferences, and the index of each visited directory is
 * kept for the session.
 */
package jc.pictser.v2;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jc.lib.container.Pair;
import jc.lib.container.queue.JcQueue;
import jc.lib.gui.dialog.JcConfirm;
import jc.lib.gui.dialog.JcMessage;
import jc.lib.io.JcFile;
import jc.pictser.v2.res.Res;

/**
 * Drawing does not use the Graphics passed to paint; every repaint starts a background draw on
 * getGraphics().
 */
public final class JcPicster2 extends JFrame {

	private static final long serialVersionUID = -2606136227025699806L;
	public static final int VERSION = 2;
	public static final String TITLE = "JC Picster " + VERSION + "v2";

	private static final String PREF_DIR = "dir";
	private static final String NOT_A_PICTURE = "[not a picture]";

	private static final Color COLOR_PIC = Color.GREEN;
	private static final Color COLOR_DIR = Color.CYAN;
	private static final Color COLOR_BAD = Color.RED;
	private static final Color COLOR_BG = Color.BLACK;
	private static final Color COLOR_INDEX = Color.WHITE;
	private static final Color COLOR_UNKNOWN = Color.DARK_GRAY;
	private static final int SCROLL_BIG = 20;
	private static final int DISPLAY_MODES = 2;
	public static final Object PIC_LOAD_LOCK_OBJ = new Object();
	private static final float VIEW_ZOOM = 1.1f;
	private static final int VIEW_SCROLL = 50;
	@Deprecated
	private static BufferedImage _folder = null;

	/**
	 * Loads folder.png once and caches it; if reading fails, the stack trace is printed, null is
	 * returned, and the next call tries again.
	 */
	public static final BufferedImage getFolder() {
		if (_folder == null) try (final InputStream in = Res.class.getResourceAsStream("folder.png")) {
			_folder = ImageIO.read(in);
			return _folder;
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
		return _folder;
	}

	public static void main(String[] args) {
		new JcPicster2();
	}

	private final Preferences mPrefs = Preferences.userNodeForPackage(getClass());

	private final ArrayList<PicFile> mPictures = new ArrayList<>();
	/**
	 * Filled by setDir when a directory is left, so returning to it selects the same entry again.
	 */
	private final HashMap<File, Integer> mDirectoryIndices = new HashMap<>();
	private File mDir;
	/**
	 * Can be out of range after setDir restores an index for a directory that now has fewer
	 * entries; mode 0 then prints "Bad index" and only the list.
	 */
	private int mIndex;
	/**
	 * The newest showFile thread; mode 0 paints the picture only while it is still this thread, so
	 * an older thread that finishes loading late does not draw over a newer view.
	 */
	private Thread mActingThread;
	private Image mPicture;

	// x, y offset for the mPicture center
	public float mScaleFac = 1;
	/**
	 * Pixel offsets subtracted from the centred position in paintDrawings; positive values move
	 * the picture left or up.
	 */
	public int mScaleX = 0;
	public int mScaleY = 0;
	private int mDisplayMode = 0;

	private ExecutorService mPaintJobExecutor;
	/**
	 * Raised under the lock on this at the start of each showFileT, so it counts draw requests.
	 */
	private int mActionIndex;

	public JcPicster2() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent pE) { JcPicster2.this.frame_keyDown(pE); }
		});
		setTitle(TITLE);
		setBackground(Color.BLACK);
		setUndecorated(true);
		setVisible(true);
		setExtendedState(MAXIMIZED_BOTH);
		// A fully transparent 1x1 ARGB image as the cursor hides the mouse pointer over the
		// window.
		setCursor(Toolkit.getDefaultToolkit().createCustomCursor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "cursor"));
		// Pool size is one less than the processor count, but at least one.
		mPaintJobExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1));
		// On first start nothing is stored, so setDir(String) returns at once and the view shows
		// "[no files in dir]" until F1 picks a folder.
		String dir = mPrefs.get(PREF_DIR, null);
		setDir(dir);
		try {
			setIconImage(ImageIO.read(Res.class.getResourceAsStream("picture.png")));
		} catch (final IOException e) {}
	}

	@Override
	public void paint(Graphics pG) {
		// Each repaint, including the one setDir requests, starts a new background draw.
		showFile();
	}

	@Override
	public void setTitle(String pTitle) {
		// Prefixes every title with TITLE, so the constructor's call yields "TITLE: TITLE".
		super.setTitle(TITLE + ": " + pTitle);
	}

	/**
	 * Navigation keys check for an empty list first, because setIndex takes floorMod by the list
	 * size and would divide by zero.
	 */
	protected void frame_keyDown(KeyEvent pKey) {
		switch (pKey.getKeyCode()) {
		case KeyEvent.VK_ESCAPE:
			dispose();
			System.exit(0);
			break;
		case KeyEvent.VK_SPACE: {
			// ### Display Modes: 0: Regular
			// ### Display Modes: 1: Tilede
			switchDisplayMode();
			break;
		}
		case KeyEvent.VK_PAGE_UP:
			if (mPictures.size() < 1) break;
			setIndex(mIndex - SCROLL_BIG);
			showFile();
			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (mPictures.size() < 1) break;
			setIndex(mIndex + SCROLL_BIG);
			showFile();
			break;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_A:
			// getAbsoluteFile gives a relative directory a parent. At a root the parent is null,
			// and setDir ignores null, so the view stays put. Before a folder is chosen, nothing happens.
			if (mDir == null) break;
			setDir(mDir.getAbsoluteFile().getParentFile());
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_W:
			if (mPictures.size() < 1) break;
			setIndex(mIndex - 1);
			showFile();
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_D:
			// The check also covers an index left too large after a restore.
			if (mIndex >= mPictures.size()) break;
			setFile();
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_S:
			if (mPictures.size() < 1) break;
			setIndex(mIndex + 1);
			showFile();
			break;
		case KeyEvent.VK_MINUS:
		case KeyEvent.VK_SUBTRACT:
			// Offsets are ints, so the compound division truncates: an offset of 50 becomes 45.
			// Scaling the offsets together with the factor keeps the same spot of the picture near
			// the window centre.
			mScaleX /= VIEW_ZOOM;
			mScaleY /= VIEW_ZOOM;
			mScaleFac /= VIEW_ZOOM;
			showFile();
			break;
		case KeyEvent.VK_B:
			if (mDir == null) break;
			openInFileBrowser();
			break;
		case KeyEvent.VK_E:
			if (mIndex >= mPictures.size()) break;
			openFileInEditor();
			break;
		case KeyEvent.VK_R:
			if (mDir == null) break;
			renameFilesInDir();
			break;
		case KeyEvent.VK_NUMPAD0:
			mScaleX = 0;
			mScaleY = 0;
			mScaleFac = 1;
			showFile();
			break;
		case KeyEvent.VK_NUMPAD2:
			mScaleY += VIEW_SCROLL;
			showFile();
			break;
		case KeyEvent.VK_NUMPAD4:
			mScaleX -= VIEW_SCROLL;
			showFile();
			break;
		case KeyEvent.VK_NUMPAD6:
			mScaleX += VIEW_SCROLL;
			showFile();
			break;
		case KeyEvent.VK_NUMPAD8:
			mScaleY -= VIEW_SCROLL;
			showFile();
			break;
		case KeyEvent.VK_ADD:
		case KeyEvent.VK_PLUS:
			// An offset of 100 becomes 110, matching the 1.1 zoom step.
			mScaleX *= VIEW_ZOOM;
			mScaleY *= VIEW_ZOOM;
			mScaleFac *= VIEW_ZOOM;
			showFile();
			break;
		case KeyEvent.VK_F1:
			selectDir();
			break;
		default:
			break;
		}

	}

	private void openFileInEditor() {
		try {
			final File p = mPictures.get(mIndex).getFile();
			Desktop.getDesktop().edit(p);
		} catch (final IOException e) {
			JcMessage.error(e);
		}

	}

	private void openInFileBrowser() {
		try {
			Desktop.getDesktop().open(mDir);
		} catch (final IOException e) {
			JcMessage.error(e);
		}

	}

	/**
	 * Copies each entry of mDir to the part of its name after the first underscore, so
	 * "0012_beach.jpg" gets a copy "beach.jpg" and the original stays. Entries whose target equals
	 * the source are skipped. A failed copy shows an error and the loop moves on to the next
	 * entry.
	 */
	private void renameFilesInDir() {
		final JcQueue<Pair<File, String>> pairs = new JcQueue<>();
		final File[] files = mDir.listFiles();
		for (final File f : files) {
			String fname = f.getName();
			int pos = fname.indexOf("_");
			if (pos > -1) fname = fname.substring(pos + 1);
			pairs.addItem(new Pair<>(f, fname));
		}

		final StringBuilder sb = new StringBuilder();
		int counter = 0;
		for (final Pair<File, String> p : pairs) {
			sb.append(p.FIRST.getName() + " -> \t" + p.SECOND + "\n");
			// The preview holds 22 entries, followed by "..." only when more files remain.
			if (counter++ > 20 && counter < pairs.getItemCount()) {
				sb.append("...\n");
				break;
			}
		}
		if (JcConfirm.show("Are you sure you want to copy-rename the pictures?\n\n" + sb, "Rename") != JcConfirm.EresponseType.YES) return;

		for (final Pair<File, String> p : pairs) {
			final File oldFile = p.FIRST;
			final File newFile = JcFile.joinDirAndFile_file(mDir, p.SECOND);
			if (oldFile.equals(newFile)) continue;
			try {
				JcFile.copy(p.FIRST, newFile);

			} catch (final IOException e) {
				JcMessage.error(e);
			}
		}
		JcMessage.show("All files copied!");
	}

	private void switchDisplayMode() {
		// Cycles 0, 1, 0 and so on, so showFileT only ever sees the modes it handles.
		mDisplayMode = (mDisplayMode + 1) % DISPLAY_MODES;
		showFile();
	}

	private void selectDir() {
		final JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// A null mDir makes the chooser start in the user's default directory.
		jfc.setCurrentDirectory(mDir);
		final int ans = jfc.showOpenDialog(this);
		if (ans != JFileChooser.APPROVE_OPTION) return;
		final File dir = jfc.getSelectedFile();
		if (dir == null) return;
		setDir(dir);
	}

	private void setDir(String pDir) {
		if (pDir == null) return;
		setDir(new File(pDir));
	}

	private void setDir(PicFile pDir) {
		if (pDir == null) return;
		setDir(pDir.getFile());
	}

	/**
	 * Saves the index of the directory being left, then restores the new directory's saved index
	 * or 0. For example, leaving folder A at index 7 for its parent and going back into A selects
	 * entry 7 again.
	 */
	private void setDir(File pDir) {
		if (pDir == null) return;
		// we remember the index of the current directory
		// !!! save de-safe in the case mDir hasn't yet been set!
		if (mDir != null) mDirectoryIndices.put(mDir, mIndex);

		mDir = pDir;
		mPrefs.put(PREF_DIR, mDir.toString());
		// If we can find an older file position, we set mIndex to that one.
		final Integer loadIndex = mDirectoryIndices.get(mDir);
		if (loadIndex != null) mIndex = loadIndex;
		else mIndex = 0;

		mPictures.clear();
		mPictures.addAll(loadDirectory(mDir));
		repaint();
	}

	/**
	 * listFiles gives null for a non-directory or a read error, which yields an empty list. Only
	 * entries with a picture file ending and directories are kept. Sorting puts directories first,
	 * then orders by getPictureNumber ascending, then by PicFile's own order.
	 */
	private static ArrayList<PicFile> loadDirectory(File pDir) {
		final ArrayList<PicFile> ret = new ArrayList<>();
		File[] files = pDir.listFiles();
		if (files == null) return ret;
		for (final File f : files) {
			if (JcFile.isPictureFileEnding(f) || f.isDirectory()) {
				final PicFile p = new PicFile(f);
				ret.add(p);
			}
		}
		final Comparator<PicFile> comp = new Comparator<PicFile>() {

			@Override
			public int compare(PicFile a, PicFile b) {
				if (a == b) return 0;
				if (a.equals(b)) return 0;
				if (a.isDirectory() && !b.isDirectory()) return -1;
				if (b.isDirectory() && !a.isDirectory()) return 1;
				final int diff = Long.compare(a.getPictureNumber(), b.getPictureNumber());
				if (diff != 0) return diff;
				return a.compareTo(b);
			}
		};
		Collections.sort(ret, comp);
		return ret;
	}

	/**
	 * Earlier threads are not stopped; they keep running until they finish or see a newer action
	 * index.
	 */
	private void showFile() {
		mActingThread = new Thread(new Runnable() {
			@Override
			public void run() { JcPicster2.this.showFileT(); }
		}, "showFileT()");
		mActingThread.start();
	}

	/**
	 * shutdownNow interrupts running paint jobs and drops queued ones. A fresh pool of the same
	 * size replaces it, so tiles queued for an earlier view never start.
	 */
	private void stopPaintJobExecutor() {
		if (mPaintJobExecutor != null) synchronized (this) {
			mPaintJobExecutor.shutdownNow();
			mPaintJobExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1));
		}
	}

	void showFileT() {
		// Raising the index before anything else lets loaders that carry the old value notice a
		// newer request and stop.
		synchronized (this) { mActionIndex++; }
		stopPaintJobExecutor();
		switch (mDisplayMode) {
		case 0:
			showFileT_mode0();
			break;
		case 1:
			showFileT_mode1();
			break;

		default:
			throw new Error("Not implemented yet!");
		}
	}

	private static void setQuality(Graphics2D pG) {
		pG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pG.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	}

	private void clearGraphics() {
		final Graphics g = getGraphics();
		if (g == null) return;
		clearGraphics(g);
		g.dispose();
	}

	private void clearGraphics(Graphics pG) {
		pG.setColor(COLOR_BG);
		pG.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * A directory entry shows the list plus a tile preview of that folder at (250, 50). A picture
	 * is loaded with the current action index, painted at once and painted again after one second,
	 * each time only if no newer showFile has started. The list is drawn after the picture so it
	 * lies on top.
	 */
	private void showFileT_mode0() {
		final Graphics g = getGraphics();
		if (g == null) return;

		clearGraphics(g);
		if (mPictures.size() < 1) {
			System.out.println("No files in dir " + mDir);
			Font f = g.getFont();
			g.setFont(g.getFont().deriveFont(20.0f));
			g.setColor(COLOR_BAD);
			g.drawString("[no files in dir]", 20, 20);
			g.setFont(f);
			g.dispose();
			return;
		}
		if (mIndex >= mPictures.size()) {
			System.out.println("Bad index");
			printFileList(g);
			g.dispose();
			return;
		}

		final PicFile file = mPictures.get(mIndex);
		if (file.isDirectory()) {
			printFileList(g);
			final ArrayList<PicFile> list = loadDirectory(file.getFile());
			drawFolderAsTiles(250, 50, list, mActionIndex);
			g.dispose();
			return;
		}
		setTitle("seleting " + file.getFile());
		mPicture = file.getPicture(this, mActionIndex);
		if (mPicture == null) {
			System.out.println("Invalid picture");
			printFileList(g);
			g.setFont(g.getFont().deriveFont(20.0f));
			g.setColor(COLOR_BAD);
			g.drawString(NOT_A_PICTURE, 200, 20);
			g.dispose();
			return;
		}

		if (mActingThread == Thread.currentThread()) paintDrawings(g);
		printFileList(g);
		try { Thread.sleep(1000); } catch (InterruptedException e) {}
		if (mActingThread == Thread.currentThread()) paintDrawings(g);
		g.dispose();
	}

	private void setIndex(int pIndex) {
		// floorMod wraps steps of any size at both ends. With 15 entries, index 3 minus 20 gives
		// 13. Callers ensure the size is not 0.
		mIndex = Math.floorMod(pIndex, mPictures.size());
	}

	/**
	 * Example in a 1920x1080 window with a 4000x3000 picture and mScaleFac 1.1: the fit scale is
	 * min(0.48, 0.36) = 0.36, so the scale is 0.396. That gives 1584x1188 pixels at left 168 and
	 * top -54.
	 */
	private void paintDrawings(Graphics pG) {
		if (mPicture == null) return;
		final int w = getWidth();
		final int h = getHeight();
		final int pw = mPicture.getWidth(null);
		final int ph = mPicture.getHeight(null);
		final float scale = getScale(mPicture) * mScaleFac;
		final int dw = (int) (pw * scale);
		final int dh = (int) (ph * scale);

		final int left = (w - dw) / 2 - mScaleX;
		final int top = (h - dh) / 2 - mScaleY;

		final Graphics2D g = (Graphics2D) pG;
		if (g == null) return;
		setQuality(g);

		g.drawImage(mPicture, left, top, dw, dh, null);
	}

	private float getScale(Image pImage) {
		return getFitScale(pImage.getWidth(null), pImage.getHeight(null), getWidth(), getHeight());
	}

	/**
	 * Returns the scale for an image so it can fit into a window rectangle of
	 * given size. It can be used for making thumbnails, or view the pictures in
	 * the image viewer
	 */
	public static float getFitScale(int pFitWidth, int pFitHeight, int pToWidth, int pToHeight) {
		// Taking the smaller ratio keeps the aspect ratio and makes both sides fit.
		final float scaleX = (float) pToWidth / pFitWidth;
		final float scaleY = (float) pToHeight / pFitHeight;
		return scaleX < scaleY ? scaleX : scaleY;
	}

	private void printFileList(Graphics pG) {
		if (pG == null) return;
		// Pages of 80 entries: for mIndex 130 the base is 80, so entry 80 is drawn at y 80. Entry
		// 79 is drawn as ".." one line above, and earlier entries are skipped. Later checks
		// override earlier colours, so the selected entry is always white.
		int baseIndex = mIndex / 80 * 80;
		for (int c = 0; c < mPictures.size(); c++) {
			final PicFile f = mPictures.get(c);
			Color col = COLOR_PIC;
			if (f.getFileType() == PicFile.EFileType.$INVALID$) col = COLOR_UNKNOWN;
			if (f.getFileType() == PicFile.EFileType.BAD) col = COLOR_BAD;
			if (f.isDirectory()) col = COLOR_DIR;
			if (c == mIndex) col = COLOR_INDEX;
			pG.setColor(col);

			final int BASE_X = 40;
			final int BASE_Y = 80;
			final int PIX_PER_LINE = 12;
			final int index = c - baseIndex;
			final int yOff = index * PIX_PER_LINE;
			if (index == -1) pG.drawString("..", BASE_X, BASE_Y + yOff);
			else if (index >= 0) pG.drawString(f.getFile().getName(), BASE_X, BASE_Y + yOff);
		}
		printCurrentDir(pG);

	}

	private void printCurrentDir(Graphics pG) {
		if (mDir == null) return;
		pG.setColor(COLOR_DIR);
		Font f = pG.getFont();
		pG.setFont(pG.getFont().deriveFont(20.0f));
		pG.drawString(mDir.toString(), 20, 30);
		pG.setFont(f);

	}

	private static void printWarning(Graphics pG, String pString) {
		pG.setColor(COLOR_BAD);
		Font f = pG.getFont();
		pG.setFont(pG.getFont().deriveFont(20.0f));
		pG.drawString(pString, 400, 60);
		pG.setFont(f);

	}

	/**
	 * Entering a directory reloads the list; a picture is only redrawn.
	 */
	private void setFile() {
		final PicFile file = mPictures.get(mIndex);
		if (file.isDirectory()) setDir(file);
		else showFile();
	}

	private void showFileT_mode1() {
		clearGraphics();
		drawFolderAsTiles(50, 50, mPictures, mActionIndex);
	}

	/**
	 * The grid has ceil(sqrt(n)) columns and rows. For example, 10 files give a 4x4 grid, and in a
	 * 1920x1080 window at (50, 50) each tile is 467x257. All jobs share one Graphics and get the
	 * action index. A submit rejected because a newer showFileT shut the pool down is ignored.
	 */
	private void drawFolderAsTiles(int pLeft, int pTop, ArrayList<PicFile> pPicList, int pActionIndex) {
		final int w = getWidth() - pLeft;
		final int h = getHeight() - pTop;
		final Graphics2D g= (Graphics2D) getGraphics();
		if (g == null) return;
		System.out.println("JcPicster2.showFileT_mode1()");

		final int picCount = pPicList.size();
		if (picCount < 1) {
			printCurrentDir(g);
			printWarning(g, "[No Files int Directory]");
			return;
		}
		final int tiles = (int) Math.ceil(Math.sqrt(picCount));

		final int tileWidth = w / tiles;
		final int tileHeight = h / tiles;
		setQuality(g);
		printCurrentDir(g);
		int currentX = pLeft;
		int currentY = pTop;
		int xIndex = 0;

		for (int index = 0; index < picCount; index++) {
			final PaintJob pj = new PaintJob(pPicList.get(index), g, currentX, currentY, tileWidth, tileHeight, pActionIndex, this);
			try {
				mPaintJobExecutor.submit(pj);
			} catch (final RejectedExecutionException e) {}

			currentX += tileWidth;
			if (++xIndex >= tiles) {
				xIndex = 0;
				currentX = pLeft;
				currentY += tileHeight;
			}

		}

	}

	/**
	 * Polled by long-running work, such as FullReadBufferedInputStream, to stop once a newer draw
	 * request has started.
	 */
	public int getActionIndex() { return mActionIndex; }

}
