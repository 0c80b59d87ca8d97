package jc.lib.gui.dialog;

import javax.swing.JOptionPane;

import jc.lib.io.JcReader;
import jc.lib.java.JcEnviron;

public class JcInput {

	private JcInput () {
		
	}
	
	/**
	 * Nothing is pre-filled.
	 */
	public static String show (final String text) {
		return show (text, null);
	}
	
	/**
	 * Returns null when the dialog is cancelled. In headless mode an empty answer (just Enter)
	 * gives the default, when there is one.
	 */
	public static String show (final String text, String pDefault) {
		String ret = null;
		if (JcEnviron.isHeadless()) {
			System.out.print(text);
			if (pDefault!=null) System.out.print("(Enter: "+pDefault+")");
			System.out.println(": ");
			ret = JcReader.readLine_simple();
			if (pDefault!=null && "".equals(ret)) ret = pDefault;
		}
		else {
			ret = JOptionPane.showInputDialog(text, pDefault);
		}
		return ret;
	}
	
}
