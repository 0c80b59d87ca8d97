package jc.lib.thread;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JcThread implements IJcRunnable{

	/**
	 * Threads currently inside sleepManaged; interruptManagedSleeps wakes them.
	 */
	private static ConcurrentLinkedQueue<Thread> _sleepingThread = new ConcurrentLinkedQueue<>();

	/**
	 * Equivalent to Thread.sleep(pMS). No Try/Catch needed.
	 * 
	 * @param pMS - amount to sleep in ms
	 */
	public static void sleep (final int pMS) {
		sleep ((long)pMS);
	}

	/**
	 * Equivalent to Thread.sleep(pMS). No Try/Catch needed.
	 * 
	 * @param pMS - amount to sleep in ms
	 */
	public static void sleep (final long pMS) {
		// An interrupt ends the sleep early and is swallowed; the interrupt flag stays cleared.
		try {
			Thread.sleep(pMS);
		} catch (final InterruptedException e) {
		}
	}

	public static void sleepManaged(final long pMs) {
		final Thread t = Thread.currentThread();
		try { //lets learn some stuff about exception handlers!
			// A thread that is already interrupted returns from the sleep at once.
			_sleepingThread.add(t);
			sleep (pMs);
			_sleepingThread.remove(t);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void interruptManagedSleeps() {
		// Snapshot copy: threads that enter later are not interrupted. A thread that has just left
		// still gets its flag set for its next blocking call.
		final LinkedList<Thread> tmp = new LinkedList<Thread>(_sleepingThread);
		for (final Thread t : tmp) {
			try {
				t.interrupt();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Equivalent to pO.wait(). No Try/Catch needed.
	 * 
	 * @param pO - Object to wait for
	 */
	public static void wait (final Object pO) {
		try {
			// The caller must hold pO's monitor, otherwise IllegalMonitorStateException is thrown.
			// An interrupt returns silently.
			pO.wait();
		} catch (final InterruptedException e) {
		}
	}


	/**
	 * Starts a Runnable in a new Thread.
	 * Thread name will be set to pName
	 * @param pRunnable
	 * @return
	 */
	public static Thread start (final Runnable pRunnable, final String pName) {
		return start(pName, pRunnable);
	}

	/**
	 * Starts a Runnable in a new Thread.
	 * Thread name will be set to pInObj.getClass().getSimpleName()
	 * @param pInObj - the instance to get the name from
	 * @param pRunnable - the runnable implemented in pInObj
	 * @return
	 */
	public static Thread start (final Object pInObj, final Runnable pRunnable) {
		return start (pInObj.getClass().getSimpleName(), pRunnable);
	}

	/**
	 * Starts a Runnable in a new Thread.
	 * Thread name will be set to pName
	 * @param pName - name for the thread
	 * @param pRunnable - run() method will be invoked in the new thread
	 * @return
	 */
	public static Thread start (final String pName, final Runnable pRunnable) {
		final Thread t = new Thread (pRunnable);
		t.setName(pName);
		t.start();
		return t;
	}

	/**
	 * Shuts down the appliation in pWaitTimeMs ms.
	 * @param pWaitTimeMs - time to wait until system exit.
	 */
	public static void shutDown(final int pWaitTimeMs) {
		start(new Runnable() {
			@Override
			public void run() {
				// Zero or negative exits immediately, but still on the new thread.
				if (pWaitTimeMs > 0)
					sleep(pWaitTimeMs);
				System.exit(0);
			}
		}, "JcThread.shutDown()");
	}

	/**
	 * Prints info about invoking code line
	 * to terminal.
	 */
	public static void printHere() {
		printHere(2);
	}

	/**
	 * Pritns info about invoking code line
	 * to terminal.
	 */
	public static void printHere(final int offset) {
		System.err.println(getHere(offset));
	}

	 /**
	  * 
	  * @param pOffset 0 means where getHere was called, 1 means the caller of that, etc.
	  * @return
	  */
	public static StackTraceElement getHere(final int pOffset) {
		return Thread.currentThread().getStackTrace()[2+pOffset];
	}

	/**
	 * Prints infos about invoking code line
	 * to terminal.
	 */
	public static void printHere(final String pString) {
		System.out.println(pString);
		printHere(2);
	}

	/**
	 * Created once per instance. A second runInNewThread throws IllegalThreadStateException, since
	 * a Thread starts only once.
	 */
	private final Thread		mThread;
	private IJcThreadListener	mRunnable;
	private boolean				mAutoLoop;
	protected volatile boolean	mMayRun;


	public JcThread () {
		mThread = new Thread (this);
		mThread.setName("JcThread");
	}

	public JcThread (final String pName) {
		this();
		setName (pName);
	}

	public JcThread (final IJcThreadListener pRunnable) {
		this();
		mRunnable = pRunnable;
	}

	public JcThread (final IJcThreadListener pRunnable, final String pName) {
		this(pRunnable);
		setName (pName);
	}

	public JcThread (final IJcThreadListener pRunnable, final String pName, final boolean pAutoLoop, final boolean pAutoStart) {
		this (pRunnable, pName);
		setAutoLoop(pAutoLoop);
		if (pAutoStart)
			runInNewThread();
	}

	public void setRunnable (final IJcThreadListener pRunnable) {
		// Null is ignored and the previous runnable stays.
		if (pRunnable != null)
			mRunnable = pRunnable;
	}

	public void setRunnable (final IJcThreadListener pRunnable, final boolean pAutoStart) {
		if (pRunnable != null) {
			mRunnable = pRunnable;
			if (pAutoStart)
				runInNewThread();
		}
	}

	public void setName (final String pName) {
		mThread.setName (pName);
	}

	public void setAutoLoop (final boolean pAutoLoop) {
		mAutoLoop = pAutoLoop;
	}

	public void runInNewThread (final IJcThreadListener pRunnable, final boolean pAutoLoop, final String pName) {
		setName (pName);
		setAutoLoop (pAutoLoop);
		setRunnable (pRunnable);
		runInNewThread();
	}

	@Override
	public void run() {
		// Always runs once, even with auto loop off or after shutDown.
		mRunnable.iJcThread_run(this);

		while (mAutoLoop && mMayRun)
			mRunnable.iJcThread_run(this);

		// Skipped if iJcThread_run throws.
		mRunnable.iJcThread_end(this);
	}

	@Override
	public Thread runInNewThread() {
		if (mRunnable == null)
			throw new IllegalStateException("Runnable is not set yet!");
		// Set before start so the loop condition holds for the new thread.
		mMayRun = true;
		mThread.start();
		return mThread;
	}

	/**
	 * Lets the auto loop end after the current run.
	 */
	@Override
	public void shutDown () {
		mMayRun = false;
	}

	@Override
	public void terminate () {
		shutDown();
		synchronized (mThread) {
			// Wakes threads waiting on mThread's monitor. The current run still finishes.
			mThread.notifyAll();
		}
	}

	/** Interface for creating Runnables.
	 */
	public interface IJcThreadListener{

		/** Called once, and repeatedly while auto loop is on.
		 */
		public void iJcThread_run (JcThread pThread);

		/** Will be called after last Run().
		 */
		public void iJcThread_end (JcThread pThread);
	}
}
