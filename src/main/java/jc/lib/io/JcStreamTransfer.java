package jc.lib.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import jc.lib.java.JcBuffer;
import jc.lib.thread.JcThread;

/**
 * Copies everything from an input stream to an output stream, in the calling thread or in one of
 * its own.
 */
public class JcStreamTransfer {

	/**
	 * Hears about the progress of a transfer.
	 */
	public interface IJcStreamTransferListener {
		/**
		 * Called each time another pNotifyBytes bytes have been copied.
		 */
		public void iJcStreamTransfer_progress(JcStreamTransfer pTransfer, long pBytesDone);

		/**
		 * Called once after all bytes have been copied.
		 */
		public void iJcStreamTransfer_end(JcStreamTransfer pTransfer, long pBytesDone);
	}

	private static final int BUFFER_SIZE = 8192;

	private final InputStream					mIn;
	private final OutputStream					mOut;
	private final int							mNotifyBytes;
	private final IJcStreamTransferListener		mListener;
	private final boolean						mAutoClose;
	private final boolean						mFlushOften;

	/**
	 * @param pNotifyBytes the listener hears progress after each this many bytes; 0 for no progress
	 * @param pListener may be null
	 * @param pStartInOwnThread if true, runTransfer() is started in a new thread right away
	 * @param pAutoClose if true, both streams are closed when the transfer ends
	 * @param pFlushOften if true, the output is flushed after every write
	 */
	public JcStreamTransfer(final InputStream pIn, final OutputStream pOut, final int pNotifyBytes, final IJcStreamTransferListener pListener, final boolean pStartInOwnThread, final boolean pAutoClose, final boolean pFlushOften) {
		mIn = pIn;
		mOut = pOut;
		mNotifyBytes = pNotifyBytes;
		mListener = pListener;
		mAutoClose = pAutoClose;
		mFlushOften = pFlushOften;
		if (pStartInOwnThread) JcThread.start(this, new Runnable() {
			@Override
			public void run() {
				runTransfer();
			}
		});
	}

	/**
	 * Copies until the input ends.
	 * @return the number of bytes copied
	 * @throws UncheckedIOException if reading or writing fails
	 */
	public long runTransfer() {
		final byte[] buf = JcBuffer.create(BUFFER_SIZE);
		long done = 0;
		long sinceNotify = 0;
		try {
			while (true) {
				final int read = mIn.read(buf);
				if (read == JcStream.END_OF_FILE) break;
				mOut.write(buf, 0, read);
				if (mFlushOften) mOut.flush();
				done += read;
				sinceNotify += read;
				if (mListener != null && mNotifyBytes > 0 && sinceNotify >= mNotifyBytes) {
					sinceNotify = 0;
					mListener.iJcStreamTransfer_progress(this, done);
				}
			}
			mOut.flush();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (mAutoClose) JcCloser.close(mIn, mOut);
		}
		if (mListener != null) mListener.iJcStreamTransfer_end(this, done);
		return done;
	}

}
