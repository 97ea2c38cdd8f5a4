package com.norvolio.games.basketball.gameplay;

import com.norvolio.util.game.GameConfig;

/**
 * ScoreTracker.java - Game scores, level progression, countdown timer.
 */
public final class ScoreTracker {
	
	/**
	 * Single shared tracker.
	 */
	public static final ScoreTracker instance = new ScoreTracker();
	private int score;
	public int level;
	public int attempts;
	public int shotsMade;
	private int prevScore;
	
	private int countdown;
	private long lastTickTime;

	public LevelConfig currentConfig;
	
	/**
	 * Does not set LevelConfig.current. reset or applyConfig does that.
	 */
	private ScoreTracker() {
		currentConfig = LevelConfig.presets[0];
		GameConfig.debugEnabled = false;
	}
	 
	/**
	 * Every scored shot increases shotsMade. It scores 2 only for a ball not in flight with no bonus
	 * outside hard mode; otherwise it scores 3.
	 */
	public final int scoreShot(Ball ball) {
		int points = 2;
		shotsMade++;

		// No bonus basket available
		if (!ball.inFlight && !LevelConfig.hasBonus() && !LevelConfig.isHardMode()) {
			points = 2;
		} else {
			points = 3;
		}
		score += points;
		return points;
	}

	public final void resetTimer() {
		lastTickTime = 0;
	}

	/**
	 * While running is true, counts down once per second from timeLimit, floored at 0. The first
	 * call after resetTimer starts the count. When false, the count is held at timeLimit.
	 */
	public final void tick(long nowMs, boolean running) {
		if (running) {
			if (lastTickTime == 0) {
				lastTickTime = nowMs;
				countdown = LevelConfig.current.timeLimit;
			}
			long elapsedTime = nowMs - lastTickTime;
			if (elapsedTime >= 1000) {
				countdown--;
				lastTickTime = nowMs;
				if (countdown <= 0) {
					countdown = 0;
				}
			}
		} else {
			countdown = LevelConfig.current.timeLimit;
		}
	}

	public final boolean isGameLost(int requiredScore) {
		return (countdown == 0 && score < requiredScore);
	}

	public final void reset() {
		this.lastTickTime = 0;
		this.prevScore = 0;
		this.score = 0;
		this.level = 0;
		this.attempts = 0;
		this.shotsMade = 0;
		this.currentConfig = LevelConfig.presets[0];
		LevelConfig.current = LevelConfig.presets[0];
	}

	// Advances to next level.
	public final boolean advanceLevel(int requiredScore) {
		boolean ok = false;
		// Levels can advance only once the countdown has reached 0. debugEnabled skips the score
		// check.
		if (countdown == 0) {
			if (score >= requiredScore || GameConfig.debugEnabled) {
				// Got enough score, go to next level!
				ok = true;
				prevScore = score;
				level++;

				if (level < LevelConfig.presets.length) {
					currentConfig = LevelConfig.presets[level];
				} else {
					// "Procedurally" generated levels, varies config values
					// automatically based on level #.
					LevelConfig basePreset = LevelConfig.presets[ ( (level - 2) % (LevelConfig.presets.length - 2)) + 2];
					// For level 7, preset (5 % 3) + 2 = 4 is used. For level 8, preset 2 gives 40
					// + 2 * 5 = 50, capped at 60.
					int required = basePreset.requiredScore + level  / 3 * basePreset.increment;
					if (required >= basePreset.maxRequired) {
						required = basePreset.maxRequired;
					}
					currentConfig = new LevelConfig(basePreset.timeLimit, required,
							0, 0, basePreset.mode, basePreset.bonusEnabled);
				}
				// Reads the config still in force. The new one takes effect only at applyConfig.
				countdown = LevelConfig.current.timeLimit;
			}
		}
		return ok;
	}

	public final int getScore() {
		return score;
	}

	public final String getSummary() {
		// With zero attempts and zero shots made the division is NaN, which prints as 0%.
		return attempts + " " + (attempts - shotsMade) + " "
				+ (int) (1.0f * shotsMade / attempts * 100f) + "% " + score;
	}

	public final int getCountdown() {
		return countdown;
	}
	
	/*
	 * This is the only place the Level Config is applied
	 */
	public final void applyConfig() {
		LevelConfig.current = currentConfig;
	}

}
