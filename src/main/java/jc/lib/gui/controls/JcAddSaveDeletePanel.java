/*
 * Builds a row of three buttons (delete, add as new, save) and forwards each click to a single
 * listener. Each click handler calls the matching listener method and sends any SQLException back
 * to the same listener's exception method, so the listener handles both the action and its errors.
 */
package jc.lib.gui.controls;

import java.awt.FlowLayout;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.JPanel;

public class JcAddSaveDeletePanel extends JPanel {
	private static final long serialVersionUID = 1474468594519572080L;
	
	private final IStdAddSaveBarListener mListener;

	/**
	 * Order of adding is delete, glue, add, save. FlowLayout lays out by preferred size, so the
	 * glue takes no width. The listener must not be null, because every click dereferences it.
	 */
	public JcAddSaveDeletePanel(IStdAddSaveBarListener pListener) {
		mListener = pListener;
		setLayout (new FlowLayout());
		add (new GJcButton("Eintrag l\u00f6schen") {
			private static final long serialVersionUID = -3342834131055460656L;
			@Override protected void action() {						btnDelete_cilck();						}});
		add (Box.createHorizontalGlue());
		add (new GJcButton("Als neu hinzuf\u00fcgen") {
			private static final long serialVersionUID = -3342834131055460656L;
			@Override protected void action() {						btnAdd_cilck();							}});
		add (new GJcButton("Speichern") {
			private static final long serialVersionUID = 6615349262886546308L;
			@Override protected void action() {						btnSave_cilck();						}});
	}

	/**
	 * Only SQLException is caught here; any runtime exception from the listener propagates out of
	 * the button's action.
	 */
	protected void btnDelete_cilck() {
		try {
			mListener.iStdAddSaveBarListener_deleteClick();
		} catch (SQLException e) {
			mListener.iStdAddSaveBarListener_exception(e);
		}
	}
	protected void btnSave_cilck() {
		try {
			mListener.iStdAddSaveBarListener_saveClick();
		} catch (SQLException e) {
			mListener.iStdAddSaveBarListener_exception(e);
		}
	}
	protected void btnAdd_cilck() {
		try {
			mListener.iStdAddSaveBarListener_addClick();
		} catch (SQLException e) {
			mListener.iStdAddSaveBarListener_exception(e);
		}
	}
	
	/**
	 * The three click callbacks may throw SQLException, which the panel passes to
	 * iStdAddSaveBarListener_exception instead of letting it escape.
	 */
	public static interface IStdAddSaveBarListener{
		public void iStdAddSaveBarListener_addClick		() throws SQLException;
		public void iStdAddSaveBarListener_saveClick	() throws SQLException;
		public void iStdAddSaveBarListener_deleteClick	() throws SQLException;
		public void iStdAddSaveBarListener_exception	(Exception pException);
	}
}
