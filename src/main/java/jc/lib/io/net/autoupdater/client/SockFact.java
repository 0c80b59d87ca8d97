/*
 * Builds RMI client sockets that connect with a time limit: createSocket makes an unconnected
 * socket and connects it itself, so a host that never answers fails after
 * AutoUpdater.MAX_CONN_TO_MS.
 */
package jc.lib.io.net.autoupdater.client;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Client sockets for RMI that give up connecting after AutoUpdater.MAX_CONN_TO_MS.
 */
public class SockFact implements RMIClientSocketFactory, Serializable
{
	private static final long serialVersionUID = 8613376437296870183L;

	@Override
	public Socket createSocket(final String pHost, final int pPort) throws IOException
	{
		final Socket ret = new Socket();
		// If the time limit runs out, connect throws a SocketTimeoutException, which reaches the
		// RMI caller as an IOException.
		ret.connect(new InetSocketAddress(pHost, pPort), AutoUpdater.MAX_CONN_TO_MS);
		return ret;
	}
}
