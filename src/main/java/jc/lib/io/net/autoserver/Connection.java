package jc.lib.io.net.autoserver;

import jc.lib.io.JcSocket;
import jc.lib.thread.JcThread;

/**
 * One accepted connection. Hands its socket to the receiver in a thread of its own, so the server
 * can go on accepting.
 */
public class Connection
{
	private final JcSocket							mSocket;
	private final AutoServer.IConnectionReceiver	mConnRec;

	public Connection(final JcSocket pSocket, final AutoServer.IConnectionReceiver pConnRec)
	{
		this.mSocket = pSocket;
		this.mConnRec = pConnRec;
		JcThread.start(this, new Runnable() { @Override public void run() { Connection.this.mConnRec.iConnectionReceiver_newConnection(Connection.this.mSocket); } });
	}
}
