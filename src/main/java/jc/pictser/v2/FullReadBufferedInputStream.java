package jc.pictser.v2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/** Reads data fully from a given InputStream. Then returns the data from memory.
 *
 * Is as fast as the given InputStream is at builing up the packets.
 * Then as fast as the RAM can give the data to you. */
public class FullReadBufferedInputStream extends InputStream {
	
	/** Describes a byte frame read from the given InputStream */
	private static class ByteFrame {
		/**
		 * The array can be longer than mLen, and only its first mLen bytes are data.
		 */
		final byte[] mData;
		final int mLen;
		public ByteFrame(byte[] pData, int pLen) {
			mData = pData;
			mLen = pLen;
		}
	}

	/**
	 * Frames are kept in read order. A consumed frame is removed from the head, so its memory can
	 * be released while reading goes on.
	 */
	private final LinkedList<ByteFrame> mPackets = new LinkedList<ByteFrame>();
	private ByteFrame mCurrentPacket = null;
	private int mCurrentPacketPos = 0;
	private final boolean mIsValid;

	/** Reads data fully from a given InputStream. Then returns the data from memory.
	 *
	 * Is as fast as the given InputStream is at builing up the packets.
	 * Then as fast as the RAM can give the data to you.
	 * Stops early and marks the stream invalid if the action index of pJcPicster2 changes. */
	public FullReadBufferedInputStream(InputStream pIS, JcPicster2 pJcPicster2, int pActionIndex) throws IOException {
		final int SIZE = 20480;
		for (;;) {
			// Checked before each chunk, so a load that a newer action has replaced stops within
			// one chunk and leaves mIsValid false. Frames already read stay queued.
			if (pJcPicster2 != null && pJcPicster2.getActionIndex() != pActionIndex) {
				mIsValid = false;
				return;
			}
			int avail = pIS.available();
			// available() is only an estimate and may be 0, so each buffer is at least 20480
			// bytes. For example, avail 500 gives a 20480-byte buffer and avail 100000 gives a
			// 100000-byte buffer.
			if (avail < SIZE) avail = SIZE;
			final byte[] buf = new byte[avail];
			final int bytes = pIS.read(buf);
			// Reading ends only at end of stream, so the whole source is held in memory at once.
			if (bytes < 0) break;
			final ByteFrame fb = new ByteFrame(buf, bytes);
			mPackets.add(fb);
		}
		mIsValid = true;
	}

	@Override
	public int read() throws IOException {
		if (!prepareValidPacket()) return -1;
		// The mask keeps the result in 0..255 so that -1 still means end of stream.
		return mCurrentPacket.mData[mCurrentPacketPos++] & 0xFF;
	}

	@Override
	public int read(byte[] pB, int pOff, int pLen) throws IOException {
		int done = 0;
		while (done < pLen) {
			if (!prepareValidPacket()) break;
			final int left = pLen - done;
			// Each copy is bounded by what is left in the current frame and what is left of the
			// request. The loop then continues with the next frame.
			final int max = Math.min(mCurrentPacket.mLen - mCurrentPacketPos, left);
			System.arraycopy(mCurrentPacket.mData, mCurrentPacketPos, pB, pOff + done, max);
			done += max;
			mCurrentPacketPos += max;
		}
		// Returns -1 only when a non-empty request found no byte left; a pLen of 0 returns 0.
		return done == 0 && pLen > 0 ? -1 : done;
	}

	@Override
	public int read(byte[] pBuffer) throws IOException {
		return read(pBuffer, 0, pBuffer.length);
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int available() throws IOException {
		// The remainder of the current frame plus all queued frames. Consumed frames have left the
		// list, so no byte is counted twice.
		int counter = 0;
		if (mCurrentPacket != null) {
			counter += mCurrentPacket.mLen - mCurrentPacketPos;
		}
		for (ByteFrame p:mPackets) counter += p.mLen;
		return counter;
	}

	@Override
	public long skip(long pSkipBytes) throws IOException {
		long left = pSkipBytes;
		while (left > 0) {
			if (!prepareValidPacket()) break;
			long max = Math.min(mCurrentPacket.mLen - mCurrentPacketPos, left);
			mCurrentPacketPos += max;
			left-=max;
		}
		return pSkipBytes - left;
	}


	private boolean prepareValidPacket() {
		// Moves to the next frame when there is none yet or the current one is used up.
		// readNextPacket resets the position to 0.
		if (mCurrentPacket == null || mCurrentPacket.mLen - mCurrentPacketPos < 1) {
			return readNextPacket();
		}
		return true;
	}

	/** Sets the next packet into mCurrentPacket */
	private boolean readNextPacket() {
		mCurrentPacketPos = 0;
		if (mPackets.size() < 1) {
			mCurrentPacket = null;
			return false;
		}
		mCurrentPacket = mPackets.removeFirst();
		return true;
	}

	@Override
	public void close() throws IOException {
		super.close();
	}

	public boolean isValid() {
		return mIsValid;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Loading");

		final FileInputStream fis = new FileInputStream("d:\\x.jpg");
		final FullReadBufferedInputStream frbis = new FullReadBufferedInputStream(fis, null, 0);
		// All data is already in memory here, so the source can be closed before reading.
		fis.close();

		System.out.println("Done");
		System.out.println("Saving");

		final FileOutputStream fos = new FileOutputStream("d:\\y.jpg");
		final byte[] buf = new byte[2048000];
		while(true) {
			final int bytes = frbis.read(buf);
			if (bytes < 1) break;
			fos.write(buf, 0, bytes);
		}
		fos.close();
		System.out.println("All done!");
	}

}
