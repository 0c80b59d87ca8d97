/*
 * Text field that notifies the listeners of its JcChangeObservable when its text differs from the
 * last text it reported. Checks run only after a key release or a mouse click, so text set by code
 * is noticed only at the next such event.
 */
package jc.lib.gui.controls;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

import jc.lib.observer.JcChangeListenerIF;
import jc.lib.observer.JcChangeObservable;
import jc.lib.observer.JcItemHandlerIF;

public class JcTextField extends JTextField {

	private static final long serialVersionUID = -7750438732712108169L;
	private final JcChangeObservable mChangeObservable;
	/**
	 * Starts as null, so the first check after construction always notifies, even if the text
	 * still equals the initial value.
	 */
	private String mOldText=null;
	
	public JcTextField() {
		this(null, null, 0);
	}
	public JcTextField(final String text) {
		this(null, text, 0);
	}
	public JcTextField(final int columns) {
		this(null, null, columns);
	}
	public JcTextField(final String text, final int columns) {
		this(null, text, columns);
	}
	public JcTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		mChangeObservable = new JcChangeObservable(this);
		addKeyListener(new KeyAdapter() {				@Override public void keyReleased(final KeyEvent pE) { checkForChange(); }});
		addMouseListener(new MouseAdapter() {			@Override public void mouseClicked(final MouseEvent pE) { checkForChange(); }});
	}

	protected void checkForChange() {
		final String text = getText();
		// Listeners are notified before mOldText is updated, and they see the new text. For
		// example, typing "a" then "b" notifies once per key release, because "a" and then "ab"
		// each differ from the stored text.
		if (!text.equals(mOldText)) {
			getChangeObservable().notifyListeners(new JcItemHandlerIF<JcChangeListenerIF>() { @Override public void handle(JcChangeListenerIF pItem) { pItem.jcChangeListenerIF_change(JcTextField.this); }});
			mOldText = text;
		}
	}
	
	public JcChangeObservable getChangeObservable() {
		return mChangeObservable;
	}

}
