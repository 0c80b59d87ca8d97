/*
 * Flows a container's children left to right, wrapping to a new row when the next one would pass
 * the container's width, and reports the resulting size. The size callbacks and layoutContainer
 * all go through calcLayout. While the container still has zero width, calcLayout measures a
 * single one-row strip. Otherwise it runs the wrapping pass and sets child bounds only when asked.
 * The registration and invalidation callbacks keep no state, so every call measures the children
 * afresh.
 */
package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class JcFlowLayout implements LayoutManager2 {
	/**
	 * Compared by identity in the wrapping pass: meeting this instance in the child list ends the
	 * current row, even if there is room left.
	 */
	private static final Component FORCE_NEW_LINE = new ForceNewLineComponent();

	@Override
	public Dimension minimumLayoutSize(Container pTarget) {
		return calcLayout(pTarget, false, true);
	}

	@Override
	public Dimension preferredLayoutSize(Container pTarget) {
		Dimension ret = calcLayout(pTarget, false, false);
		// once the container has a width, let it stretch horizontally
		if (pTarget.getWidth() > 0) ret.width = Short.MAX_VALUE;
		return ret;
	}

	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		// Same result as the preferred size, so once the container has a width the maximum width
		// is Short.MAX_VALUE as well.
		return preferredLayoutSize(pTarget);
	}

	@Override
	public void layoutContainer(final Container pContainer) {
		calcLayout(pContainer, true, false);
		// After placement, a separate thread waits half a second and then prints the container's
		// size to standard error; nothing in the layout result depends on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {}
				System.err.println("Real size: " + pContainer.getSize());
			}
		}).start();
	}

	@Override
	public void addLayoutComponent(String pName, Component pComp) {}

	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {}

	@Override
	public float getLayoutAlignmentX(Container pTarget) { return 0; }

	@Override
	public float getLayoutAlignmentY(Container pTarget) { return 0; }

	@Override
	public void invalidateLayout(Container pTarget) {}

	@Override
	public void removeLayoutComponent(Component pComp) {}

	public static Dimension calcLayout(Container pContainer, boolean pSetPositions, boolean pMinimumSize) {
		Dimension ret;
		// Before the container is sized nothing can wrap, so the width is simply the sum of all
		// preferred widths.
		if (pContainer.getWidth() == 0) ret = calcNewLayout(pContainer);
		else ret = calcSpacedLayout(pContainer, pSetPositions, pMinimumSize);
		return ret;
	}

	private static Dimension calcSpacedLayout(Container pContainer, boolean pSetPositions, boolean pMinimumSize) {

		Component comps[] = pContainer.getComponents();
		Insets insets = pContainer.getInsets();
		int width = pContainer.getWidth();

		int x = insets.left;
		int y = insets.top;
		int maxHeight = 0, maxWidth = 0;

		for (Component comp : comps) {
			Dimension dim = pMinimumSize ? comp.getMinimumSize() : comp.getPreferredSize();
			int cw = (int) dim.getWidth();
			int ch = (int) dim.getHeight();

			// A component that would overflow the current row starts a new one at the left inset.
			// The new row starts below the tallest component of the row just ended.
			if ((x + cw > width) || (comp == FORCE_NEW_LINE)) {
				x = insets.left;
				y += maxHeight;
				maxHeight = 0;
			}
			// A row's height is its tallest child, updated after the wrap check so the child that
			// starts a row counts toward the new row.
			if (ch > maxHeight) maxHeight = ch;
			if (pSetPositions) comp.setBounds(x, y, cw, ch);

			x += cw;
			// x already holds the left inset, so the widest row end only needs the right one
			if (x > maxWidth) maxWidth = x;
		}

		// Example with zero insets and width 100: children 60x20, 50x30 and 30x10 give rows [60]
		// and [50, 30]; maxWidth ends at 80 and y at 20, so the result is 80 by 50.
		int newWidth = maxWidth + insets.right;
		int newHeight = y + maxHeight + insets.bottom;
		return new Dimension(newWidth, newHeight);
	}

	private static Dimension calcNewLayout(Container pContainer) {
		int w = 0;
		int h = 0;
		for (Component comp : pContainer.getComponents()) {
			Dimension dim = comp.getPreferredSize();
			// Preferred sizes are used here even when a minimum size is asked for, since
			// calcLayout passes no flag to this branch.
			w += dim.getWidth();
			int ch = (int) dim.getHeight();
			if (ch > h) h = ch;
		}
		Insets ins = pContainer.getInsets();
		w += ins.left + ins.right;
		h += ins.top + ins.bottom;
		return new Dimension(w, h);
	}
}
