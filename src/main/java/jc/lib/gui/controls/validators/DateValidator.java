package jc.lib.gui.controls.validators;

import jc.lib.format.JcDate;

/**
 * Accepts dates written as dd.MM.yyyy. The pattern checks only the shape, so "31.02.2020" also
 * matches.
 */
public class DateValidator extends PatternValidator {

	@Override
	protected String getPattern() {
		final String day = "(0[1-9]|[12][0-9]|3[01])";
		final String month = "(0[1-9]|1[012])";
		final String year = "(19|20)\\d\\d"; // Year matches only years between 1900 and 2099
		final String separator = "\\.";

		return day + separator + month + separator + year;
	}

	@Override
	public String iTextValidator_correct(String pString) {
		System.out.println("Correcting " + pString);
		String str = pString;
		// Only input that is not already ten characters long with dots gets rewritten. For
		// example, "0102" becomes "01.02." followed by the current year.
		if (!str.contains(".") || str.length() != 10) {
			final String year = form(JcDate.getYear(), 4);
			final String millennium = year.substring(0, 2);

			if (!str.contains("."))
				if (str.length() == 4) return str.substring(0, 2) + "." + str.substring(2, 4) + "." + year;
				else if (str.length() == 6) return str.substring(0, 2) + "." + str.substring(2, 4) + "." + millennium + str.substring(4, 6);
				else if (str.length() == 8) return str.substring(0, 2) + "." + str.substring(2, 4) + "." + str.substring(4, 8);
				else return str;

			// Contains points

			final String SPLIT = "\\.";
			String[] sa = str.split(SPLIT);

			if (sa.length == 2) {
				str += "." + year;
				sa = str.split(SPLIT);
			}

			// Each part is padded to two digits. A year below 1000 gets the current year's first
			// two characters in front, so "1.2.5" becomes "01.02." plus that prefix plus "05". A
			// non-numeric part leaves the text as given.
			if (sa.length == 3) try {
				int d = Integer.parseInt(sa[0]);
				int m = Integer.parseInt(sa[1]);
				int y = Integer.parseInt(sa[2]);

				String yStr = y + "";
				if (y < 1000) yStr = millennium + form(yStr, 2);

				return form(d, 2) + "." + form(m, 2) + "." + yStr;
			} catch (final NumberFormatException e) {
				return pString;
			}
		}
		return pString;
	}

	/**
	 * Left-pads with zeros up to pLen. Longer input is returned unchanged.
	 */
	private String form(String pString, final int pLen) {
		String ret = pString;
		while (ret.length() < pLen)
			ret = "0" + ret;
		return ret;
	}

	private String form(final int pValue, final int pLen) {
		return form(pValue + "", pLen);
	}

}
