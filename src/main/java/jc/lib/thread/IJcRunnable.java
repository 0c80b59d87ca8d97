package jc.lib.thread;

/**
 * A Runnable that can start itself in a thread of its own and be stopped.
 */
public interface IJcRunnable extends Runnable {

	/**
	 * Starts run() in a new thread.
	 * @return the thread started
	 */
	public Thread runInNewThread();

	/**
	 * Asks the running code to end after its current run.
	 */
	public void shutDown();

	/**
	 * Ends the running code as soon as possible.
	 */
	public void terminate();

}
