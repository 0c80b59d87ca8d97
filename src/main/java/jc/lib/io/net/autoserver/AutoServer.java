/*
 * Listens on a port and, on a background thread, accepts connections one after another, wraps each
 * in a JcSocket and hands it with the receiver to a new Connection. IOExceptions from accept are
 * dropped and the loop goes on. stop clears the flag and closes the server socket, so a blocked
 * accept throws and the loop ends.
 */
package jc.lib.io.net.autoserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import jc.lib.io.JcSocket;
import jc.lib.thread.JcThread;

public class AutoServer
{
	public interface IConnectionReceiver
	{
		void iConnectionReceiver_newConnection(JcSocket pSocket);
	}

	final ServerSocket mSock;
	final IConnectionReceiver mConnRec;
	private volatile boolean mMayRun;

	public AutoServer(final int pPort, final IConnectionReceiver pConnRec) throws IOException
	{
		this.mSock = new ServerSocket(pPort);
		this.mConnRec = pConnRec;
		// Set before the start, so a stop that comes before the thread runs is not undone.
		this.mMayRun = true;
		JcThread.start(this, new Runnable() { @Override public void run() { AutoServer.this.running(); } });
	}
	protected void running()
	{
		while (this.mMayRun)
			try {
				final Socket s = this.mSock.accept();
				final JcSocket js = new JcSocket(s);
				new Connection(js, this.mConnRec);
			} catch (final IOException e) {}
	}
	public void stop()
	{
		this.mMayRun = false;
		try {
			this.mSock.close();
		} catch (final IOException e) {}
	}
}
