/*
 * Swing edit dialog for a JcDbSettings profile: addGuiElements builds five text fields and a
 * read-only checkbox, loadValues fills them from an existing profile or from MySQL defaults, and
 * saveValues turns their contents into a new JcDbSettings. The field references are assigned only
 * in addGuiElements, so it must have run before setNameValue or loadValues touch them.
 */
package jc.lib.container.db.logic;

import javax.swing.Box;
import javax.swing.JCheckBox;

import jc.lib.container.db.JcDbSettings;
import jc.lib.gui.controls.tagged.TagValue;
import jc.lib.gui.dialog.JcEditDialogBase;

public class JcDbSettingsGui extends JcEditDialogBase<JcDbSettings>{
	private static final long serialVersionUID = -6472636010256818833L;
	private TagValue txtName;
	private TagValue txtDriver;
	private TagValue txtUrl;
	private TagValue txtUser;
	private TagValue txtPassword;
	private JCheckBox chkReadOnly;

	/**
	 * Fixes the profile name in the dialog and locks that field against editing.
	 */
	public void setNameValue(String pName) {
		txtName.setText(pName);
		txtName.setEditable( false );
	}
	@Override protected void addGuiElements(Box pYBox) {
		pYBox.add(txtName	= new TagValue("Name"));
		pYBox.add(txtDriver	= new TagValue("Driver"));
		pYBox.add(txtUrl	= new TagValue("URL"));
		pYBox.add(txtUser	= new TagValue("User"));
		pYBox.add(txtPassword	= new TagValue("Password"));
		pYBox.add(chkReadOnly	= new JCheckBox("Read-only"));
	}

	@Override protected void afterAdd() {
		pack();
		setSize(300,200);
	}

	/**
	 * A null original leaves the name field as it is; for an existing profile, a null driver, url
	 * or user is replaced after the copy by the same default a new profile gets.
	 */
	@Override protected void loadValues(JcDbSettings pOriginal) {
		if(pOriginal==null) {
			txtDriver.setText( JcDbSettings.MYSQL_DRIVER );
			txtUrl.setText( "jdbc:mysql://127.0.0.1:3306" );
			txtUser.setText( "root" );
			txtPassword.setText( "" );
			chkReadOnly.setSelected( false );
		} else {
			txtName.setText( pOriginal.mName );
			txtDriver.setText( pOriginal.mDriver );
			txtUrl.setText( pOriginal.mUrl );
			txtUser.setText( pOriginal.mUser );
			txtPassword.setText( pOriginal.mPassword );
			chkReadOnly.setSelected( pOriginal.mReadOnly );
			if( pOriginal.mDriver==null)
				txtDriver.setText( JcDbSettings.MYSQL_DRIVER );
			if( pOriginal.mUrl==null)
				txtUrl.setText( "jdbc:mysql://127.0.0.1:3306" );
			if( pOriginal.mUser==null)
				txtUser.setText( "root" );
		}
	}

	@Override protected JcDbSettings saveValues() {
		final String name = txtName.getText();
		final String driver = txtDriver.getText();
		final String url = txtUrl.getText();
		final String user = txtUser.getText();
		final String password = txtPassword.getText();
		final boolean readOnly = chkReadOnly.isSelected();
		// The dialog has no controls for timeout and keep-alive, so an edited profile carries over
		// the original's values, while a new one gets -1 and false from the six-argument create.
		if( mOriginal==null ) return JcDbSettings.create(name, driver, url, user, password, readOnly);
		return JcDbSettings.create(name, driver, url, user, password, readOnly, mOriginal.mTimeOutSec, mOriginal.mAutoKeepAlive);
	}

	@Override protected void jcDialogBase_btnOK_Click() {
	}
	@Override protected void jcDialogBase_btnCancel_Click() {
	}

}
