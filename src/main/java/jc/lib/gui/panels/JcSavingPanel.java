/*
 * Panel holding settings keyed by a subclass's class and an optional tag, with an optional titled
 * border. It calls panel_close when it or an ancestor is removed or hidden.
 */
package jc.lib.gui.panels;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jc.lib.session.JcSettings;

public class JcSavingPanel extends JPanel {
	private static final long	serialVersionUID	= -6983181851689806688L;

	/**
	 * Assigned before any subclass constructor body runs, so subclasses can read it there.
	 */
	protected final JcSettings	mSettings;

	public JcSavingPanel(Class<?> pChild) {
		this(pChild, null, null);
	}

	public JcSavingPanel(Class<?> pChild, String pTitle, String pTag) {
		mSettings = new JcSettings(pChild, pTag);
		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent pEvent) {
				panel_close();
			}

			@Override
			public void ancestorMoved(AncestorEvent pEvent) {}

			@Override
			public void ancestorAdded(AncestorEvent pEvent) {}
		});
		if (pTitle != null)
			setBorder(new TitledBorder(pTitle));
	}

	protected void panel_close() {}
}
