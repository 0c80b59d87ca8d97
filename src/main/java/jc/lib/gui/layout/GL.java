package jc.lib.gui.layout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Panel laid out by JcXLayout or JcYLayout, plus the glue, struts and sizes used with them. Glue
 * is invisible, prefers no size and can grow without bound; a strut has a fixed length along its
 * axis.
 */
public class GL extends JPanel {

	private static final long serialVersionUID = 4127769403585624873L;

	/**
	 * Marks a line break for JcLineLayout. It is one shared, invisible component of no size.
	 */
	public static final Component	NEWLINE			= Box.createRigidArea(new Dimension(0, 0));

	public static final Dimension	MAX_DIM			= new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	/**
	 * As wide as possible, one text line high.
	 */
	public static final Dimension	MAX_TEXT_SIZE	= new Dimension(Short.MAX_VALUE, 20);

	private final boolean mVertical;

	private GL(final boolean pVertical) {
		super(pVertical ? new JcYLayout() : new JcXLayout());
		this.mVertical = pVertical;
	}

	/**
	 * A GL that lays its children out left to right.
	 */
	public static GL xbox() {
		return new GL(false);
	}

	/**
	 * A GL that stacks its children top to bottom.
	 */
	public static GL ybox() {
		return new GL(true);
	}

	public void addGlue() {
		add(this.mVertical ? yglue() : xglue());
	}

	/**
	 * Adds a strut of pSize along this panel's axis.
	 */
	public void addStrut(final int pSize) {
		add(this.mVertical ? ystrut(pSize) : xstrut(pSize));
	}

	public static Component xglue() {
		return Box.createHorizontalGlue();
	}

	public static Component yglue() {
		return Box.createVerticalGlue();
	}

	public static Component xstrut(final int pWidth) {
		return Box.createHorizontalStrut(pWidth);
	}

	public static Component ystrut(final int pHeight) {
		return Box.createVerticalStrut(pHeight);
	}

}
