/*
 * Maps aliases to JcDbDataBase instances and holds their keep-alive threads; the default instance
 * is the one JcDbDataBase registers with when auto keep-alive is set.
 */
package jc.lib.container.db.simplest;

import java.util.LinkedList;
import java.util.TreeMap;

public class JcDbManager {

	private static final JcDbManager _defaultManager = new JcDbManager();

	public static final JcDbManager getDefaultDbManager() {
		return _defaultManager;
	}

	private final TreeMap<String, JcDbDataBase> mMap = new TreeMap<String, JcDbDataBase>();
	private final LinkedList<JcDbKeepAliveThread> mKeepAliveThreads = new LinkedList<JcDbKeepAliveThread>();

	/**
	 * Returns the database previously stored under pAlias, or null; the replaced database's
	 * keep-alive thread is not stopped here.
	 */
	public JcDbDataBase addDataBase(final JcDbDataBase pDB, final String pAlias, final boolean pKeepAlive) {
		if (pKeepAlive) {
			final JcDbKeepAliveThread t = new JcDbKeepAliveThread(pDB);
			mKeepAliveThreads.add(t);
		}
		return mMap.put(pAlias, pDB);
	}

	public JcDbDataBase getDbByAlias(final String pAlias) {
		final JcDbDataBase tmp = mMap.get(pAlias);
		// Unknown aliases and closed databases both give null.
		if (tmp != null && !tmp.isClosed()) return tmp;
		return null;
	}

}
