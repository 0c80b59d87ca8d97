/*
 * Base panel with sealed painting: the paint methods are final and only pass through to Swing.
 * paintComponent hands subclasses a reused JcGraphics wrapper and the raw Graphics2D through
 * paintDrawing.
 */
package jc.lib.gui.windows;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import jc.lib.gui.JcGraphics;

public abstract class GJcDrawPanel extends JPanel {

	private static final long	serialVersionUID	= 1757272431733151435L;
	private JcGraphics			mGraphics			= null;
	@Override
	public final void paint(Graphics pArg0) {
		super.paint(pArg0);
	}

	@Override
	public final void paintAll(Graphics pG) {
		super.paintAll(pG);
	}

	@Override
	protected final void paintBorder(Graphics pG) {
		super.paintBorder(pG);
	}

	@Override
	protected final void paintChildren(Graphics pArg0) {
		super.paintChildren(pArg0);

	}

	@Override
	protected final void paintComponent(Graphics pG) {
		super.paintComponent(pG);
		final Graphics2D g = (Graphics2D) pG;
		setGraphics(g);
		// The transform is saved before paintDrawing and restored after it, so a translate or
		// scale applied by a subclass does not carry into the rest of the paint pass.
		final AffineTransform oldTrans = g.getTransform();
		paintDrawing(mGraphics, g);
		g.setTransform(oldTrans);
	}

	@Override
	public final void paintComponents(Graphics pG) {
		super.paintComponents(pG);
	}

	abstract public void paintDrawing(JcGraphics pGraphics, Graphics2D pG);

	/**
	 * The wrapper is built once and then rebound to each new Graphics, since Swing can pass a
	 * different Graphics object on every repaint.
	 */
	private void setGraphics(Graphics pG) {
		if (mGraphics == null)
			mGraphics = new JcGraphics(pG);
		mGraphics.setGraphics(pG);
	}
}
