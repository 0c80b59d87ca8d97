package jc.lib.io.serialization;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * A BufferedImage that can be serialized. It is written as its size and ARGB pixels and read back
 * as an image of TYPE_INT_ARGB.
 */
public class JcSerializableImage extends BufferedImage implements Serializable {

	private static final long serialVersionUID = 3906618451838451546L;

	/**
	 * Copies pImage into a new image of TYPE_INT_ARGB and the same size.
	 */
	public JcSerializableImage(final Image pImage) {
		super(pImage.getWidth(null), pImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = createGraphics();
		g.drawImage(pImage, 0, 0, null);
		g.dispose();
	}

	public JcSerializableImage(final int pWidth, final int pHeight, final int pImageType) {
		super(pWidth, pHeight, pImageType);
	}

	/**
	 * BufferedImage itself cannot be serialized, so the pixels are written in its place.
	 */
	private Object writeReplace() {
		final int w = getWidth();
		final int h = getHeight();
		return new SerialForm(w, h, getRGB(0, 0, w, h, null, 0, w));
	}

	private static class SerialForm implements Serializable {
		private static final long serialVersionUID = -6455361420736547326L;

		private final int	mWidth;
		private final int	mHeight;
		private final int[]	mArgb;

		SerialForm(final int pWidth, final int pHeight, final int[] pArgb) {
			mWidth = pWidth;
			mHeight = pHeight;
			mArgb = pArgb;
		}

		private Object readResolve() {
			final JcSerializableImage ret = new JcSerializableImage(mWidth, mHeight, BufferedImage.TYPE_INT_ARGB);
			ret.setRGB(0, 0, mWidth, mHeight, mArgb, 0, mWidth);
			return ret;
		}
	}

}
