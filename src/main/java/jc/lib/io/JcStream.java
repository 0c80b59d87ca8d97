/*
 * Stream utilities: Java object serialization to and from files, whole-stream reads delegated to
 * JcInputStreamS, factories for JcStreamTransfer, and copying an exact number of bytes. The
 * runTransfer overloads build a transfer with the own-thread flag false, call its runTransfer
 * directly, and return its long result.
 */
package jc.lib.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import jc.lib.io.stream.data.JcInputStreamS;
import jc.lib.java.JcBuffer;

public class JcStream {

	public static final int END_OF_FILE = -1;

	/**
	 * Closing the ObjectInputStream also closes fis. The finally block still closes fis if the
	 * constructor or readObject throws.
	 */
	public static Object loadObjectFromFile(String pFileName) throws IOException, ClassNotFoundException {
		final FileInputStream fis = new FileInputStream(pFileName);
		try {
			final ObjectInputStream ois = new ObjectInputStream(fis);
			final Object ret = ois.readObject();
			ois.close();
			return ret;
		} finally {
			fis.close();
		}
	}

	public static void saveObjectToFile(String pFileName, Object pObject) throws IOException {
		final FileOutputStream fos = new FileOutputStream(pFileName);
		try {
			// Closing the ObjectOutputStream flushes the serialized object to the file before the
			// finally block closes fos.
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(pObject);
			oos.close();
		} finally {
			fos.close();
		}
	}

	public static String readAllToString(InputStream pInputStream) throws IOException {
		return JcInputStreamS.readAllToString(pInputStream);
	}

	public static byte[] readAllToByteArray(InputStream pInputStream) throws IOException {
		return JcInputStreamS.readAllToByteArray(pInputStream);
	}

	public static JcStreamTransfer createTransfer(InputStream pIn, OutputStream pOut, int pNotifyBytes, JcStreamTransfer.IJcStreamTransferListener pListener, boolean pStartInOwnThread, boolean pAutoClose, boolean pFlushOften) {
		return new JcStreamTransfer(pIn, pOut, pNotifyBytes, pListener, pStartInOwnThread, pAutoClose, pFlushOften);
	}

	public static long runTransfer(InputStream pIn, OutputStream pOut) {
		// Defaults: notify count 0, no listener, no auto-close and no frequent flushing.
		return runTransfer(pIn, pOut, 0, null, false, false);
	}

	public static long runTransfer(InputStream pIn, OutputStream pOut, int pNotifyBytes, JcStreamTransfer.IJcStreamTransferListener pListener, boolean pAutoClose, boolean pFlushOften) {
		return new JcStreamTransfer(pIn, pOut, pNotifyBytes, pListener, false, pAutoClose, pFlushOften).runTransfer();
	}

	/**
	 * Copies up to pBytes in buf-sized chunks, stopping early if the input ends, and returns the
	 * count actually copied. With pBytes 2500 and a 1024-byte buffer, the reads ask for 1024,
	 * 1024, then 452. The running total is printed to standard output after each chunk, and
	 * neither stream is closed.
	 */
	public static long transferFixedBytes(InputStream pInputStream, OutputStream pOutputStream, long pBytes) throws IOException {
		final byte[] buf = JcBuffer.create(1024);
		long done = 0;
		while (done < pBytes) {
			final long left = pBytes - done;
			final int maxReadSize = (int) Math.min(buf.length, left);
			final int bytes = pInputStream.read(buf, 0, maxReadSize);
			if (bytes == -1)
				break;
			pOutputStream.write(buf, 0, bytes);
			done += bytes;
			System.out.println(done + " done");
		}
		return done;
	}
}
