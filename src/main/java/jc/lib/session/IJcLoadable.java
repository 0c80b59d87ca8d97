package jc.lib.session;

/**
 * Allows objects to load themselfes
 */
public interface IJcLoadable {
	/**
	 * @param settings settings to load from
	 */
	public void load(final JcSettings settings);
	/**
	 * The type and meaning of defaults are left to the implementor.
	 */
	public void load(final JcSettings settings, Object defaults);
}
