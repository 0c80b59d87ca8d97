/*
 * Hashes a file by streaming its content through a MessageDigest in 8192-byte chunks. After each
 * chunk the optional listener hears the bytes done so far against the file length. The finished
 * digest is turned into two lowercase hex digits per byte.
 */
package jc.lib.math.conversion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jc.lib.java.JcBuffer;

/**
 * Hash values of files.
 */
public class JcHasher {

	public enum EhashMode {
		MD5("MD5");

		public final String mAlgorithm;

		EhashMode(final String pAlgorithm) {
			mAlgorithm = pAlgorithm;
		}
	}

	/**
	 * Hears how far hashing a file has got.
	 */
	public interface IJcHasherListener {
		public void iJcHasher_progress(long pBytesDone, long pBytesTotal);
	}

	private static final int BUFFER_SIZE = 8192;

	private JcHasher() {}

	/**
	 * @param pListener may be null
	 * @return the hash of the file's content as lowercase hex digits
	 */
	public static String getFileHash(final File pFile, final EhashMode pMode, final IJcHasherListener pListener) throws IOException {
		final MessageDigest md;
		try {
			md = MessageDigest.getInstance(pMode.mAlgorithm);
		} catch (final NoSuchAlgorithmException e) {
			// Every Java platform must support MD5, so a missing algorithm is turned into an
			// unchecked error rather than a checked one.
			throw new IllegalStateException(e);
		}

		// The length is read once, before hashing starts; if the file changes meanwhile, the final
		// count can end above or below this total.
		final long total = pFile.length();
		long done = 0;
		try (final FileInputStream fis = new FileInputStream(pFile)) {
			final byte[] buf = JcBuffer.create(BUFFER_SIZE);
			int read;
			while ((read = fis.read(buf)) != -1) {
				md.update(buf, 0, read);
				done += read;
				if (pListener != null) pListener.iJcHasher_progress(done, total);
			}
		}

		final StringBuilder sb = new StringBuilder();
		for (final byte b : md.digest()) {
			// The mask turns a negative byte such as -1 into 255, which prints as ff rather than
			// as a sign-extended value.
			sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
		}
		return sb.toString();
	}

}
