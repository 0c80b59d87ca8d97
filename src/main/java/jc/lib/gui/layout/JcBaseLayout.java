package jc.lib.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Base of JcXLayout and JcYLayout. The layouts keep no per-component state, so the add, remove
 * and invalidate callbacks do nothing, and the container is centred on both axes.
 */
public abstract class JcBaseLayout implements LayoutManager2 {

	@Override
	public void addLayoutComponent(final String pName, final Component pComp) {}

	@Override
	public void addLayoutComponent(final Component pComp, final Object pConstraints) {}

	@Override
	public void removeLayoutComponent(final Component pComp) {}

	@Override
	public float getLayoutAlignmentX(final Container pTarget) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(final Container pTarget) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(final Container pTarget) {}

	/**
	 * pW and pH plus the target's insets: 80x20 with insets of 2 on every side gives 84x24.
	 */
	protected static Dimension createInsetDimension(final Container pTarget, final int pW, final int pH) {
		final Insets ins = pTarget.getInsets();
		return new Dimension(pW + ins.left + ins.right, pH + ins.top + ins.bottom);
	}

}
