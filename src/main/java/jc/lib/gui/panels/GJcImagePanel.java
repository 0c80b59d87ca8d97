/*
 * Panel that paints one image scaled to fill its whole width and height; the image is loaded from
 * a file name, a file or a stream, or set later.
 */
package jc.lib.gui.panels;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import jc.lib.gui.JcGraphics;
import jc.lib.gui.windows.GJcDrawPanel;
import jc.lib.io.serialization.JcSerializableImage;

public class GJcImagePanel extends GJcDrawPanel {
	private static final long serialVersionUID = 6280205203617858472L;

	private JcSerializableImage mImage;
	private boolean mStretch;
	private boolean mMaxQuality = false;

	public GJcImagePanel() {}

	public GJcImagePanel(String pFileName, boolean pStretch) throws IOException {
		this(new File(pFileName), pStretch);
	}

	public GJcImagePanel(File pFile, boolean pStretch) throws IOException {
		// Reads the whole file into memory first, so all decoding happens in the stream
		// constructor.
		this(new ByteArrayInputStream(Files.readAllBytes(pFile.toPath())), pStretch);
	}

	public GJcImagePanel(InputStream pInStream, boolean pStretch) throws IOException {
		mImage = new JcSerializableImage(ImageIO.read(pInStream));
		mStretch = pStretch;
		// Pins minimum, preferred and maximum size to the image's pixel size; without it the image
		// scales to whatever size the layout gives.
		if (mStretch) {
			Dimension d = new Dimension(mImage.getWidth(), mImage.getHeight());
			setMinimumSize(d);
			setPreferredSize(d);
			setMaximumSize(d);
		}

	}

	public void setMaxQuality() {
		mMaxQuality = true;
	}

	public void setImage(Image pImage) {
		// Sizes pinned by the constructor are not updated for the new image.
		mImage = new JcSerializableImage(pImage);
		repaint();
	}

	@Override
	public void paintDrawing(JcGraphics pG, Graphics2D pG2) {
		// Once requested, quality hints are applied on every paint; no call turns them off.
		if (mMaxQuality) JcGraphics.setMaxQuality(pG2);
		pG2.drawImage(mImage, 0, 0, getWidth(), getHeight(), null);
	}

}
