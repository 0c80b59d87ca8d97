package jc.lib.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Wraps the Graphics a panel paints on; setGraphics rebinds it for each paint.
 */
public class JcGraphics {

	private Graphics mGraphics;

	public JcGraphics(final Graphics pGraphics) {
		this.mGraphics = pGraphics;
	}

	public void setGraphics(final Graphics pGraphics) {
		this.mGraphics = pGraphics;
	}

	/**
	 * Switches on antialiasing and quality rendering, including bicubic image interpolation.
	 */
	public static void setMaxQuality(final Graphics2D pG) {
		pG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pG.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		pG.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		pG.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		pG.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		pG.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		pG.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	}

}
