package jc.lib.gui.controls;

import java.awt.Color;

import jc.lib.gui.controls.validators.ITextValidator;

/**
 * A tagged control holding text.
 */
public interface IValuableText {
	/**
	 * Background of a field whose text is valid.
	 */
	Color	COLOR_GOOD		= Color.WHITE;
	/**
	 * Background of a field whose text could not be read.
	 */
	Color	COLOR_EXCEPTION	= new Color(255, 180, 180);

	void setTag(String pTag);

	String getTag();

	/**
	 * Tag and text in one line.
	 */
	String getToString();

	void setEditable(boolean pEditable);

	void setText(String pText);

	String getText();

	void setValidator(ITextValidator pValidator);
}
