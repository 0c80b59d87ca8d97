package jc.lib.session;

/**
 * JcSettings.save(IJcSaveable) hands itself to save.
 */
public interface IJcSaveable {

	/**
	 * @param s settings to save to
	 */
	public void save(final JcSettings s);
}
