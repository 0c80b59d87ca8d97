package jc.lib.io.images;

import java.awt.image.BufferedImage;

import jc.lib.io.serialization.JcSerializableImage;

public class JcImage
{
	/**
	 * creates a 1x1 transparent dummy image
	 * 
	 * @return image
	 */
	public static JcSerializableImage createTransparentImage()
	{
		return createTransparentImage(1, 1);
	}
	/**
	 * creates a transparent dummy image
	 * 
	 * @param pWidth width
	 * @param pHeight height
	 * @return the image
	 */
	public static JcSerializableImage createTransparentImage(int pWidth, int pHeight)
	{
		JcSerializableImage bi = new JcSerializableImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
		int transp = 0x2AAAAAAA;
		transp = 0x80000000;
		transp = 0;
		for (int yp = 0; yp < bi.getHeight(); yp++)
			for (int xp = 0; xp < bi.getWidth(); xp++)
				bi.setRGB(xp, yp, transp);
		return bi;
	}
	
	
}
