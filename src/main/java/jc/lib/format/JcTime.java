/*
 * Holds a non-negative duration in milliseconds and prints it as hh:mm:ss. It can be built from
 * seconds, milliseconds, or an eight-character time string. getSimpleDate separately formats a
 * Date as a year-month-day_hour-minute-second stamp.
 */
package jc.lib.format;

import java.util.Date;

public class JcTime {

	public static void main(final String... pArgs) {
		System.out.println(new JcTime(81654));
		System.out.println(new JcTime("11:22:33"));

		for (int c = 80000; c < 88000; c++) {
			System.out.print(new JcTime(c) + " ");
			if (c % 100 == 0) {
				System.out.println();
			}
		}

	}

	private final long _msec;

	public JcTime(final int pSeconds) {
		// Multiplying by 1000L uses long arithmetic, so large second counts do not overflow int.
		this(pSeconds * 1000L);
	}

	public JcTime(final long pMilliSeconds) {
		// Zero and negative inputs are stored as 0.
		if (pMilliSeconds > 0) {
			this._msec = pMilliSeconds;
		} else {
			this._msec = 0;
		}
	}

	public JcTime(final String pTime) {
		final IllegalArgumentException ex = new IllegalArgumentException("\nWrong format!\nExpected: hh:mm:ss");
		// Only eight-character input is accepted, with '.' or '/' allowed in place of ':'. A
		// non-numeric part makes parseInt throw NumberFormatException.
		if (pTime.length() != 8) {
			throw ex;
		}
		String t = pTime;
		t = t.replace('.', ':');
		t = t.replace('/', ':');
		final String[] strA = t.split(":");
		if (strA.length != 3) {
			throw ex;
		}
		final int[] intA = new int[strA.length];
		for (int c = 0; c < strA.length; c++) {
			intA[c] = Integer.parseInt(strA[c]);
		}
		// Example: "11:22:33" gives 11*3600 + 22*60 + 33 = 40953 seconds, which is 40953000 ms.
		this._msec = (intA[0] * 3600 + intA[1] * 60 + intA[2]) * 1000;
	}

	public long getMilliSeconds() {
		return this._msec;
	}

	public int getSeconds() {
		return (int) (this._msec / 1000);
	}

	public static String getSimpleDate() {
		return JcTime.getSimpleDate(new Date());
	}

	public static String getSimpleDate(final Date pDate) {
		// The Date getters count years from 1900 and months from 0, hence the corrections; no
		// field is zero-padded.
		return (pDate.getYear() + 1900) + "-" + (pDate.getMonth() + 1) + "-" + pDate.getDate() + "_" + pDate.getHours() + "-" + pDate.getMinutes() + "-" + pDate.getSeconds();
	}

	@Override
	public String toString() {
		// Example: 81654 seconds is 22 h (79200), leaving 2454, which is 40 min (2400), leaving
		// 54, so the text is "22:40:54".
		int secs = this.getSeconds();
		final String h = this.get2Digit(secs / 3600);
		secs %= 3600;
		final String m = this.get2Digit(secs / 60);
		secs %= 60;
		final String s = this.get2Digit(secs);
		return h + ":" + m + ":" + s;
	}

	String get2Digit(final int pVal) {
		// Padding and keeping the last two characters turns 5 into "05"; for 100 or more hours
		// only the last two digits remain.
		final String ret = "000000" + pVal;
		return ret.substring(ret.length() - 2);
	}
}
