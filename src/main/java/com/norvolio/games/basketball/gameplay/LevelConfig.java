package com.norvolio.games.basketball.gameplay;

/**
 * LevelConfig.java - Level setting presets and the settings of the level
 * being played.
 */

public final class LevelConfig {

	/**
	 * Level 1's preset until ScoreTracker.reset or applyConfig sets it; the static checks read it
	 * directly.
	 */
	public static LevelConfig current;

	/**
	 * Arguments are the time limit in seconds, required score, increment, max required, mode and
	 * bonus. Generated levels reuse entries 2..4.
	 */
	public static LevelConfig[] presets = { new LevelConfig(40, 30, 0, 30, 0, false),  
			new LevelConfig(25, 35, 0, 35, 0, false), 
			new LevelConfig(25, 40, 5, 60, 1, false), 
			new LevelConfig(20, 25, 5, 45, 0, true),
			new LevelConfig(15, 60, 0, 60, 0, false),};

	static {
		current = presets[0];
	}
	 
	public int timeLimit;
	public int requiredScore;
	public int mode; // 0 = normal, 1 = hard
	public boolean bonusEnabled;
	public int increment;
	public int maxRequired;

	public LevelConfig(int timeLimit, int requiredToBeat, int increment, int maxRequired, int mode, boolean bonusEnabled) {
		this.timeLimit = timeLimit;
		this.requiredScore = requiredToBeat;
		this.mode = mode; 
		this.bonusEnabled = bonusEnabled;
		this.increment = increment;
		this.maxRequired = maxRequired;
	}

	
	// Returns true if current level is normal mode.
	public static boolean isNormalMode() {
		return (current.mode == 0);
	}
	
	//Returns true if current level is hard mode
	public static boolean isHardMode() {
		return (current.mode == 1);
	}

	public static boolean hasBonus() {
		return (current.bonusEnabled);
	}
}
