/*
 * A small status window: the constructor builds it, centres it and shows it right away, and
 * showPrgress only replaces the text of its single label.
 */
package jc.lib.io.net.autoupdater.client;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Small window that shows the updater's progress.
 */
public class AutoUpdaterFrame extends JFrame
{
	private static final long serialVersionUID = -5131488346473416745L;

	private final JLabel mLabel = new JLabel(" ");

	public AutoUpdaterFrame()
	{
		super("Auto Updater");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.getContentPane().add(this.mLabel, BorderLayout.CENTER);
		this.setSize(350, 80);
		// Passing null centres the window on the screen.
		this.setLocationRelativeTo(null);
		// The window appears as soon as it is constructed, so callers need no separate show call.
		this.setVisible(true);
	}

	/**
	 * Shows pText in the window.
	 */
	public void showPrgress(final String pText)
	{
		this.mLabel.setText(pText);
	}
}
