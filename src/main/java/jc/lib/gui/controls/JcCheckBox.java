/*
 * Checkbox that reports each user toggle to its subclass through action, and saves and loads its
 * selected state in JcSettings, using its title text as the key.
 */
package jc.lib.gui.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import jc.lib.session.IJcSaveNLoadable;
import jc.lib.session.JcSettings;

public abstract class JcCheckBox extends JCheckBox implements IJcSaveNLoadable {

	private static final long serialVersionUID = 8190874772381435948L;
	private final String mTitle;

	public JcCheckBox(String pTitle) {
		super(pTitle);
		mTitle = pTitle;
		// isSelected is read when the action event fires, so action receives the state after the
		// toggle.
		addActionListener(new ActionListener() {					@Override public void actionPerformed(ActionEvent pE) {			action(isSelected());							}		});
	}

	protected abstract void action(boolean pSelected);

	@Override public void save(JcSettings pSettings) {
		pSettings.saveBoolean(mTitle, isSelected());
	}
	@Override public void load(JcSettings pSettings) {		
		setSelected(pSettings.loadBoolean(mTitle, false));
	}
	/**
	 * pDefault must be a Boolean: another type throws ClassCastException, and null throws
	 * NullPointerException on unboxing.
	 */
	@Override public void load(JcSettings pSettings, Object pDefault) {
		boolean b = (Boolean)pDefault;
		setSelected(pSettings.loadBoolean(mTitle, b));
	}

}
