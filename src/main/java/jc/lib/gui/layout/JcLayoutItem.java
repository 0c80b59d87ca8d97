/*
 * Wraps one component for a box layout, keeping its minimum and preferred sizes along a primary
 * and a secondary axis instead of as width and height. With flip false the primary axis is the
 * width, as in JcXLayout; with flip true it is the height, as in JcYLayout. Items go to
 * JcBoxLayout.doTheLayoutCalc, and the layouts then read back the secondary offset and the width
 * and height, which turn the primary and secondary sizes back into screen axes.
 */
package jc.lib.gui.layout;

import java.awt.Component;
import java.awt.Dimension;

public class JcLayoutItem {
	private final Component mComponent;
	private final boolean mFlip;

	private final int mMinPrim;
	private final int mMinSec;
	private final int mPrefPrim;
	private final int mPrefSec;
	private int mPrim;
	private int mSec;
	private int mSecPos;

	/**
	 * Builds one item per component in the same order, all with the same flip setting; an empty
	 * component array gives an empty result.
	 */
	public static JcLayoutItem[] createArray(final Component[] pComponents, final boolean pFlip) {
		final int size = pComponents.length;
		final JcLayoutItem[] ret = new JcLayoutItem[size];
		for (int c = 0; c < size; c++)
			ret[c] = new JcLayoutItem(pComponents[c], pFlip);
		return ret;
	}

	/**
	 * Sizes are read once here, so later size changes on the component are not seen; the assigned
	 * sizes start at the minimum.
	 */
	JcLayoutItem(final Component pComponent, final boolean pFlip) {
		this.mComponent = pComponent;
		this.mFlip = pFlip;
		if (pFlip) {
			final Dimension min = this.mComponent.getMinimumSize();
			this.mMinPrim = min.height;
			this.mMinSec = min.width;
			final Dimension pref = this.mComponent.getPreferredSize();
			this.mPrefPrim = pref.height;
			this.mPrefSec = pref.width;
			this.mPrim = this.mMinPrim;
			this.mSec = this.mMinSec;
		} else {
			final Dimension min = this.mComponent.getMinimumSize();
			this.mMinPrim = min.width;
			this.mMinSec = min.height;
			final Dimension pref = this.mComponent.getPreferredSize();
			this.mPrefPrim = pref.width;
			this.mPrefSec = pref.height;
			this.mPrim = this.mMinPrim;
			this.mSec = this.mMinSec;
		}
	}

	public Component getComponent() {
		return this.mComponent;
	}

	public int getMinPrim() {
		return this.mMinPrim;
	}

	public int getMinSec() {
		return this.mMinSec;
	}

	public int getPrefSec() {
		return this.mPrefSec;
	}

	public void setPrim(final int pW) {
		this.mPrim = pW;
	}

	public int getPrim() {
		return this.mPrim;
	}

	public void setSec(final int pSecSize) {
		this.mSec = pSecSize;
	}

	public int getSec() {
		return this.mSec;
	}

	public void setSecPos(final int pY) {
		this.mSecPos = pY;
	}

	public int getSecPos() {
		return this.mSecPos;
	}

	/**
	 * Room the item wants beyond its minimum on the primary axis, e.g. a minimum of 40 and a
	 * preferred size of 75 give 35; the result is negative when preferred is below minimum.
	 */
	public int getOverPrefPrim() {
		return this.mPrefPrim - this.mMinPrim;
	}

	/**
	 * With flip the secondary axis is horizontal, so the X alignment applies.
	 */
	public float getSecAlign() {
		if (this.mFlip)
			return this.mComponent.getAlignmentX();
		return this.mComponent.getAlignmentY();
	}

	public int getWidth() {
		if (this.mFlip)
			return this.mSec;
		return this.mPrim;
	}

	public int getHeight() {
		if (this.mFlip)
			return this.mPrim;
		return this.mSec;
	}

}
