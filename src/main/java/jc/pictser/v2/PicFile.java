/*
 * Wraps a file shown by the viewer and records in mType what loading found. Directories start as
 * FOLDER and other files as $INVALID$. getPicture turns a file into PICTURE after a successful
 * decode or BAD after a failure, and from then on BAD and FOLDER return null without touching the
 * disk.
 */
package jc.pictser.v2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import jc.lib.io.JcFile;

final class PicFile implements Comparable<PicFile> {

	private final File mFile;
	private EFileType mType;

	public enum EFileType {
		$INVALID$, PICTURE, BAD, FOLDER
	}

	public PicFile(File pFile) {
		this.mFile = pFile;
		this.mType = pFile.isDirectory() ? EFileType.FOLDER : EFileType.$INVALID$;
	}

	// #### getter ####
	public boolean isDirectory() {
		return this.mFile.isDirectory();
	}

	public boolean isPicture() {
		if (getFileType() == EFileType.PICTURE)
			return true;

		return false;
	}

	public EFileType getFileType() {
		return this.mType;
	}

	public BufferedImage getPicture(JcPicster2 pJcPicster2, int pActionIndex) {
		if (this.mType == EFileType.BAD)
			return null;
		if (this.mType == EFileType.FOLDER)
			return null;

		// Only names whose ending JcFile accepts are opened; any other file falls through and is
		// marked BAD.
		if (JcFile.isPictureFileEnding(this.mFile))
			try {
				final FullReadBufferedInputStream bis;
				// Opening and buffering happen under the shared lock, one loader at a time, while
				// ImageIO decodes outside it. The early returns here leave mType unchanged, so the
				// file can be tried again later.
				synchronized (JcPicster2.PIC_LOAD_LOCK_OBJ) {
					if (pJcPicster2.getActionIndex() != pActionIndex)
						return null;
					final FileInputStream fis = new FileInputStream(this.mFile);
					bis = new FullReadBufferedInputStream(fis, pJcPicster2, pActionIndex);
					fis.close();
					if (!bis.isValid())
						return null;
				}
				// ImageIO returns null when no reader handles the data, which, like an exception,
				// ends in BAD.
				final BufferedImage picture = ImageIO.read(bis);
				bis.close();
				if (picture != null) {
					this.mType = EFileType.PICTURE;
					return picture;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		this.mType = EFileType.BAD;
		return null;
	}

	/**
	 * Joins every digit before the last dot: "img12_3.jpg" gives 123. No dot gives
	 * Integer.MAX_VALUE and no digits give 0. Counted in a long, so camera names such as
	 * "IMG_20210301_100000.jpg" keep their order.
	 */
	public long getPictureNumber() {
		final String fn = this.mFile.getName();
		final int ri = fn.lastIndexOf(".");
		if (ri < 0)
			return Integer.MAX_VALUE;
		long counter = 0;
		for (int c = 0; c < ri; c++) {
			final char ch = fn.charAt(c);
			if (Character.isDigit(ch)) {
				counter *= 10;
				counter += ch - '0';
			}
		}
		return counter;
	}

	@Override
	public int compareTo(PicFile pOther) {
		// Ordering follows the File path comparison, not getPictureNumber.
		return this.mFile.compareTo(pOther.mFile);
	}

	public File getFile() {
		return this.mFile;
	}
}
