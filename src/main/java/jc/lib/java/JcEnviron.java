package jc.lib.java;

import java.awt.GraphicsEnvironment;
import java.io.File;

/**
 * Facts about the running environment.
 */
public class JcEnviron {

	private JcEnviron() {}

	/**
	 * @return true if no display, keyboard or mouse is available
	 */
	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

	/**
	 * @return the system's line separator, e.g. "\n"
	 */
	public static String getLineBreak() {
		return System.lineSeparator();
	}

	/**
	 * @return the separator between the names of a file path, e.g. "/"
	 */
	public static String getPathSeparator() {
		return File.separator;
	}

}
