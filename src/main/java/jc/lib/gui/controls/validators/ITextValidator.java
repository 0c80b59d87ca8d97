package jc.lib.gui.controls.validators;

public interface ITextValidator {
	boolean iTextValidator_isValid(String pText);

	/**
	 * Returns pText rewritten into a valid form where possible, otherwise as given.
	 */
	String iTextValidator_correct(String pText);
}
