package jc.lib.gui.dialog;

import javax.swing.JOptionPane;

import jc.lib.gui.JcGui;
import jc.lib.io.JcReader;
import jc.lib.java.JcEnviron;

public class JcInput {

	private JcInput () {
		
	}
	
	/**
	 * The default window title is passed on as the pre-filled default value.
	 */
	public static String show (final String text) {
		return show (text, JcGui.getDefaultTitle());
	}
	
	/**
	 * Returns null when the dialog is cancelled. In headless mode the default is only displayed,
	 * and an empty answer is returned as typed.
	 */
	public static String show (final String text, String pDefault) {
		String ret = null;
		if (JcEnviron.isHeadless()) {
			System.out.print(text);
			if (pDefault!=null) System.out.print("(Enter: "+pDefault+")");
			System.out.println(": ");
			ret = JcReader.readLine_simple();
		}
		else {
			ret = JOptionPane.showInputDialog(text, pDefault);
		}
		return ret;
	}
	
}
