/*
 * Wraps one TCP socket with data streams so that both ends can exchange big-endian ints and longs,
 * raw bytes and length-prefixed strings. Each constructor opens or adopts a socket and builds the
 * input and output streams once, and each read or write method then goes straight to those
 * streams. writeString and readString frame a string as a four-byte byte count followed by the
 * bytes, so both peers must use this pair for the framing to match.
 */
package jc.lib.io.net;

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

import jc.lib.io.JcCloser;

/***********************************************
 * This does some base socket communication<br><br>
 * 
 *
 ***********************************************/
public class JcSocket implements Closeable
{
	final Socket			mSock;
	final DataInputStream	mIn;
	final DataOutputStream	mOut;
	
	public JcSocket(final String pHost, final int pPort) throws UnknownHostException, IOException
	{
		this.mSock = new Socket(pHost, pPort);
		this.mIn = new DataInputStream(this.mSock.getInputStream());
		this.mOut = new DataOutputStream(this.mSock.getOutputStream());
	}
	/**
	 * The read timeout is set before connecting, so it already applies to the first read, while
	 * connect waits at most pConnToutMs; under the Socket API a zero for either value means no
	 * limit.
	 */
	public JcSocket(final String pHost, final int pPort, final int pConnToutMs, final int pIoToutMs) throws UnknownHostException, IOException 
	{
		this.mSock = new Socket();
		this.mSock.setSoTimeout(pIoToutMs);
		final InetSocketAddress adr = new InetSocketAddress(pHost, pPort);
		this.mSock.connect(adr, pConnToutMs);
		this.mIn = new DataInputStream(this.mSock.getInputStream());
		this.mOut = new DataOutputStream(this.mSock.getOutputStream());
	}
	/**
	 * Builds the streams through the adopting constructor, then sets the read timeout on the given
	 * socket.
	 */
	public JcSocket(final Socket pSock, final int pIoToutMs) throws UnknownHostException, IOException
	{
		this(pSock);
		this.mSock.setSoTimeout(pIoToutMs);
	}
	public JcSocket(final Socket pSock) throws UnknownHostException, IOException
	{
		this.mSock = pSock;
		this.mIn = new DataInputStream(this.mSock.getInputStream());
		this.mOut = new DataOutputStream(this.mSock.getOutputStream());
	}
	
	public void setTimeOut(final int pMs)
	{
		try {
			// Rounds milliseconds up to whole seconds, e.g. 1500 gives 2 and 1 gives 1. If either
			// option cannot be set, the SocketException is dropped and callers get no sign of it.
			this.mSock.setSoLinger(true, (int) ((pMs + 999L) / 1000)); // linger time is in seconds
			this.mSock.setSoTimeout(pMs);
		} catch (final SocketException e) {}
	}
	public void writeString(final String pString) throws IOException
	{
		// Encodes with the platform default charset, which readString also uses to decode. The int
		// prefix counts bytes, not characters.
		final byte[] bytes = pString.getBytes();
		this.writeInt(bytes.length);
		this.write(bytes);
	}
	public String readString() throws IOException
	{
		final int len = this.readInt();
		if (len < 0) throw new IOException("Invalid string length: " + len);
		// reads in chunks, so a large length from the peer does not allocate the whole buffer up front
		final byte[] chunk = new byte[Math.min(len, 8192)];
		final ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
		int done = 0;
		while (done < len)
		{
			final int read = this.mIn.read(chunk, 0, Math.min(chunk.length, len-done));
			// Returns null when the stream ends before len bytes have arrived, e.g. after 100 of
			// 300. A length of 0 gives an empty string instead, so callers can tell the two cases
			// apart.
			if (read == -1) return null;
			buf.write(chunk, 0, read);
			done += read;
		}
		return new String(buf.toByteArray());
	}
	public int read() throws IOException
	{
		return this.mIn.read();
	}
	public int read(final byte[] rBuf) throws IOException
	{
		return this.mIn.read(rBuf);
	}
	public int read(final byte[] rBuf, final int pOffset, final int pLength) throws IOException
	{
		return this.mIn.read(rBuf, pOffset, pLength);
	}
	public void write(final byte pByte) throws IOException
	{
		this.mOut.write(pByte);
	}
	public void write(final byte[] pBuf) throws IOException
	{
		this.mOut.write(pBuf);
	}
	public void write(final byte[] pBuf, final int pOffset, final int pLength) throws IOException
	{
		this.mOut.write(pBuf, pOffset, pLength);
	}

	@Override
	public void close()
	{
		JcCloser.close(this.mIn, this.mOut, this.mSock);
	}
	public OutputStream getOutputStream()
	{
		return this.mOut;
	}
	public void writeInt(final int pIntValue) throws IOException {
		this.mOut.writeInt(pIntValue);
	}
	public int readInt() throws IOException
	{
		return this.mIn.readInt();
	}
	public void writeLong(final long pLongValue) throws IOException {
		this.mOut.writeLong(pLongValue);
	}
	public long readLong() throws IOException {
		return this.mIn.readLong();
	}
}
