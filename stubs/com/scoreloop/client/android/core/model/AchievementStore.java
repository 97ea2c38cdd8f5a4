// A stand-in for the vendor library's AchievementStore: where a user's achievements are kept.
package com.scoreloop.client.android.core.model;

import java.util.List;

public interface AchievementStore {

	/** The kept achievements of that award, in any context. */
	List<Achievement> getAchievements(Award award);

	/** Keeps the achievement (once) until the next flush writes it. */
	void putAchievement(Achievement achievement);

	/** Writes every kept achievement. */
	void flush();

	/** Whether the store holds what was last synced with the server. */
	boolean isReady();
}
