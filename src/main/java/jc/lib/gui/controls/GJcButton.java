/*
 * The constructor registers one action listener, so each click calls action(); a subclass supplies
 * only action().
 */
package jc.lib.gui.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Button whose clicks run action().
 */
public abstract class GJcButton extends JButton {

	private static final long serialVersionUID = -2175032894170427512L;

	public GJcButton(final String pText) {
		super(pText);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent pE) {
				action();
			}
		});
	}

	protected abstract void action();

}
