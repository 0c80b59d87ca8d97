/*
 * Builds an OK/Cancel dialog whose content comes from subclasses. The constructor has
 * addGuiElements fill a vertical box, appends a right-aligned button row, then calls afterAdd.
 * Each button runs its abstract hook and then disposes the window.
 */
package jc.lib.gui.dialog;

import javax.swing.Box;

import jc.lib.gui.controls.GJcButton;

public abstract class JcDialogBase<T> extends JcSavingDialog {

	private static final long serialVersionUID = 6852739653731981176L;
	
	
	protected JcDialogBase () {		
		final Box y = Box.createVerticalBox();
		
		// This runs from the superclass constructor, so the subclass's field initializers have not
		// run yet when it fills the box.
		addGuiElements(y);		
		final Box x = Box.createHorizontalBox();
		//OK
		x.add(Box.createHorizontalGlue());
		x.add(new GJcButton("OK") {
			private static final long serialVersionUID = 5285118166525809991L;

			@Override
			protected void action() {
				btnOK_Click();
			}			
		});
		x.add(Box.createHorizontalStrut(10));
		x.add(new GJcButton("Cancel") {
			private static final long serialVersionUID = -43147158940815508L;

			@Override
			protected void action() {
				btnCancel_Click();
			}			
		});
		
		y.add(Box.createVerticalGlue());
		y.add(x);
		
		this.add(y);
		
		this.afterAdd();		
	}
	
	
	protected void afterAdd() {}
	
	abstract protected void addGuiElements(Box pAddToHere);
	
	protected void btnOK_Click() {
		this.jcDialogBase_btnOK_Click();
		this.dispose();
	}

	protected void btnCancel_Click() {
		this.jcDialogBase_btnCancel_Click();
		this.dispose();
	}
	
	protected abstract void jcDialogBase_btnOK_Click();
	protected abstract void jcDialogBase_btnCancel_Click();
	
	
	
}
