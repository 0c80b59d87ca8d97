/*
 * Panel without a layout manager that arranges its children as a fixed grid of given column widths
 * and row heights. Children are taken row by row in the order they were added. On every resize it
 * first sizes the first row and the first column. It then copies their positions and sizes into
 * every other cell and records the grid's total size. pack fixes the panel to that size.
 */
package jc.lib.gui.layouts.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.LinkedList;

import jc.lib.gui.layout.EJcLayout;
import jc.lib.gui.panels.GJcPanel;

public class JcFixedTableLayout extends GJcPanel {
	private static final long serialVersionUID = -1526701551794369247L;

	private final LinkedList<Component> mComponents = new LinkedList<Component>();

	/**
	 * One width per column and one height per row; their lengths set the grid shape, so at least
	 * columns times rows children must be added before a resize.
	 */
	private final int[] mWidths, mHeights;
	private final int mCols;
	private final int mRows;
	private final Insets mPaintArea;
	private Integer mPackWidth = null;

	private Integer mPackHeight = null;
	private boolean mAutoPack;

	public JcFixedTableLayout(int[] pWidths, int[] pHeights) {
		super(null, EJcLayout.NULL);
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
		mWidths = pWidths;
		mHeights = pHeights;
		mCols = mWidths.length;
		mRows = mHeights.length;
		// Insets are read once here, so a border set later does not move the grid.
		mPaintArea = getInsets();
	}

	public void setAutoPack(boolean pAutoPack) {
		mAutoPack = pAutoPack;
	}

	public void pack() {
		if (mPackWidth == null || mPackHeight == null) {
			jcPanel_Resized();
		}
		Dimension d = new Dimension(mPackWidth, mPackHeight);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
		setSize(d);
		validateWindow();
	}

	@Override
	public Component add(Component pComp) {
		if (pComp != null) mComponents.add(pComp);
		return super.add(pComp);
	}

	@Override
	protected void jcPanel_Resized() {
		int x = mPaintArea.left;
		for (int c = 0; c < mCols; ++c) {
			final Component comp = mComponents.get(c);
			comp.setBounds(x, comp.getY(), mWidths[c], comp.getHeight());
			x += mWidths[c];
		}

		int y = mPaintArea.top;
		for (int r = 0; r < mRows; ++r) {
			final Component comp = mComponents.get(r * mCols);
			comp.setBounds(comp.getX(), y, comp.getWidth(), mHeights[r]);
			y += mHeights[r];
		}

		// Each cell takes x and width from the first-row child of its column, and y and height
		// from the first-column child of its row.
		for (int r = 0; r < mRows; ++r) {
			for (int c = 0; c < mCols; ++c) {
				final Component top = mComponents.get(c);
				final Component left = mComponents.get(r * mCols);
				final Component comp = mComponents.get(c + r * mCols);
				comp.setBounds(top.getX(), left.getY(), top.getWidth(), left.getHeight());
			}
		}
		// Example with widths {50, 30}, heights {20} and zero insets: x ends at 80 and y at 20,
		// giving an 80 by 20 pack size.
		mPackWidth = x + mPaintArea.right;
		mPackHeight = y + mPaintArea.bottom;
		// pack sees the pack sizes already set here, so it does not call back into this method.
		if (mAutoPack) {
			pack();

		}
	}
}
