package jc.lib.gui.controls.validators;

/**
 * Text is valid when the whole of it matches the regular expression from getPattern().
 */
public abstract class PatternValidator implements ITextValidator {

	protected abstract String getPattern();

	@Override
	public boolean iTextValidator_isValid(final String pText) {
		return pText.matches(getPattern());
	}

}
