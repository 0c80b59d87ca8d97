/*
 * Records each component added with an ERequest constraint and, on layout, walks that list line by
 * line, where a NEW_LINE entry ends a line. Layout only prints each line's components to standard
 * output and then ends the JVM through System.exit(0); it sets no bounds. The size queries print a
 * message and return null, removal only prints, and both alignments are fixed at 0.5. Dim and
 * Bound map a request to a width and height pair built from the SMALL, MEDIUM and LARGE constants.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;

import jc.lib.gui.layout.GL;

public class JcFreeLayout implements LayoutManager2 {
	public enum ERequest {
		SXSY
		, MXSY
		, LXSY
		, SXMY
		, MXMY
		, LXMY
		, SXLY
		, MXLY
		, LXLY
		, NEW_LINE
	}

	private static final class Dim {
		final int WIDTH;
		final int HEIGHT;

		/**
		 * In each request name the letter before X picks the width and the letter before Y picks
		 * the height, so LXSY gives LARGE by SMALL; NEW_LINE gets SMALL by SMALL.
		 */
		static final Dim createDim(final ERequest pRequest) {
			switch (pRequest) {
				case SXSY: return new Dim(SMALL, SMALL);
				case LXSY: return new Dim(LARGE, SMALL);
				case MXSY: return new Dim(MEDIUM, SMALL);
				case SXMY: return new Dim(SMALL, MEDIUM);
				case LXMY: return new Dim(LARGE, MEDIUM);
				case MXMY: return new Dim(MEDIUM, MEDIUM);
				case SXLY: return new Dim(SMALL, LARGE);
				case LXLY: return new Dim(LARGE, LARGE);
				case MXLY: return new Dim(MEDIUM, LARGE);
				case NEW_LINE: return new Dim(SMALL, SMALL);
				default: throw new IllegalArgumentException("Fuck you!");
			}
		}
		Dim(final int pW, final int pH) {
			this.WIDTH = pW;
			this.HEIGHT = pH;
		}
		Dim(final Dimension pDim) {
			this(pDim.width, pDim.height);
		}
	}

	private static final class Bound {
		final Component COMPONENT;
		final ERequest REQUEST;

		Bound(final Component pComponent, final ERequest pRequest) {
			this.COMPONENT = pComponent;
			this.REQUEST = pRequest;
		}

		/**
		 * A request wins; without one, labels and buttons fall back to their minimum size, and any
		 * other component yields null.
		 */
		Dim getPrefDim() {
			if (this.REQUEST != null)
				return Dim.createDim(this.REQUEST);
			else {
				if (COMPONENT instanceof JLabel) {
					return new Dim(this.COMPONENT.getMinimumSize());
				}
				if (COMPONENT instanceof JButton) {
					return new Dim(this.COMPONENT.getMinimumSize());
				}
			}
			return null;
		}

	}

	public static final Component NEWLINE = GL.NEWLINE;

	/**
	 * LARGE is 32767, MEDIUM is 0 and SMALL is the lowest int value.
	 */
	public static final int LARGE = Short.MAX_VALUE;
	public static final int MEDIUM = 0;
	public static final int SMALL = Integer.MIN_VALUE;

	/**
	 * Bounds in the order their components were added; removeLayoutComponent leaves them in place,
	 * so a component added twice appears twice.
	 */
	private final LinkedList<Bound> mBounds = new LinkedList<>();

	@Override
	public void addLayoutComponent(final String pName, final Component pComp) {}
	@Override
	public void addLayoutComponent(final Component pComp, final Object pConstraints) {
		// A constraint that is not an ERequest throws ClassCastException; null is accepted and
		// gives a bound with no request.
		final Bound b = new Bound(pComp, (ERequest) pConstraints);
		this.mBounds.add(b);
	}
	@Override
	public void removeLayoutComponent(final Component pComp) {
		System.out.println("LayoutManager.removeLayoutComponent()");
	}
	@Override
	public Dimension minimumLayoutSize(final Container pParent) {
		System.out.println("LayoutManager.minimumLayoutSize()");
		return null;
	}
	@Override
	public Dimension maximumLayoutSize(final Container pTarget) {
		System.out.println("LayoutManager2.maximumLayoutSize()");
		return null;
	}
	@Override
	public Dimension preferredLayoutSize(final Container pParent) {
		System.out.println("LayoutManager.preferredLayoutSize()");
		return null;
	}


	@Override
	public void layoutContainer(final Container pParent) {
		Bound last = null;
		System.out.println("\nLAYOUT -------------");
		// Each pass starts after the last bound of the previous line. An empty line, such as one
		// between two NEW_LINE entries or one at the end of the list, stops the loop, so no line
		// after an empty one is ever reached.
		for (;;) {
			last = layoutLine(last);
			if (last == null) {
				System.out.println("[BREAK]");
				break;
			}
		}
		System.out.println("LayoutManager.layoutContainer()");
		System.out.println("LAYOUT ------------- ENDS ");
		System.exit(0);
	}

	// prints the line after pLast and returns its last bound, or null if that line is empty
	private final Bound layoutLine(final Bound pLast) {
		final LinkedList<Bound> line = getNextLine(pLast);
		if (line.size() < 1) return null;
		Bound ret = pLast;
		for (final Bound b : line) {
			System.out.println("\t" + b.COMPONENT);
			ret = b;
		}
		return ret;
	}
	@Override
	public void invalidateLayout(final Container pTarget) {
		System.out.println("LayoutManager2.invalidateLayout()");
	}
	@Override
	public float getLayoutAlignmentX(final Container pTarget) {
		System.out.println("JcFreeLayout.getLayoutAlignmentX()");
		return .5f;
	}
	@Override
	public float getLayoutAlignmentY(final Container pTarget) {
		System.out.println("JcFreeLayout.getLayoutAlignmentY()");
		return .5f;
	}


	private final LinkedList<Bound> getNextLine(final Bound pLast) {
		final LinkedList<Bound> ret = new LinkedList<>();
		// Scans from just after the NEW_LINE that follows pLast up to, but not including, the next
		// NEW_LINE. When pLast is null the scan starts at the first bound. For a, b, NEW_LINE, c
		// with pLast b, the result is c.
		int index = pLast == null ? -1 : this.mBounds.indexOf(pLast) + 1;
		while (++index < this.mBounds.size()) {
			final Bound item = this.mBounds.get(index);
			if (item.REQUEST == ERequest.NEW_LINE) break;
			ret.add(item);
		}
		return ret;
	}

}
