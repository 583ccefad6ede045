package com.dorritec.polnav.noodoesdk.storage;

import android.os.Handler;

/**
 * Class <see cref="PeriodicTimer"/> implements a timer that calls a given
 * <see cref="TickListener"/> delegate periodically.
 */
public class PeriodicTimer extends Handler implements Runnable {

	/**
	 * The time stamp of the last event.
	 */
	private long lastTick;

	/**
	 * The length of the meassured time interval. Given in milliseconds.
	 */
	private int intervalMs;

	/**
	 * The reference to the listener.
	 */
	private TickListener listener;

	/**
	 * Set to true while the timer is stopped.
	 */
	private boolean stopped = true;

	/**
	 * Number of posted runs that have not run yet.
	 */
	private int pendingRuns = 0;

	/**
	 * If set, the listener is notified once right away when the timer is started.
	 */
	private boolean restartPending = false;

	/**
	 * Creates a new PeriodicTimer instance.
	 * 
	 * @param intervalMs
	 *            The length of the timer interval. Given in milliseconds.
	 * @param timerListener
	 *            Reference to the listener class.
	 */
	public PeriodicTimer(int intervalMs, TickListener timerListener) {
		// As a Handler built without a Looper, it runs on the creating thread's Looper.
		this.intervalMs = intervalMs;
		this.listener = timerListener;
	}

	/**
	 * Gets the time stamp of the last event.
	 * 
	 * @return the time stamp of the last event in milliseconds
	 */
	public long getLastTick() {
		return this.lastTick;
	}

	/**
	 * Returns <c>true</c> of the timer was started.
	 * 
	 * @return <c>true</c> if the timer is running
	 */
	public boolean isRunning() {
		return !this.stopped;
	}

	/**
	 * Starts the timer.
	 */
	public void start() {
		// If the timer was already started, ignore this request.
		if (!this.stopped) {
			return;
		}

		this.stopped = false;
		// A run is still queued; because stopped is now false, that run keeps the chain going, so
		// posting again would double the ticks.
		if (this.pendingRuns != 0) {
			return;
		}

		if (this.restartPending) {
			this.listener.onTick(this);
			this.restartPending = false;
		}
		postDelayed(this, this.intervalMs);
		this.pendingRuns++;
	}

	/**
	 * Stops the timer.
	 */
	public void stop() {
		// Only sets the flag. The queued run still fires, records lastTick and then ends the
		// chain.
		this.stopped = true;
	}

	@Override
	public void run() {
		this.pendingRuns--;
		// Updated even when stopped, so it marks the last run, not the last tick delivered.
		this.lastTick = System.currentTimeMillis();
		if (this.stopped) {
			return;
		}

		// The next run is posted after the listener returns, so the gap is interval plus tick
		// time.
		this.listener.onTick(this);

		this.postDelayed(this, this.intervalMs);
		this.pendingRuns++;
	}

	/**
	 * A delegate to define the listener for a <see cref="PeriodicTimer"/>.
	 */
	public interface TickListener {

		/**
		 * Defines the delegate for a <see cref="PeriodicTimer"/> tick
		 * notification.
		 */
		void onTick(PeriodicTimer sender);
	}

}
