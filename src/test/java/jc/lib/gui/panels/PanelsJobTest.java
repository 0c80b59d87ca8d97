/*
 * Puts four panels into a default frame and checks that the frame shows itself at its default
 * bounds. It also checks that OK and Cancel call their listener, and that a content pane painted
 * into an image shows the scaled image and the border-inset drawing. Finally it checks that
 * removing the saving panel calls its close hook.
 */
package jc.lib.gui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import jc.lib.gui.dialog.ClickLater;
import jc.lib.gui.windows.GJcDefaultFrame;

@Tag("gui")
class PanelsJobTest {

	@Test
	void aFrameShowsPanelsThatPaintAndReport() throws Exception {
		final StringBuilder log = new StringBuilder();
		final GJcDefaultFrame f = new GJcDefaultFrame("Panels");
		final JcOkCancelPanel ok = new JcOkCancelPanel(new JcOkCancelPanel.IJcOkCancelPanelListener() {
			@Override public void btnOk_Click() { log.append("ok "); }
			@Override public void btnCancel_Click() { log.append("cancel "); }
		});
		// Only the diagonal is red, so the top-left pixel of the shown image is red. The top-right
		// pixel keeps the unset value 0, which is black.
		final BufferedImage red = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		red.setRGB(0, 0, Color.RED.getRGB());
		red.setRGB(1, 1, Color.RED.getRGB());
		final GJcImagePanel image = new GJcImagePanel();
		image.setImage(red);
		final JcSavingPanel saving = new JcSavingPanel(getClass(), "Saving", null) {
			private static final long serialVersionUID = 1L;
			@Override protected void panel_close() { log.append("close "); }
		};
		final JcPaintPanel paint = new JcPaintPanel() {
			private static final long serialVersionUID = 1L;
			@Override protected void paintDrawings(final Graphics pG) { pG.fillRect(getDrawX(), getDrawY(), getDrawW(), getDrawH()); }
		};
		paint.setBorder(new EmptyBorder(5, 5, 5, 5));
		paint.setForeground(Color.BLUE);
		SwingUtilities.invokeAndWait(() -> {
			f.add(ok, BorderLayout.SOUTH);
			f.add(image);
			f.add(saving, BorderLayout.NORTH);
			f.add(paint, BorderLayout.EAST);
			f.validate();
		});
		assertTrue(f.isShowing());
		// The frame is showing at 200, 200 with size 400 x 400 without any setVisible call here.
		assertEquals(new Rectangle(200, 200, 400, 400), f.getBounds());
		final JButton cancel = ClickLater.find(ok, JButton.class, "Cancel");
		// The Cancel button ends 10 px before the panel's right edge.
		assertEquals(ok.getWidth() - 10, cancel.getX() + cancel.getWidth());
		ClickLater.find(ok, JButton.class, "OK").doClick();
		cancel.doClick();

		final BufferedImage shot = new BufferedImage(f.getWidth(), f.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Paints only the content pane, so component coordinates map directly to pixels in the
		// shot.
		SwingUtilities.invokeAndWait(() -> f.getContentPane().paint(shot.getGraphics()));
		assertEquals(Color.RED.getRGB(), shot.getRGB(image.getX(), image.getY()));
		assertEquals(0, shot.getRGB(image.getX() + image.getWidth() - 1, image.getY()) & 0xffffff);
		// paintDrawings fills the draw area in the foreground colour. The first blue pixel lies 5
		// px in, inside the 5 px border, and the pixel at 4 px is not blue.
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(paint.getX() + 5, paint.getY() + 5));
		assertNotEquals(Color.BLUE.getRGB(), shot.getRGB(paint.getX() + 4, paint.getY() + 5));

		// Removing the saving panel on the event thread calls panel_close, which adds "close "
		// after the two button entries.
		SwingUtilities.invokeAndWait(() -> f.remove(saving));
		f.dispose();
		assertEquals("ok cancel close ", log.toString());
	}

}
