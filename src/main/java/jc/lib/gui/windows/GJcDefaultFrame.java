/*
 * Swing window that is shown as soon as it is constructed, 400x400 pixels at (200,200), and
 * disposed when closed.
 */
package jc.lib.gui.windows;

import javax.swing.JFrame;

public class GJcDefaultFrame extends JFrame {

	private static final long serialVersionUID = 142979736503352417L;

	public GJcDefaultFrame(String pTitle) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(200, 200, 400, 400);
		setTitle(pTitle);

		setVisible(true);
	}
}
