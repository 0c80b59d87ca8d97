/*
 * Paints one grid tile onto a shared Graphics2D, normally through run on a worker thread. It asks
 * the PicFile for its image under the job's action index and uses the folder icon for directories.
 * It draws the image scaled to fit and centered, or a red cross when there is no image, then the
 * file name as a caption along the bottom edge.
 */
package jc.pictser.v2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public final class PaintJob implements Runnable {

	private final PicFile mPic;
	private final Graphics2D mG;
	private final int mCurrentX, mCurrentY, mTileWidth, mTileHeight, mActionIndex;
	private final JcPicster2 mJcPicster2;

	public PaintJob(PicFile pPicFile, Graphics2D pG, int pCurrentX, int pCurrentY, int pTileWidth, int pTileHeight, int pActionIndex, JcPicster2 pJcPicster2) {
		this.mPic = pPicFile;
		this.mG = pG;
		this.mCurrentX = pCurrentX;
		this.mCurrentY = pCurrentY;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mActionIndex = pActionIndex;
		this.mJcPicster2 = pJcPicster2;
	}

	@Override
	public void run() {
		doPaint();
	}

	protected void doPaint() {
		BufferedImage pic = this.mPic.getPicture(mJcPicster2, mActionIndex);
		if (pic == null && this.mPic.isDirectory())
			pic = JcPicster2.getFolder();
		// A job built for an older action index draws nothing, so work queued before the viewer's
		// index changed never reaches the canvas.
		if (this.mJcPicster2.getActionIndex() != this.mActionIndex)
			return;
		else
			synchronized (this.mG) {
				if (pic != null) {
					final int picW = pic.getWidth(null);
					final int picH = pic.getHeight(null);
					final float scale = JcPicster2.getFitScale(picW, picH, this.mTileWidth, this.mTileHeight);
					final int newW = (int) (picW * scale);
					final int newH = (int) (picH * scale);
					// Example: a 400x200 picture in a 200x150 tile, if getFitScale returns 0.5, is
					// drawn at 200x100 with left 0 and top 25, so the spare height is split above
					// and below.
					final int left = (this.mTileWidth - newW) / 2;
					final int top = (this.mTileHeight - newH) / 2;
					this.mG.drawImage(pic, this.mCurrentX + left, this.mCurrentY + top, newW, newH, null);
				} else {
					this.mG.setColor(Color.RED);
					this.mG.drawLine(this.mCurrentX, this.mCurrentY, this.mCurrentX + this.mTileWidth, this.mCurrentY + this.mTileHeight);
					this.mG.drawLine(this.mCurrentX, this.mCurrentY + this.mTileHeight, this.mCurrentX + this.mTileWidth, this.mCurrentY);
				}
				final String title = this.mPic.getFile().getName();
				final Rectangle2D bounds = this.mG.getFont().getStringBounds(title, this.mG.getFontRenderContext());
				final int textW = (int) bounds.getWidth();
				final int textH = (int) bounds.getHeight();
				// If the name is wider than the tile, left goes negative and the caption overhangs
				// both sides equally.
				final int left = (this.mTileWidth - textW) / 2;
				this.mG.setColor(Color.DARK_GRAY);
				this.mG.drawRect(this.mCurrentX, this.mCurrentY, this.mTileWidth, this.mTileHeight);
				// Dark strip behind the caption, 3 pixels shorter than the text height; the text
				// baseline below sits 5 pixels above the tile's bottom edge.
				this.mG.fillRect(this.mCurrentX + left, this.mCurrentY + this.mTileHeight - textH, textW, textH - 3);
				this.mG.setColor(Color.CYAN);
				this.mG.drawString(title, this.mCurrentX + left, this.mCurrentY + this.mTileHeight - 5);
			}
	}

}
