package jc.lib.gui.layout;

import java.awt.LayoutManager2;

public enum EJcLayout {
	NULL, X, Y;

	/**
	 * X gives a JcXLayout, Y a JcYLayout, NULL gives null (no layout manager).
	 */
	public static LayoutManager2 getLayout(final EJcLayout pLayout) {
		switch (pLayout) {
			case X:
				return new JcXLayout();
			case Y:
				return new JcYLayout();
			default:
				return null;
		}
	}
}
