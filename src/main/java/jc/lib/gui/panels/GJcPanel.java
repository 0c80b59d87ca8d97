/*
 * JPanel base with an optional titled border and a layout chosen through EJcLayout. It also gives
 * subclasses helpers: shrinking the panel to fit its children, and optional listeners that forward
 * resize and ancestor-removal events to overridable hooks. Further helpers validate the enclosing
 * window once and create Box parts in short form. getInsets is adjusted for titled borders, so
 * every inset-based calculation in subclasses sees the shifted values.
 */
package jc.lib.gui.panels;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jc.lib.gui.layout.EJcLayout;

public class GJcPanel extends JPanel {
	private static final long	serialVersionUID	= -30838288483513402L;

	public GJcPanel() {
	}

	public GJcPanel(EJcLayout pLayout) {
		this(null, pLayout);
	}

	public GJcPanel(String pTitle, EJcLayout pLayout) {
		if (pTitle != null)
			this.setBorder(new TitledBorder(pTitle));
		// NULL returns no layout manager, which also removes the JPanel default, FlowLayout, so
		// the children keep the bounds they are given.
		setLayout(EJcLayout.getLayout(pLayout));
	}

	public void minimze(boolean pMinX, boolean pMinY) {
		// Finds the largest right and bottom edges over all children, then adds the right and
		// bottom insets; a child at x 10 with width 40 and a right inset of 5 gives a width of 55.
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (Component c : getComponents()) {
			final int x = c.getX() + c.getWidth();
			final int y = c.getY() + c.getHeight();
			if (maxX < x) maxX = x;
			if (maxY < y) maxY = y;
		}
		maxX += getInsets().right;
		maxY += getInsets().bottom;

		// An axis that is not being minimized keeps its current size.
		if (!pMinX) maxX = getWidth();
		if (!pMinY) maxY = getHeight();

		// All four sizes are set to the same value, so layouts can neither grow nor shrink the
		// panel.
		final Dimension d = new Dimension(maxX, maxY);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
		setSize(d);
	}

	public void minimze() {
		minimze(true, true);
	}

	@Override
	public final void paintComponents(Graphics pG) {
		super.paintComponents(pG);
	}

	/**
	 * Subclasses call this to have jcPanel_Resized run on every resize event.
	 */
	protected void activate_ResizeCatch() {
		super.addComponentListener(new ComponentListener() {
			@Override
			public void componentShown(ComponentEvent pE) {}

			@Override
			public void componentResized(ComponentEvent pE) {
				jcPanel_Resized();
			}

			@Override
			public void componentMoved(ComponentEvent pE) {}

			@Override
			public void componentHidden(ComponentEvent pE) {}
		});
	}

	/**
	 * ancestorRemoved also fires when this panel or an ancestor is made invisible, so
	 * jcPanel_Close runs on hiding as well as on removal.
	 */
	protected void activate_CloseCatch() {
		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorAdded(AncestorEvent pEvent) {}

			@Override
			public void ancestorMoved(AncestorEvent pEvent) {}

			@Override
			public void ancestorRemoved(AncestorEvent pEvent) {
				jcPanel_Close();
			}
		});
	}

	/**
	 * Climbs parents until a Window is reached, or returns the highest component if there is no
	 * Window.
	 */
	protected Component getTopParent() {
		Component ret = this;
		Container tmp;
		do {
			tmp = ret.getParent();
			if (tmp == null)
				return ret;
			ret = tmp;
		} while (!(tmp instanceof Window));
		return ret;
	}

	/**
	 * Guards validateWindow so a call made while the window is already validating returns at once
	 * instead of starting another validation.
	 */
	boolean mInvalidating = false;

	protected void validateWindow() {
		if (mInvalidating)
			return;
		mInvalidating = true;
		final Component p = getTopParent();
		p.validate();
		mInvalidating = false;
	}

	protected void jcPanel_Resized() {}

	protected void jcPanel_Close() {}

	/**
	 * The Box factories below create a horizontal or vertical box, glue or strut and add it to
	 * this panel only when pAdd is true; the forms without pAdd never add.
	 */
	protected Box chb(boolean pAdd) {
		final Box c = Box.createHorizontalBox();
		if (pAdd)
			add(c);
		return c;
	}
	protected Box chb() { return chb(false); }

	protected Box cvb(boolean pAdd) {
		final Box c = Box.createVerticalBox();
		if (pAdd)
			add(c);
		return c;
	}
	protected Box cvb() { return cvb(false); }

	protected Component chg(boolean pAdd) {
		final Component c = Box.createHorizontalGlue();
		if (pAdd) {
			add(c);
		}
		return c;
	}
	protected Component chg() { return chg(false); }

	protected Component cvg(boolean pAdd) {
		final Component c = Box.createVerticalGlue();
		if (pAdd) {
			add(c);
		}
		return c;
	}
	protected Component cvg() { return cvg(false); }

	protected Component chs(int pSize, boolean pAdd) {
		final Component c = Box.createHorizontalStrut(pSize);
		if (pAdd)
			add(c);
		return c;
	}
	protected Component chs(int pSize) { return chs(pSize, false); }

	protected Component cvs(int pSize, boolean pAdd) {
		final Component c = Box.createVerticalStrut(pSize);
		if (pAdd)
			add(c);
		return c;
	}
	protected Component cvs(int pSize) { return cvs(pSize, false); }

	@Override
	public Insets getInsets() {
		Insets i = super.getInsets();
		// With a titled border, 3 pixels of inset move from top to bottom, so top 20 and bottom 5
		// become 17 and 8.
		if (this.getBorder() instanceof TitledBorder)
			i.set(i.top - 3, i.left, i.bottom + 3, i.right);
		return i;
	}
}
