package jc.lib.io.net.autoupdater.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jc.lib.io.net.autoupdater.server.Application;

/**
 * The remote interface of the update service.
 */
public interface IAutoUpdaterFullProtocol extends Remote
{
	/**
	 * @return the application of that name, or null if the server has none
	 */
	Application getApplication(String pAppName) throws RemoteException;

	/**
	 * @return the port to download the application's file from, or null on failure
	 */
	Integer getPortForDownload(String pAppName) throws RemoteException;
}
