package jc.lib.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import jc.lib.session.JcSettings;

/**
 * Frame that takes its bounds and extended state from JcSettings when made and stores them when
 * it is closed, whether by its close button or by dispose().
 */
public class JcSavingFrame extends JFrame {

	private static final long serialVersionUID = -5310466283472310938L;

	private final JcSettings mSettings;

	public JcSavingFrame() {
		// JcSettings.loadFrame keys on the name, and Swing's own names ("frame0", ...) depend on
		// creation order.
		setName("JcSavingFrame");
		this.mSettings = new JcSettings(this);
		this.mSettings.loadFrame(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent pE) {
				JcSavingFrame.this.mSettings.saveFrame(JcSavingFrame.this);
			}

			@Override
			public void windowClosed(final WindowEvent pE) {
				JcSavingFrame.this.mSettings.saveFrame(JcSavingFrame.this);
			}
		});
	}

}
