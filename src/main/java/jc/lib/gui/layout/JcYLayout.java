/*
 * Places a container's components in a single column from top to bottom, mirroring JcXLayout.
 * Items are built flipped, so the height is the primary axis and goes to
 * JcBoxLayout.doTheLayoutCalc first, with the width as the secondary axis. Each component's x
 * comes from its secondary offset, and y advances by its height. The size queries take the widest
 * width, sum the heights and pass both to createInsetDimension.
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

public class JcYLayout extends JcBaseLayout {

	/**
	 * Demo column with a strut, glues and a nested row box, showing different X alignments.
	 */
	public static void main(final String[] args) {
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		f.setTitle("Y");
		f.setVisible(true);
		f.setBounds(300, 300, 300, 300);
		final GL y = GL.ybox();
		y.setBorder(new LineBorder(Color.RED));
		f.setContentPane(y);
		final JButton a = new JButton("a");
		f.add(a);
		a.setAlignmentX(0.f);
		f.add(GL.ystrut(30));
		final JButton b = new JButton("befrewf");
		f.add(b);
		b.setAlignmentX(0.3f);

		final GL x = GL.xbox();
		x.setBorder(new LineBorder(Color.ORANGE));
		f.add(x);
		x.addGlue();
		x.add(new JButton("Hello"));
		x.addStrut(20);
		x.add(new JButton("World!"));
		x.addGlue();
		x.add(new JButton("Schnaps!"));
		x.addGlue();

		f.add(GL.yglue());
		final JButton c = new JButton("c");
		f.add(c);
		c.setAlignmentX(1.f);
		f.add(GL.yglue());
	}

	/**
	 * Containers whose layout is in progress, checked at the start of layoutContainer.
	 */
	private final JcQueue<Container> mConts = new JcQueue<>();

	@Override
	public void layoutContainer(final Container pTarget) {
		// a nested call for a container that is being laid out is skipped
		if (this.mConts.contains(pTarget)) return;
		this.mConts.addItem(pTarget);

		final Insets ins = pTarget.getInsets();
		final int w = pTarget.getWidth() - ins.left - ins.right;
		final int h = pTarget.getHeight() - ins.top - ins.bottom;
		JcLayoutItem[] items = JcLayoutItem.createArray(pTarget.getComponents(), true);
		// Height goes first because flipped items measure the primary axis vertically.
		items = JcBoxLayout.doTheLayoutCalc(items, h, w);
		int y = ins.top;
		for (final JcLayoutItem item : items) {
			final int x = ins.left + item.getSecPos();
			final Component c = item.getComponent();
			final int cw = item.getWidth();
			final int ch = item.getHeight();
			c.setBounds(x, y, cw, ch);
			// Heights 20, 30 and 25 from a top inset of 5 give y positions 5, 25 and 55, with no
			// gap between them.
			y += ch;
		}
		this.mConts.removeItem(pTarget);
	}

	@Override
	public Dimension minimumLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMinimumSize();
			w = Math.max(w, size.width);
			// Minimums of 40x20 and 60x15 give 60x35 before createInsetDimension.
			h += size.height;
		}
		return createInsetDimension(pTarget, w, h);
	}

	@Override
	public Dimension preferredLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getPreferredSize();
			w = Math.max(w, size.width);
			h += size.height;
		}
		return createInsetDimension(pTarget, w, h);
	}

	@Override
	public Dimension maximumLayoutSize(final Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMaximumSize();
			w = Math.max(w, size.width);
			h += size.height;
		}
		return createInsetDimension(pTarget, w, h);
	}

}
