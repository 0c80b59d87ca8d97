/*
 * Layout manager that arranges nothing. Each LayoutManager2 callback prints its name and arguments
 * to standard output, and the three size queries return null instead of a size. main puts it on a
 * titled panel holding buttons, glue and a strut, and shows the window. After half a second it
 * prints the bounds of two buttons, so the console shows which callbacks Swing makes and in what
 * order.
 */
package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import jc.lib.gui.JcSavingFrame;
import jc.lib.gui.JcWindowSupport;

public class JcTestFunCallLayout implements LayoutManager2 {

	@Override
	public void addLayoutComponent(String name, Component comp) {
		System.out.println("JcLineLayout.addLayoutComponent(Str,Comp) " + name + " " + comp);

	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// Because this is a LayoutManager2, every add in main ends here, the plain ones with null
		// constraints.
		System.out.println("JcLineLayout.addLayoutComponent(Comp,Constr) " + comp + " " + constraints);

	}

	@Override
	public void layoutContainer(Container parent) {
		// Sets no bounds, so the children keep whatever bounds they had when added.
		System.out.println("JcLineLayout.layoutContainer(Cont) " + parent);

	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		System.out.println("JcLineLayout.minimumLayoutSize(Cont) " + parent);
		return null;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		System.out.println("JcLineLayout.preferredLayoutSize(Cont) " + parent);
		return null;
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		System.out.println("JcLineLayout.removeLayoutComponent(Comp) " + comp);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		System.out.println("JcLineLayout.getLayoutAlignmentX(Cont) " + target);
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		System.out.println("JcLineLayout.getLayoutAlignmentY(Cont) " + target);
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
		System.out.println("JcLineLayout.invalidateLayout(Cont) " + target);

	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		System.out.println("JcLineLayout.maximumLayoutSize(Cont) " + target);
		return null;
	}

	public static void main(String[] args) {
		JcSavingFrame f = new JcSavingFrame();
		f.setSize(300, 200);
		JcWindowSupport.activate_CloseOnEscape(f, WindowConstants.DISPOSE_ON_CLOSE);
		f.setTitle("JcTestFunCallLayout");

		JPanel p = new JPanel();
		p.setBorder(new TitledBorder("dasdas"));
		p.setLayout(new JcTestFunCallLayout());
		JButton b1, b2;
		p.add(b1 = new JButton("1"));
		p.add(Box.createVerticalGlue());
		p.add(new JButton("2"));
		p.add(Box.createVerticalStrut(10));
		p.add(b2 = new JButton("3"));
		// This manager never reads component alignment, so the value changes no placement here.
		b2.setAlignmentX(0.7f);
		p.add(Box.createVerticalGlue());
		p.add(new JButton("4"));
		// The name reaches the manager as the constraints object of addLayoutComponent(Component,
		// Object), not through the String overload.
		p.add("Jockl", new JButton("Hans"));

		f.add(p);
		f.setVisible(true);

		// Waits so the shown window has had time to lay out before the bounds are read.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {}

		System.out.println("b1: " + b1.getBounds());
		System.out.println("b2: " + b2.getBounds());

	}

}
