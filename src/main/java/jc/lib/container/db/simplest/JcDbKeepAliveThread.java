/*
 * Pings one JcDbDataBase every PERIOD_MS on its own thread so an idle connection stays in use. The
 * constructor hooks a close listener into the database and starts the thread. Closing the database
 * calls db_beforeClose, which clears mMayRun and interrupts the thread so the loop ends.
 */
package jc.lib.container.db.simplest;

import java.util.Date;

import jc.lib.data.EJcDeniability;
import jc.lib.thread.JcThread;

final class JcDbKeepAliveThread {

	public static final int PERIOD_MS = 600000; // 10 min

	private final JcDbDataBase mDB;
	private volatile boolean mMayRun;
	private Thread mThread;

	public JcDbKeepAliveThread(final JcDbDataBase pDB) {
		this.mDB = pDB;
		mDB.addListener(new IJcDbDataBaseListener() {
			@Override
			public EJcDeniability iJcDbDataBaseListener_beforeClose(final JcDbDataBase pDataBase) {
				return db_beforeClose(pDataBase);
			}
		});
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				runThread();
			}
		});
		mThread.setName(getClass().getSimpleName() + " for " + mDB.getDbName());
		// Set before the start, so a close that comes before the thread runs is not undone.
		mMayRun = true;
		mThread.start();
	}

	protected void runThread() {
		while (mMayRun) {
			JcThread.sleep(PERIOD_MS);
			// The flag is checked again after sleeping, so a close during the sleep triggers no
			// further ping.
			if (!mMayRun) continue;
			if (mDB.sendKeepAlive()) System.out.println("[" + new Date() + "]\tkeep-alive sent successfully to: " + mDB);
			else System.err.println("Could not send keepalive to DB: " + mDB + " at " + new Date());
		}
	}

	protected EJcDeniability db_beforeClose(final JcDbDataBase pDB) {
		// Never vetoes the close; it only stops this thread when the closing database is its own.
		if (pDB == mDB) close();
		return EJcDeniability.NO_CHANGE;
	}

	void close() {
		mMayRun = false;
		mThread.interrupt();
	}

}
