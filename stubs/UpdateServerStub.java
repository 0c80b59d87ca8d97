/*
 * Stand-in for the update server that AutoUpdater asks (the real one is not part of this project).
 * Serves the files of one folder over RMI on this machine only (loopback):
 * getApplication(name) answers name, version, size and MD5 of the file of that name, or null when
 * versions.properties in the folder does not list the name (name=version, one a line);
 * getPortForDownload(name) opens a port that sends the file's bytes to one connection.
 *
 * Start from the project root after building:
 *   java -cp target/classes stubs/UpdateServerStub.java <folder>
 * Prints "ready" when the service is bound, then runs until killed.
 */

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jc.lib.io.net.JcNetInfos;
import jc.lib.io.net.autoupdater.server.Application;
import jc.lib.io.net.autoupdater.shared.IAutoUpdaterFullProtocol;
import jc.lib.math.conversion.JcHasher;

public class UpdateServerStub implements IAutoUpdaterFullProtocol
{
	static final InetAddress	LOOPBACK	= InetAddress.getLoopbackAddress();

	// held here so neither is collected while the server runs
	static UpdateServerStub		sServer;
	static Registry				sRegistry;

	private final File			mFolder;

	public UpdateServerStub(final File pFolder)
	{
		this.mFolder = pFolder;
	}

	private Properties versions() throws IOException
	{
		final Properties ret = new Properties();
		try (final Reader r = new FileReader(new File(this.mFolder, "versions.properties"))) {
			ret.load(r);
		}
		return ret;
	}

	@Override
	public Application getApplication(final String pAppName) throws RemoteException
	{
		try {
			final String version = this.versions().getProperty(pAppName);
			if (version == null) return null;
			final File file = new File(this.mFolder, pAppName);
			final String md5 = JcHasher.getFileHash(file, JcHasher.EhashMode.MD5, null);
			return new Application(pAppName, Integer.valueOf(version.trim()), Long.valueOf(file.length()), md5);
		} catch (final IOException e) {
			throw new RemoteException("Cannot read " + pAppName, e);
		}
	}

	@Override
	public Integer getPortForDownload(final String pAppName) throws RemoteException
	{
		final File file = new File(this.mFolder, pAppName);
		try {
			if (this.versions().getProperty(pAppName) == null) return null;
			final ServerSocket ss = new ServerSocket(0, 1, LOOPBACK);
			ss.setSoTimeout(60000);
			final Thread t = new Thread(() -> {
				try (ss; Socket s = ss.accept()) {
					Files.copy(file.toPath(), s.getOutputStream());
				} catch (final IOException e) {
					e.printStackTrace();
				}
			});
			t.setDaemon(true);
			t.start();
			return Integer.valueOf(ss.getLocalPort());
		} catch (final IOException e) {
			throw new RemoteException("Cannot serve " + pAppName, e);
		}
	}

	public static void main(final String[] pArgs) throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "localhost");
		final RMIServerSocketFactory ssf = pPort -> new ServerSocket(pPort, 50, LOOPBACK);
		sServer = new UpdateServerStub(new File(pArgs[0]));
		sRegistry = LocateRegistry.createRegistry(JcNetInfos.AUTO_UPDATER_PORT, null, ssf);
		sRegistry.bind(JcNetInfos.AUTO_UPDATER_SERVICE_NAME, UnicastRemoteObject.exportObject(sServer, 0, null, ssf));
		System.out.println("ready");
	}
}
