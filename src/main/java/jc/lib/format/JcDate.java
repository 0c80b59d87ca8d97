package jc.lib.format;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class JcDate {

	private JcDate() {}

	/**
	 * @return the current year, e.g. 2024
	 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

}
