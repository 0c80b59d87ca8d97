/*
 * Stacks lines from top to bottom in the target container, each line being a JPanel laid out
 * horizontally by JcXLayout. Components added to the target are moved into the current line panel,
 * and adding GL.NEWLINE starts a fresh line. In the demo a1 sits alone, b1 and b2 share a line,
 * the second NEWLINE leaves an empty line, and d1 to d4 share the last one.
 */
package jc.lib.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

import jc.lib.container.queue.JcQueue;
import jc.lib.gui.JcWindowSupport;

public class JcLineLayout extends JcYLayout {
	private static final long serialVersionUID = 3252387966135712142L;
	/**
	 * Every line panel created so far; a line panel added to the target can come back through
	 * addLayoutComponent, and this lookup keeps it out of the current line.
	 */
	private final JcQueue<JPanel> mLines = new JcQueue<>();
	private final Container mTarget;
	private JPanel mCurrentLine;

	/**
	 * The first line is made at once so that components added before any NEWLINE have a line to go
	 * into.
	 */
	public JcLineLayout(final Container pTarget) {
		this.mTarget = pTarget;
		createNextLine(null);
	}

	@Override
	public void addLayoutComponent(final Component pComp, final Object pConstraints) {
		super.addLayoutComponent(pComp, pConstraints);
		if (pComp == GL.NEWLINE)
			createNextLine(pConstraints);
		else if (!this.mLines.contains(pComp))
			this.mCurrentLine.add(pComp);
	}

	private void createNextLine(final Object pConstraints) {
		this.mCurrentLine = new JPanel();
		this.mCurrentLine.setLayout(new JcXLayout());
		this.mLines.addItem(this.mCurrentLine);
		this.mTarget.add(this.mCurrentLine, pConstraints);
	}

	public static void main(final String[] args) {
		final JFrame j = new JFrame();
		JcWindowSupport.activate_CloseOnEscape(j, JcWindowSupport.EDefaultCloseOperation.DISPOSE);
		j.setTitle("JcLineLayout Test");
		j.setLayout(new JcLineLayout(j.getContentPane()));
		j.add(new Label("a1"));
		j.add(GL.NEWLINE);
		j.add(new Label("b1"));
		j.add(new Label("b2"));
		j.add(GL.NEWLINE);
		j.add(GL.NEWLINE);
		j.add(new Label("d1"));
		j.add(new Label("d2"));
		j.add(new Label("d3"));
		j.add(new Label("d4"));
		j.pack();
		j.setBounds(200, 200, 400, 400);
		j.setVisible(true);

	}

}
