package jc.lib.java;

/**
 * Measures progress over a known amount of data: set the amount, then start.
 */
public class JcSpeedometer {

	private long	mMaxData;
	private long	mStartMs;

	public void setMaxData(final long pMaxData) {
		mMaxData = pMaxData;
	}

	/**
	 * Takes the current time as the start of the measurement.
	 */
	public void start() {
		mStartMs = System.currentTimeMillis();
	}

}
