package jc.lib.gui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jc.lib.session.JcSettings;

/**
 * Dialog that takes its bounds from JcSettings when made (0,0 at 400x400 when nothing is stored)
 * and stores them when it is closed, whether by its close button or by dispose().
 */
public class JcSavingDialog extends JDialog {

	private static final long serialVersionUID = 2942651934866251765L;

	private final JcSettings mSettings;

	public JcSavingDialog() {
		// The keys start with the name, and Swing's own names ("dialog0", ...) depend on creation
		// order.
		setName("JcSavingDialog");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.mSettings = new JcSettings(this);
		final String key = getName();
		setBounds(this.mSettings.loadInt(key + "-X", 0), this.mSettings.loadInt(key + "-Y", 0), this.mSettings.loadInt(key + "-W", 400), this.mSettings.loadInt(key + "-H", 400));
		// The close button disposes too, so windowClosed sees every close.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent pE) {
				saveBounds();
			}
		});
	}

	private void saveBounds() {
		final String key = getName();
		this.mSettings.saveInt(key + "-X", getX());
		this.mSettings.saveInt(key + "-Y", getY());
		this.mSettings.saveInt(key + "-W", getWidth());
		this.mSettings.saveInt(key + "-H", getHeight());
	}

}
