/*
 * Checks that AutoServer passes each accepted connection to the receiver it was given, and that a
 * length-prefixed readString copes with bad lengths. The first test opens two clients against a
 * server on a free port, collects the accepted sockets from a queue and matches the strings sent
 * back to them. The second test drives jc.lib.io.net.JcSocket over a plain ServerSocket pair.
 */
package jc.lib.io.net.autoserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.lib.io.JcSocket;

class AutoServerTest
{
	@Test
	void handsEachConnectionToItsReceiver() throws Exception
	{
		final BlockingQueue<JcSocket> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, so the real one is read back from mSock; the
		// queue is thread-safe because the server adds sockets from its own thread.
		final AutoServer server = new AutoServer(0, received::add);
		final int port = server.mSock.getLocalPort();
		try (JcSocket a = new JcSocket("localhost", port); JcSocket b = new JcSocket("localhost", port)) {
			// Polling with a timeout turns a lost connection into a failed assertNotNull instead
			// of a hung test.
			final JcSocket first = received.poll(5, TimeUnit.SECONDS);
			final JcSocket second = received.poll(5, TimeUnit.SECONDS);
			assertNotNull(first);
			assertNotNull(second);
			first.setTimeOut(5000);
			second.setTimeOut(5000);
			a.writeString("hallo");
			b.writeString("welt");
			// which accepted socket belongs to which client depends on thread timing
			final String one = first.readString();
			final String two = second.readString();
			// The two strings are put in order by their content, so the check passes whichever
			// accepted socket got which client.
			assertEquals("hallo welt", one.equals("hallo") ? one + " " + two : two + " " + one);
			first.close();
			second.close();
		} finally {
			server.stop();
		}
	}

	@Test
	void readStringOfABadLength() throws Exception
	{
		try (ServerSocket ss = new ServerSocket(0); jc.lib.io.net.JcSocket a = new jc.lib.io.net.JcSocket("localhost", ss.getLocalPort());
				jc.lib.io.net.JcSocket b = new jc.lib.io.net.JcSocket(ss.accept())) {
			// A negative length prefix must make readString throw.
			a.writeInt(-1);
			assertThrows(IOException.class, b::readString);
			// a length larger than what arrives before the peer closes
			a.writeInt(Integer.MAX_VALUE);
			a.write("abc".getBytes());
			a.close();
			// The prefix promises far more bytes than the three that arrive before the close, and
			// readString then answers null.
			assertNull(b.readString());
		}
	}
}
