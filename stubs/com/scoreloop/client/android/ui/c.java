// Stand-in for the leaderboard service's UI library: keeps the submitted scores in memory, with no server.
package com.scoreloop.client.android.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class c {
	private static c manager;

	/** Every score submitted while the process runs. */
	static final List<Double> scores = new ArrayList<Double>();

	private e observer;

	private c() {
	}

	/** Starts the library for the game with the given secret. */
	public static void a(Context context, String gameSecret) {
		manager = new c();
	}

	/** Ends the library. */
	public static void b() {
		manager = null;
	}

	/** The manager started by a(Context, String). */
	public static c a() {
		return manager;
	}

	/** Sets the observer told when a submission is done; null clears it. */
	public void a(e observer) {
		this.observer = observer;
	}

	/** Submits a score, then tells the observer. */
	public void a(Double score) {
		synchronized (scores) {
			scores.add(score);
		}
		e toTell = observer;
		if (toTell != null) {
			toTell.a();
		}
	}
}
