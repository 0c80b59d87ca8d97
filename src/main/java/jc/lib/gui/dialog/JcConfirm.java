/*
 * Asks the user a yes/no/cancel question and maps the answer to EresponseType. It reads a console
 * line when the environment is headless and shows a Swing confirm dialog otherwise. The
 * one-argument show delegates to the two-argument one with the default title.
 */
package jc.lib.gui.dialog;

import java.io.PrintStream;

import javax.swing.JOptionPane;

import jc.lib.gui.JcGui;
import jc.lib.io.JcReader;
import jc.lib.java.JcEnviron;

public class JcConfirm {

	public enum EresponseType {
		YES, NO, CANCEL
	}

	private JcConfirm() {
	}

	/**
	 * Asks a yes/no/cancel question using the default window title
	 */
	public static EresponseType show(final String pText) {
		return show(pText, JcGui.getDefaultTitle());
	}

	/**
	 * Asks a yes/no/cancel question, on the console when headless, otherwise in a dialog
	 */
	public static EresponseType show(final String pText, final String pTitle) {
		if (JcEnviron.isHeadless()) {
			final PrintStream out = System.out;
			out.println(pTitle + ": " + pText);
			final String ans = JcReader.readLine_simple().toUpperCase();
			// The reply is upper-cased first, so "y" counts. A bare Enter counts as YES, and any
			// unrecognised text counts as CANCEL.
			if (ans.equals("") || ans.equals("YES") || ans.equals("Y")) return EresponseType.YES;
			if (ans.equals("NO") || ans.equals("N")) return EresponseType.NO;
			return EresponseType.CANCEL;
		}

		final int ans = JOptionPane.showConfirmDialog(null, pText, pTitle, JOptionPane.YES_NO_CANCEL_OPTION);
		switch (ans) {
			case JOptionPane.YES_OPTION:
				return EresponseType.YES;
			case JOptionPane.NO_OPTION:
				return EresponseType.NO;
			// Closing the dialog window without pressing a button also lands here.
			default:
				return EresponseType.CANCEL;
		}
	}

}
