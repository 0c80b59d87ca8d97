/*
 * Places a container's components in a single row from left to right. layoutContainer wraps the
 * components as unflipped items and passes them, with the inner width and height, to
 * JcBoxLayout.doTheLayoutCalc. It then sets each component's bounds from the returned sizes and
 * secondary offsets. The size queries sum the components' widths, take the tallest height and hand
 * both to createInsetDimension.
 */
package jc.lib.gui.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import jc.lib.container.queue.JcQueue;

public class JcXLayout extends JcBaseLayout {

	public static void main(final String[] args) {
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		f.setTitle("X");
		f.setVisible(true);
		f.setBounds(300, 300, 300, 300);
		final GL x = GL.xbox();
		x.setBorder(new LineBorder(Color.GREEN));
		f.setContentPane(x);
		final JButton a = new JButton("a");
		f.add(a);
		a.setAlignmentY(0.5f);
		f.add(GL.xstrut(10));
		final JButton b = new JButton("bdasdasdsa");
		f.add(b);
		b.setAlignmentY(1.f);
		f.add(GL.xglue());
		final JButton c = new JButton("c");
		f.add(c);
		c.setAlignmentY(0.8f);
		f.add(GL.xglue());
	}

	/**
	 * Containers whose layout is in progress; one layout instance can guard several containers at
	 * once.
	 */
	private final JcQueue<Container> mConts = new JcQueue<>();

	@Override
	public void layoutContainer(final Container pTarget) {
		// a nested call for a container that is being laid out is skipped
		if (this.mConts.contains(pTarget)) return;
		// Marked before any setBounds call, so a layout of the same target started from inside
		// this one stops at the guard.
		this.mConts.addItem(pTarget);
		final Insets ins = pTarget.getInsets();
		// Inner size, which is negative when the insets are larger than the container.
		final int w = pTarget.getWidth() - ins.left - ins.right;
		final int h = pTarget.getHeight() - ins.top - ins.bottom;
		JcLayoutItem[] items = JcLayoutItem.createArray(pTarget.getComponents(), false);
		items = JcBoxLayout.doTheLayoutCalc(items, w, h);
		int x = ins.left;
		for (final JcLayoutItem item : items) {
			final int y = ins.top + item.getSecPos();
			final Component c = item.getComponent();
			final int cw = item.getWidth();
			final int ch = item.getHeight();
			c.setBounds(x, y, cw, ch);
			// Components sit edge to edge: widths 30, 10 and 50 from a left inset of 2 give x
			// positions 2, 32 and 42.
			x += cw;
		}
		this.mConts.removeItem(pTarget);
	}

	@Override
	public Dimension minimumLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMinimumSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		return createInsetDimension(pTarget, w, h);
	}

	@Override
	public Dimension preferredLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getPreferredSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		return createInsetDimension(pTarget, w, h);
	}

	@Override
	public Dimension maximumLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMaximumSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		return createInsetDimension(pTarget, w, h);
	}

}
