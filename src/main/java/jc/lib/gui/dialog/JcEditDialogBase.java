/*
 * Turns the dialog base into a modal editor. edit loads the value into the controls and blocks
 * while the window is shown. It then returns saveValues() after OK, or the untouched original
 * after Cancel.
 */
package jc.lib.gui.dialog;

import javax.swing.Box;

public abstract class JcEditDialogBase<T> extends JcDialogBase<T> {

	private static final long serialVersionUID = 5885644717986416710L;
	
	protected T mOriginal = null;
	protected T mReturnValue = null; 	
	
	
	
	public T edit (final T pValue, final String pTitle) {
		this.mOriginal = pValue;
		this.mReturnValue = pValue;
		
		loadValues(this.mOriginal);
		
		this.setTitle(pTitle);
		this.setModal(true);
		this.setVisible(true);
		return this.mReturnValue;
	}
	
	//EVENTS
	@Override
	protected void afterAdd() { }
	
	/**
	 * This replaces the base behaviour, so the jcDialogBase_ hooks are not called from these
	 * buttons.
	 */
	@Override
	protected void btnOK_Click() {
		this.mReturnValue = saveValues();
		this.dispose();
	}
	
	@Override
	protected void btnCancel_Click() {
		this.mReturnValue = this.mOriginal;
		this.dispose();
	}
	
	
	//ABSTRACTS
	@Override
	abstract protected void addGuiElements(Box pAddToHere);
	
	abstract protected void loadValues(T pValue);
		
	abstract protected T saveValues();
	
}
