package jc.lib.io.images;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import jc.lib.io.serialization.JcSerializableImage;

public class JcIcon
{
	/**
	 * Reads an image from the stream and scales it to the given size.
	 * 
	 * @param pInputStream Stream to read the image from
	 * @param pWidth Target width
	 * @param pHeight Target height
	 * @return The scaled image
	 * @throws IllegalArgumentException if the stream does not contain a readable image
	 */
	public static JcSerializableImage createImage(final InputStream pInputStream, final int pWidth, final int pHeight) throws IOException
	{
		final BufferedImage bimg = ImageIO.read(pInputStream);
		if (bimg == null)	throw new IllegalArgumentException("Cannot create image from stream!");
		
		final JcSerializableImage img = new JcSerializableImage(bimg);
		final JcSerializableImage ret = new JcSerializableImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = ret.createGraphics();
		g.drawImage(img, 0, 0, pWidth, pHeight, 0,0, img.getWidth(), img.getHeight(), null);
		g.dispose();
		return ret;
	}
	public static JcSerializableImage createImage(final String pFileName, final int pWidth, final int pHeight) throws IOException
	{
		try (final FileInputStream fis = new FileInputStream(pFileName)) {
			return createImage(fis, pWidth, pHeight);
		}
	}
	
	/**
	 * Reads an image from the stream and scales it to icon size (16x16).
	 * 
	 * @param pInputStream Stream to read the image from
	 * @return The scaled image
	 */
	public static JcSerializableImage createIcon(final InputStream pInputStream) throws IOException
	{
		return JcIcon.createImage(pInputStream, 16, 16);
	}
	
	public static TrayIcon createTrayIcon(final InputStream pInputStream, final String pTitle, final MouseListener pMouseListener) throws IOException
	{
		final Dimension dim = SystemTray.getSystemTray().getTrayIconSize();
		final JcSerializableImage img = JcIcon.createImage(pInputStream, dim.width, dim.height);
		final TrayIcon ret = new TrayIcon(img, pTitle);
		if (pMouseListener != null) ret.addMouseListener(pMouseListener);
		return ret;
	}
}
