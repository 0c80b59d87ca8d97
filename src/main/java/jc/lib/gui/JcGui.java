package jc.lib.gui;

import java.awt.Frame;

public class JcGui {

	/**
	 * The title of the first showing frame, or "" when no frame is showing.
	 */
	public static String getDefaultTitle() {
		for (final Frame f : Frame.getFrames()) {
			if (f.isShowing())
				return f.getTitle();
		}
		return "";
	}

}
