/*
 * Shows information, warning and error messages. When headless it prints them to standard output
 * (errors to standard error); otherwise it opens a Swing message dialog. Each error and warn
 * overload builds its text and ends in the three-argument show, which picks the dialog icon from
 * EmessageType. warnOnlyOnce puts a filter in front of warn through a static set of messages
 * already shown.
 */
package jc.lib.gui.dialog;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;

import javax.swing.JOptionPane;

import jc.lib.gui.JcGui;
import jc.lib.java.JcEnviron;

public class JcMessage {

	public enum EmessageType {
		INFO, WARNING, ERROR
	};

	/**
	 * Lives for the whole program run and grows with each distinct message; the title plays no
	 * part in the check.
	 */
	private static final HashSet<String> _showedWarnings = new HashSet<>();
	private JcMessage () {
		
	}
	
	public static void show(String text) {
		show (text,JcGui.getDefaultTitle());		
	}
	
	public static void show(String text,String title) {		
		show(text,title,EmessageType.INFO);
	}
	
	public static void show(String pText,String pTitle,EmessageType pMessageType) {
		if (JcEnviron.isHeadless()) {
			final PrintStream out = pMessageType==EmessageType.ERROR ? System.err : System.out;
			out.println(pTitle+": "+pText);
		}
		else {
			int mode=JOptionPane.ERROR_MESSAGE;
			switch (pMessageType) {			
				case INFO: 			mode=JOptionPane.INFORMATION_MESSAGE; break;
				case WARNING: 	mode=JOptionPane.WARNING_MESSAGE; break;
				case ERROR: 		mode=JOptionPane.ERROR_MESSAGE; break;
			}
			// A null title, as sent by warn(String), falls back to the default window title; the
			// console branch prints the title as given.
			final String title = pTitle!=null ? pTitle : JcGui.getDefaultTitle();
			JOptionPane.showMessageDialog(null, pText, title, mode);
		}
	}
	
	/**
	 * Shows an error message
	 */
	public static void error(String pTitle, Throwable t) {
		error("Following error occured:",pTitle,t);
	}
	
	/**
	 * Shows an error message, optionally with stack trace and with a warning icon instead of an error icon
	 */
	public static void error(String pPreText,String pTitle,Throwable t,boolean pShowStackTrace,boolean pOnlyWarnIcon) {
		// The throwable's localized message follows two line breaks after the lead text, or
		// nothing when the throwable is null.
		String msg=pPreText+"\n\n"+(t==null?"":t.getLocalizedMessage());
		if (pShowStackTrace) msg+=getStackTrace(t);
		final EmessageType type = pOnlyWarnIcon ? EmessageType.WARNING : EmessageType.ERROR;
		show(msg,pTitle,type);
	}
	
	/**
	 * Shows an error message
	 */
	public static void error(String pPreText,String pTitle,Throwable t) {	
		error(pPreText,pTitle, t,false,false);
	}
	
	/**
	 * Shows an error message
	 */
	public static void error(String pText, String pTitle) {
		error(pText, pTitle, (Throwable) null);
	}



	/**
	 * Shows an error message
	 */
	public static void error(Throwable pEx) {
		// With two arguments this resolves to error(String, Throwable), so the text given here
		// becomes the title and the body starts with "Following error occured:".
		error("An exception occured:",pEx);		
	}
	
	/**
	 * Shows a warning message
	 */
	public static void warn(String pText, String pTitle) {
		show (pText,pTitle,EmessageType.WARNING);		
	}
	
	public static void warn (String pText) {
		warn(pText,(String)null);
	}

	
	
	public static void warn(String pTitle, Throwable t) {
		warn("Following warning occured:",pTitle,t);
	}
	
	public static void warn(String pPreText,String pTitle,Throwable t) {
		show(pPreText+"\n\n"+t.getLocalizedMessage(),pTitle,EmessageType.WARNING);
	}
	



	private static String getStackTrace(Throwable t) {
		if (t==null) return "";
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return "\n\nStack Trace:\n"+sw.toString();
	}


	
	/**
	 * Shows a warning only the first time a given message is passed
	 */
	public static void warnOnlyOnce(String pMessage,String pTitle) {
		if (_showedWarnings.contains(pMessage)) return;
		_showedWarnings.add(pMessage);
		warn(pMessage, pTitle);
	}
	
	
}
