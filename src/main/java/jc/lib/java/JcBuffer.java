package jc.lib.java;

/**
 * Creates buffers.
 */
public class JcBuffer {

	private JcBuffer() {}

	/**
	 * @return a new byte buffer of pSize bytes
	 */
	public static byte[] create(final int pSize) {
		return new byte[pSize];
	}

}
