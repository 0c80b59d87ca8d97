/*
 * Wraps a TCP Socket in DataInputStream and DataOutputStream. It offers raw byte reads and writes,
 * big-endian int and long values, and length-prefixed strings. writeString sends an int byte count
 * followed by the bytes in the platform default charset, and readString reads that frame back, so
 * text decodes as sent only when both ends share that charset. The constructors either connect,
 * optionally with separate connect and read timeouts, or wrap an already connected Socket. close
 * shuts both streams, then the socket.
 */
package jc.lib.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class JcSocket implements Closeable {
	final Socket				mSock;
	final DataInputStream		mIn;
	final DataOutputStream		mOut;

	public JcSocket(String pHost, int pPort) throws UnknownHostException, IOException {
		mSock = new Socket(pHost, pPort);
		mIn = new DataInputStream(mSock.getInputStream());
		mOut = new DataOutputStream(mSock.getOutputStream());
	}

	/**
	 * The read timeout is set before connecting. pConnToutMs bounds only the connect, and
	 * pIoToutMs bounds each later blocking read, where 0 means no limit.
	 */
	public JcSocket(String pHost, int pPort, int pConnToutMs, int pIoToutMs) throws UnknownHostException, IOException {
		mSock =  new Socket();
		mSock.setSoTimeout( pIoToutMs );
		final InetSocketAddress adr = new InetSocketAddress(pHost, pPort );
		mSock.connect( adr, pConnToutMs);
		mIn = new DataInputStream(mSock.getInputStream());
		mOut = new DataOutputStream(mSock.getOutputStream());
	}

	public JcSocket(Socket pSock, int pIoToutMs) throws UnknownHostException, IOException {
		this(pSock);
		mSock.setSoTimeout(pIoToutMs);
	}

	public JcSocket(Socket pSock) throws UnknownHostException, IOException {
		mSock = pSock;
		mIn = new DataInputStream(mSock.getInputStream());
		mOut = new DataOutputStream(mSock.getOutputStream());
	}

	/**
	 * Sets both SO_LINGER (in seconds, pMs rounded up) and the read timeout from pMs. A
	 * SocketException is swallowed.
	 */
	public void setTimeOut(int pMs) {
		try {
			mSock.setSoLinger(true, (int) ((pMs + 999L) / 1000));
			mSock.setSoTimeout(pMs);
		} catch (final SocketException e) {}
	}

	public void writeString(String pString) throws IOException {
		final byte[] bytes = pString.getBytes();
		writeInt(bytes.length);
		write(bytes);
	}

	public String readString() throws IOException {
		// Reads in chunks of at most 8192 bytes instead of allocating len bytes up front. For len
		// 20000 each read asks for up to 8192 bytes, then at most the 3616 that remain. len 0
		// returns "" without reading. A negative length raises IOException, and an end of stream
		// before len bytes returns null.
		final int len = readInt();
		if (len < 0)
			throw new IOException("Invalid string length: " + len);
		final byte[] chunk = new byte[Math.min(len, 8192)];
		final ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
		for (int done = 0; done < len;) {
			final int read = mIn.read(chunk, 0, Math.min(chunk.length, len - done));
			if (read == -1)
				return null;
			buf.write(chunk, 0, read);
			done += read;
		}
		return new String(buf.toByteArray());
	}

	public int read() throws IOException {
		return mIn.read();
	}

	public int read(byte[] rBuf) throws IOException {
		return mIn.read(rBuf);
	}

	public int read(byte[] rBuf, int pOffset, int pLength) throws IOException {
		return mIn.read(rBuf, pOffset, pLength);
	}

	public void write(byte pByte) throws IOException {
		mOut.write(pByte);
	}

	public void write(byte[] pBuf) throws IOException {
		mOut.write(pBuf);
	}

	public void write(byte[] pBuf, int pOffset, int pLength) throws IOException {
		mOut.write(pBuf, pOffset, pLength);
	}

	@Override
	public void close() {
		// Streams are closed before the socket. JcCloser ignores errors from closing, so this
		// method never throws.
		JcCloser.close(mIn, mOut, mSock);
	}

	public OutputStream getOutputStream() {
		return mOut;
	}

	public void writeInt(int pIntValue) throws IOException {
		mOut.writeInt(pIntValue);
	}

	public int readInt() throws IOException {
		return mIn.readInt();
	}

	public void writeLong(long pLongValue) throws IOException {
		mOut.writeLong(pLongValue);
	}

	public long readLong() throws IOException {
		return mIn.readLong();
	}

}
