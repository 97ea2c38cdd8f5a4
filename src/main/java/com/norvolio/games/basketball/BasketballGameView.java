/*
 * Runs one basketball shooting level on a SurfaceView. Each frame, onFrame advances the hoop and
 * the slotCount balls, resolves rim contacts, pushes resting balls apart, re-sorts depthOrder by y
 * and ticks the shared ScoreTracker countdown. onDraw detects balls passing through the hoop,
 * awards points, and paints the balls in two layers around the backboard. It also drives the end
 * of a level: it opens the level-confirmation or game-over activity and pauses GameRunner.loop.
 * shootBall, usually given a slot from findBallAt, updates the make/miss streak that picks the
 * banner, and startLevel restarts the countdown after the level dialog.
 */
package com.norvolio.games.basketball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.norvolio.games.basketball.gameplay.Ball;
import com.norvolio.games.basketball.gameplay.Hoop;
import com.norvolio.games.basketball.gameplay.LevelConfig;
import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.games.basketball.gameplay.Scoreboard;
import com.norvolio.games.basketball.gameplay.TextPaints;
import com.norvolio.games.basketball.gameplay.Vector;
import com.norvolio.util.MathUtils;
import com.norvolio.util.game.FrameUpdater;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameLoopThread;
import com.norvolio.util.game.GameRunner;
import com.norvolio.util.game.HighScoreStore;
import com.norvolio.util.geometry.Vector3;
import com.norvolio.util.math.VectorMath;
import com.norvolio.util.view.GameView;

import java.util.Random;

public final class BasketballGameView extends GameView implements FrameUpdater {
	/**
	 * Index into GameAssets.fireImages; onFrame cycles it 0, 1, 2, 0 while the GREAT banner shows.
	 */
	private int greatFrame;
	private Activity activity;
	private int originX;
	private int originY;
	/**
	 * Number of balls; every per-ball array and loop in this class is sized by it.
	 */
	private static int slotCount = 4;
	Vector shotTracker;
	private Paint linePaint;
	Hoop backboard;
	Ball[] balls;
	/**
	 * Per slot: -1 before the first throw, 0 once thrown, 1 once that throw scored; shootBall
	 * reads the old value to update the streak.
	 */
	private int[] ballResults;
	/**
	 * Slot indices kept sorted by ascending ball y in onFrame; findBallAt tests in this order and
	 * onDraw paints in reverse.
	 */
	private int[] depthOrder;
	private float ballRadius;
	/**
	 * Height offset subtracted before the rim-contact test in onFrame; 6 or 15 times scaleXAlt,
	 * chosen in initGame.
	 */
	private int bounceThreshold;
	/**
	 * Largest drop seen per slot while the ball falls; the rim sound plays only if it had exceeded
	 * ballRadius plus 10 scaled, and it is then reset.
	 */
	private float[] maxBallDrop;
	/**
	 * One of "COME ON", "GREAT", "2 POINTS" or "3 POINTS"; compared with equals to choose the
	 * banner and its animation.
	 */
	private String shotMessage;
	/**
	 * Set by each throw; onFrame falls back to "COME ON" once 5000 ms pass without one.
	 */
	private long messageTime;
	/**
	 * Positive values count consecutive scored throws, negative values consecutive misses.
	 */
	private int streak;
	private long gameOverStartTime;
	/**
	 * Cumulative score needed by the end of the current level, from computeTargetScore.
	 */
	private int targetScore;
	public boolean gameOver;
	public boolean timeUp;
	private int targetX;
	private int targetY;
	private long levelEndTime;
	public boolean levelDialogShown;
	private boolean showCountdown;
	/**
	 * Passed to ScoreTracker.tick so the countdown only runs between startLevel and the next level
	 * dialog or resumeGame.
	 */
	private boolean timerRunning;
	/**
	 * Current x of the sliding fire image, moved by greatSlide per frame-time unit.
	 */
	private float greatX;
	private float greatSlide;
	/**
	 * Animated positions of the POINTS label and digit images; they are reset to their start
	 * positions on each score and moved in onFrame.
	 */
	private float twoPointsLabelX;
	private float twoPointsLabelY;
	private float twoPointsDigitX;
	private float twoPointsDigitY;
	private float threePointsLabelX;
	private float threePointsLabelY;
	private float threePointsDigitX;
	private float threePointsDigitY;
	private float digitSlideX;
	private float digitSlideY;
	private float labelSlideX;
	private float labelSlideY;
	/**
	 * Base sideways speed given to a ball striking the inner rim zone between 0.5 and 0.75 rim
	 * radii from center.
	 */
	private float bounceSpeed;
	private Scoreboard scoreboard;
	/**
	 * Filled during onDraw to choose whether each ball is painted before or after the back of the
	 * backboard.
	 */
	private boolean[] ballAboveRim;
	/**
	 * Countdown value at which the last warning beep played; starting at 10, a beep plays once at
	 * each of 9 down to 1.
	 */
	private int lowTimeThreshold;
	private Vibrator vibrator;
	private Random random;

	public BasketballGameView(SurfaceView surfaceView, Activity activity) {
		super(surfaceView);
		showCountdown = true;
		timeUp = false;
		gameOver = false;
		levelDialogShown = false;
		ballAboveRim = new boolean[slotCount];
		lowTimeThreshold = 10;
		this.activity = activity;
		random = new Random();
		surfaceView.setBackgroundColor(Color.TRANSPARENT);
		// The first preset is made current before initGame, which builds the court from
		// LevelConfig mode checks.
		LevelConfig.current = LevelConfig.presets[0];
		initGame();
		targetScore = computeTargetScore(ScoreTracker.instance.level + 1);
		shotMessage = "COME ON";
		streak = 0;
		messageTime = 0L;
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		targetX = GameLayout.targetScoreX;
		targetY = GameLayout.targetScoreY;
		// Screens longer than 800 px shift the target text by (+8, -3); screens of 480 px or less
		// use the slower bounce speed 0.13.
		if (GameConfig.screenLong > 800) {
			targetX += 8;
			targetY -= 3;
			bounceSpeed = 0.25f;
		} else if (GameConfig.screenLong <= 480)
			bounceSpeed = 0.13f;
		else
			bounceSpeed = 0.25f;
		// The 2/3 POINTS image slides from pointsStartX to pointsEndX over 300 frame-time units;
		// e.g. a 150 px distance gives 0.5 per unit. Sliding continues only while x is above
		// pointsEndX, so if pointsStartX is not larger the image snaps to its end position on the
		// next frame.
		digitSlideX = (float) (GameLayout.pointsEndX - GameLayout.pointsStartX)
				/ 300f;
		// Moves the digit image from pointsStartY down to messageY over the same 300 units.
		digitSlideY = (float) (GameLayout.messageY - GameLayout.pointsStartY)
				/ 300f;
		// The label ends just right of point2Image and vertically centered on it, reaching there
		// in the same 300 units as the digit.
		labelSlideX = (float) (GameLayout.pointsEndX
				+ GameAssets.point2Image.getWidth() - GameLayout.pointsLabelStartX)
				/ 300f;
		labelSlideY = (float) (GameLayout.messageY
				+ GameAssets.point2Image.getHeight() / 2
				- GameAssets.pointsImage.getHeight() / 2 - GameLayout.pointsStartY)
				/ 300f;
		// The fire image slides from fireStartX toward fireEndX over 600 frame-time units.
		greatSlide = (float) (GameLayout.fireEndX - GameLayout.fireStartX)
				/ 600f;
		// renderToBitmap allocates this lazily on first use.
		frameBitmap = null;
	}

	/**
	 * Pads to four characters for scores below 1000, e.g. 7 -> "0007", 45 -> "0045", 123 ->
	 * "0123".
	 */
	private static String formatScore(int score) {
		if (score > 99)
			return "0" + score;
		if (score > 9)
			return "00" + score;
		else
			return "000" + score;
	}

	/**
	 * Pads to two characters, e.g. 5 -> "05", 42 -> "42".
	 */
	private static String formatTwoDigits(int num) {
		return num < 10 ? "0" + num : "" + num;
	}

	// Sums the required scores of all levels up to the given one; from
	// level 3 on, presets 2 to 4 repeat in cycles and grow up to their maximum.
	private static int computeTargetScore(int level) {
		int score;
		if (level == 1) {
			score = LevelConfig.presets[0].requiredScore;
		} else if (level == 2) {
			score = LevelConfig.presets[0].requiredScore
					+ LevelConfig.presets[1].requiredScore;
		} else {
			// Levels 3, 4 and 5 give presetIndex 0 and subLevel 0..2; level 7 gives
			// remainingLevels 4, presetIndex 1 and subLevel 1.
			int remainingLevels = level - 3;
			int presetIndex = remainingLevels / 3;
			int subLevel = remainingLevels % 3;
			score = LevelConfig.presets[0].requiredScore
					+ LevelConfig.presets[1].requiredScore;
			// Adds one contribution from each of presets 2 to 4 for every completed cycle before
			// this one.
			if (presetIndex > 0) {
				int presetsAtMax = 0;
				if (LevelConfig.presets[2].increment != 0) {
					// Cycles a preset can grow before hitting its cap, e.g. required 20, max 40,
					// increment 5 gives 4; a zero increment leaves 0, so any later cycle uses
					// maxRequired.
					presetsAtMax = (LevelConfig.presets[2].maxRequired - LevelConfig.presets[2].requiredScore)
							/ LevelConfig.presets[2].increment;
				}
				if (presetIndex > presetsAtMax) {
					// Past the cap, the first presetsAtMax cycles each add required+increment, and
					// the remaining cycles add maxRequired.
					score += (LevelConfig.presets[2].requiredScore + LevelConfig.presets[2].increment)
							* presetsAtMax
							+ (presetIndex - presetsAtMax)
							* LevelConfig.presets[2].maxRequired;
				} else {
					score += (LevelConfig.presets[2].requiredScore + LevelConfig.presets[2].increment)
							* presetIndex;
				}
				presetsAtMax = 0;
				if (LevelConfig.presets[3].increment != 0) {
					presetsAtMax = (LevelConfig.presets[3].maxRequired - LevelConfig.presets[3].requiredScore)
							/ LevelConfig.presets[3].increment;
				}
				if (presetIndex > presetsAtMax) {
					score += (LevelConfig.presets[3].requiredScore + LevelConfig.presets[3].increment)
							* presetsAtMax
							+ (presetIndex - presetsAtMax)
							* LevelConfig.presets[3].maxRequired;
				} else {
					score += (LevelConfig.presets[3].requiredScore + LevelConfig.presets[3].increment)
							* presetIndex;
				}
				presetsAtMax = 0;
				if (LevelConfig.presets[4].increment != 0) {
					presetsAtMax = (LevelConfig.presets[4].maxRequired - LevelConfig.presets[4].requiredScore)
							/ LevelConfig.presets[4].increment;
				}
				if (presetIndex > presetsAtMax) {
					score += (LevelConfig.presets[4].requiredScore + LevelConfig.presets[4].increment)
							* presetsAtMax
							+ (presetIndex - presetsAtMax)
							* LevelConfig.presets[4].maxRequired;
				} else {
					score += (LevelConfig.presets[4].requiredScore + LevelConfig.presets[4].increment)
							* presetIndex;
				}
			}
			// Adds the levels of the current cycle up to subLevel, using presets 2, 3, 4 raised by
			// increment*presetIndex, or maxRequired once past the cap; level 3 thus totals presets
			// 0, 1 and 2 at their base required scores.
			int cycleLevel = 0;
			while (cycleLevel <= subLevel) {
				if (presetIndex > 0) {
					int presetsAtMax = 0;
					if (LevelConfig.presets[cycleLevel + 2].increment != 0) {
						presetsAtMax = (LevelConfig.presets[cycleLevel + 2].maxRequired - LevelConfig.presets[cycleLevel + 2].requiredScore)
								/ LevelConfig.presets[cycleLevel + 2].increment;
					}
					if (presetIndex > presetsAtMax) {
						score += LevelConfig.presets[cycleLevel + 2].maxRequired;
					} else {
						score += LevelConfig.presets[cycleLevel + 2].requiredScore
								+ LevelConfig.presets[cycleLevel + 2].increment
								* presetIndex;
					}
				} else {
					score += LevelConfig.presets[cycleLevel + 2].requiredScore;
				}
				cycleLevel++;
			}
		}
		return score;
	}

	/**
	 * Returns the slot of a ball whose 2*ballRadius square contains (x, y), or -1 if none. A ball
	 * only counts if it has no y velocity or its bottom reaches the screen edge. Slots are tested
	 * in depthOrder, so with overlaps the ball of smallest y wins.
	 */
	public final int findBallAt(float x, float y) {
		int slot;
		for (int i = 0; i < slotCount; i++) {
			slot = depthOrder[i];
			float ballX = balls[slot].getScreenPos().x;
			float ballY = balls[slot].getScreenPos().y;
			if ((balls[slot].getVelocity().y == 0.0f || ballRadius + ballY >= GameConfig.screenLong)
					&& x < ballRadius + ballX && x > ballX - ballRadius
					&& y < ballRadius + ballY && y > ballY - ballRadius)
				return slot;
		}
		return -1;
	}

	public final void initGame() {
		// Non-normal modes and 480 px screens use the smaller threshold.
		if (GameConfig.screenLong == 480 || !LevelConfig.isNormalMode()) {
			bounceThreshold = (int) (6.0f * GameConfig.scaleXAlt);
		} else {
			bounceThreshold = (int) (15.0f * GameConfig.scaleXAlt);
		}
		int boardType = 0;
		if (!LevelConfig.isNormalMode()) {
			boardType = 1;
		}
		// Non-normal modes use board type 1 and a hoop scaled to 0.76.
		scoreboard = new Scoreboard(boardType);
		backboard = new Hoop(
				LevelConfig.isNormalMode() ? 1.0f : 0.76f,
				scoreboard.getBoardY());
		// On bonus levels the hoop gets a horizontal range of 90*scaleYAlt either side of its
		// starting center.
		if (LevelConfig.hasBonus()) {
			backboard.setMovement(backboard.getCenter().x - 90.0f
					* GameConfig.scaleYAlt, backboard.getCenter().x + 90.0f
					* GameConfig.scaleYAlt, GameConfig.scaleYAlt * 1.0f);
		}
		balls = new Ball[slotCount];
		ballResults = new int[slotCount];
		maxBallDrop = new float[slotCount];
		// Every ball gets the backboard's shadow height/width ratio; only ball 0 is marked
		// fixedStart.
		balls[0] = new Ball(backboard.getShadowHeight() * 1.0f
				/ backboard.getShadowWidth(), scoreboard);
		balls[0].fixedStart = true;
		for (int i = 1; i < slotCount; i++) {
			maxBallDrop[i] = 0.0f;
			balls[i] = new Ball(backboard.getShadowHeight() * 1.0f
					/ backboard.getShadowWidth(), scoreboard);
		}
		// -1 marks a slot never thrown, so its first throw leaves the streak unchanged.
		for (int i = 0; i < slotCount; i++)
			ballResults[i] = -1;
		shotTracker = new Vector();
		linePaint = new Paint();
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(5.0f);
		depthOrder = new int[slotCount];
		for (int i = 0; i < slotCount; i++)
			depthOrder[i] = i;
		// Radius taken from ball 0 and used by findBallAt for every slot.
		ballRadius = balls[0].getWidth() / 2.0f;
		lowTimeThreshold = 10;
	}

	public final void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}

	/**
	 * Plays the throw sound and launches the ball toward target. The streak is updated from this
	 * slot's previous throw: a miss (0) drops a positive streak to -1 or decrements it, and a make
	 * (1) raises a non-negative streak or restarts it at 1. E.g. streak 2 after a make becomes 3
	 * and shows GREAT with the fire restarted.
	 */
	public final void shootBall(int slot, Vector3 target) {
		SoundManager.playEffect(7);
		balls[slot].throwBall(target);
		if (ballResults[slot] == 0) {
			streak = streak > 0 ? -1 : streak - 1;
		} else if (ballResults[slot] == 1) {
			streak = streak >= 0 ? streak + 1 : 1;
		}
		// Marked as a miss until onDraw detects it scoring.
		ballResults[slot] = 0;
		ScoreTracker.instance.attempts++;
		if (streak >= 3) {
			shotMessage = "GREAT";
			greatX = GameLayout.fireStartX;
			greatFrame = 0;
		} else if (streak <= -3) {
			shotMessage = "COME ON";
		}
		messageTime = System.currentTimeMillis();
	}

	@Override
	public final void onDraw(Canvas screenCanvas) {
		screenCanvas.drawColor(Color.BLACK);
		// The GREAT banner and fire are painted first, under everything else.
		if (!gameOver && shotMessage.equals("GREAT")) {
			screenCanvas.drawBitmap(GameAssets.greatImage,
					GameLayout.greatImageX, GameLayout.greatImageY, null);
			screenCanvas.drawBitmap(GameAssets.fireImages[greatFrame], greatX,
					GameLayout.fireY, null);
		}
		scoreboard.onDraw(screenCanvas);
		backboard.drawFront(screenCanvas);
		for (int i = slotCount - 1; i >= 0; i--) {
			int slot = depthOrder[i];
			boolean scored = false;
			// While the hoop animates after a score, a ball near its center (within 0.2 width in
			// x, 10 in y) is stopped sideways. If it sits just below the center by less than a
			// quarter width, its fall slows to 70% and it counts as through the hoop.
			if (backboard.isAnimating()) {
				if (Math.abs(balls[slot].getPosition().x - backboard.getCenter().x) < balls[slot]
						.getWidth() * 0.2f
						&& Math.abs(balls[slot].getPosition().y
								- backboard.getCenter().y) < 10.0f) {
					balls[slot].getVelocity().x = 0.0f;
					balls[slot].getVelocity().y = 0.0f;
					if (!balls[slot].throughHoop
							&& Math.abs(balls[slot].getPosition().x
									- backboard.getCenter().x) < balls[slot]
									.getWidth() / 2.0f
							&& backboard.getCenter().z
									- balls[slot].getPosition().z > 0.0f
							&& backboard.getCenter().z
									- balls[slot].getPosition().z < balls[slot]
									.getWidth() / 4.0f) {
						balls[slot].getVelocity().z *= 0.7f;
						balls[slot].throughHoop = true;
					}
				} else {
					// A score needs the ball in the hoop plane (y within 0.01), within half a
					// width in x and a quarter width in z, and moving down; its fall is then
					// slowed to 5%.
					scored = !balls[slot].throughHoop
							&& Math.abs(balls[slot].getPosition().y
									- backboard.getCenter().y) < 0.01f
							&& Math.abs(balls[slot].getPosition().x
									- backboard.getCenter().x) < balls[slot]
									.getWidth() / 2.0f
							&& backboard.getCenter().z
									- balls[slot].getPosition().z > -balls[slot]
									.getWidth() / 4.0f
							&& backboard.getCenter().z
									- balls[slot].getPosition().z < balls[slot]
									.getWidth() / 4.0f
							&& balls[slot].getVelocity().z < 0.0f;
					if (scored) {
						balls[slot].getVelocity().z *= 0.05f;
						ballResults[slot] = 1;
						balls[slot].throughHoop = true;
					}
				}
			} else {
				scored = Math.abs(balls[slot].getPosition().y
						- backboard.getCenter().y) < 0.01f
						&& Math.abs(balls[slot].getPosition().x
								- backboard.getCenter().x) < balls[slot]
								.getWidth() / 2.0f
						&& backboard.getCenter().z
								- balls[slot].getPosition().z > -balls[slot]
								.getWidth() / 4.0f
						&& backboard.getCenter().z
								- balls[slot].getPosition().z < balls[slot]
								.getWidth() / 4.0f
						&& balls[slot].getVelocity().z < 0.0f;
				if (scored) {
					balls[slot].getVelocity().z *= 0.05f;
					ballResults[slot] = 1;
					balls[slot].throughHoop = true;
				}
			}
			if (scored) {
				backboard.startAnimation();
			}
			// scoreCounted makes each throw score only once. Any scoreShot result other than 2 is
			// shown as 3 POINTS.
			if (balls[slot].throughHoop && !balls[slot].scoreCounted) {
				balls[slot].scoreCounted = true;
				// Points come from ScoreTracker.scoreShot; the matching images restart from their
				// slide start positions.
				if (ScoreTracker.instance.scoreShot(balls[slot]) == 2) {
					shotMessage = "2 POINTS";
					twoPointsLabelX = GameLayout.pointsLabelStartX;
					twoPointsLabelY = GameLayout.pointsStartY;
					twoPointsDigitX = GameLayout.pointsStartX;
					twoPointsDigitY = GameLayout.pointsStartY;
				} else {
					shotMessage = "3 POINTS";
					threePointsLabelX = GameLayout.pointsLabelStartX;
					threePointsLabelY = GameLayout.pointsStartY;
					threePointsDigitX = GameLayout.pointsStartX;
					threePointsDigitY = GameLayout.pointsStartY;
				}
				SoundManager.playEffect(3);
				// Vibrates for 300 ms on each counted score if vibration is enabled.
				if (GameConfig.vibrationOn) {
					vibrator.vibrate(300L);
				}
			}
			// Balls at least half a width past the rim top are painted before drawBack so the back
			// layer covers them; the rest are painted after it in the second pass.
			ballAboveRim[slot] = balls[slot].getPosition().y >= backboard
					.getRimTop() + balls[slot].getWidth() / 2.0f;
			if (ballAboveRim[slot])
				balls[slot].onDraw(screenCanvas);
		}
		backboard.drawBack(screenCanvas);
		for (int i = slotCount - 1; i >= 0; i--) {
			int slot = depthOrder[i];
			if (!ballAboveRim[slot])
				balls[slot].onDraw(screenCanvas);
		}
		if (levelDialogShown) {
			// While a level dialog is up, the timer reads 00 instead of the countdown.
			screenCanvas.drawText(formatTwoDigits(0), GameLayout.timerX,
					GameLayout.timerY, TextPaints.bigDigitPaint);
		} else {
			screenCanvas.drawText(
					formatTwoDigits(ScoreTracker.instance.getCountdown()),
					GameLayout.timerX, GameLayout.timerY,
					TextPaints.bigDigitPaint);
		}
		screenCanvas.drawText(formatScore(ScoreTracker.instance.getScore()),
				GameLayout.scoreX, GameLayout.scoreY,
				TextPaints.mediumDigitPaint);
		if (gameOver) {
			screenCanvas.drawBitmap(GameAssets.gameOverImage,
					GameLayout.gameOverX, GameLayout.messageY, null);
		} else if (shotMessage.equals("COME ON")) {
			screenCanvas.drawBitmap(GameAssets.comeOnImage,
					GameLayout.comeOnX, GameLayout.messageY, null);
		} else if (shotMessage.equals("2 POINTS")) {
			screenCanvas.drawBitmap(GameAssets.point2Image, twoPointsDigitX,
					twoPointsDigitY, null);
			screenCanvas.drawBitmap(GameAssets.pointsImage, twoPointsLabelX,
					twoPointsLabelY, null);
		} else if (shotMessage.equals("3 POINTS")) {
			screenCanvas.drawBitmap(GameAssets.point3Image, threePointsDigitX,
					threePointsDigitY, null);
			screenCanvas.drawBitmap(GameAssets.pointsImage, threePointsLabelX,
					threePointsLabelY, null);
		}
		screenCanvas.drawText(formatScore(targetScore), targetX, targetY,
				TextPaints.alertPaint);
		// Records the moment the countdown first reaches zero; timeUp stays set until resetGame.
		if (ScoreTracker.instance.getCountdown() <= 0 && !timeUp) {
			timeUp = true;
			levelEndTime = System.currentTimeMillis();
		}
		if (gameOver) {
			// Game over is held on screen for 1000 ms before the game-over activity opens (request
			// code 1).
			if (System.currentTimeMillis() - gameOverStartTime > 1000L) {
				activity.startActivityForResult(new Intent(activity,
						BasketballGameOverActivity.class), 1);
				GameRunner.loop.pause();
			}
		} else if (timeUp) {
			// If the target was reached, the level-confirmation activity opens at once (request
			// code 0) and the timer stops.
			if (!levelDialogShown
					&& ScoreTracker.instance.advanceLevel(targetScore)) {
				levelDialogShown = true;
				timerRunning = false;
				SoundManager.playEffect(9);
				activity
						.startActivityForResult(
								new Intent(
										activity,
										BasketballGameLevelConfirmationActivity.class),
								0);
			}
			// After a 3000 ms grace period, a loss ends the game. A score above the top stored
			// high score plays sound 1; otherwise effect 2 plays.
			if (System.currentTimeMillis() - levelEndTime > 3000L) {
				if (ScoreTracker.instance.isGameLost(targetScore)) {
					gameOver = true;
					gameOverStartTime = System.currentTimeMillis();
					String highScoreStr = HighScoreStore.getScores()[0][1];
					int highScore = HighScoreStore.parseScore(highScoreStr);
					if (ScoreTracker.instance.getScore() > highScore) {
						SoundManager.playSound(1);
					} else {
						SoundManager.playEffect(2);
					}
				} else if (levelDialogShown) {
					GameRunner.loop.pause();
				} else if (ScoreTracker.instance.advanceLevel(targetScore)) {
					levelDialogShown = true;
					timerRunning = false;
					SoundManager.playEffect(9);
					activity
							.startActivityForResult(
									new Intent(
											activity,
											BasketballGameLevelConfirmationActivity.class),
									0);
					GameRunner.loop.pause();
				}
			}
		}
		// Only on the first drawn frame: pauses the loop and opens the confirmation activity in
		// countdown mode; levelDialogShown keeps the timer at 00 until startLevel.
		if (showCountdown) {
			GameRunner.loop.pause();
			showCountdown = false;
			levelDialogShown = true;
			Intent intent = new Intent(activity,
					BasketballGameLevelConfirmationActivity.class);
			intent.putExtra("countDown", true);
			activity.startActivityForResult(intent, 0);
		}
	}

	@Override
	public final boolean onFrame(GameLoopThread loopThread) {
		// messageTime starts at 0, so the banner is "COME ON" from the first frame until a throw.
		if (System.currentTimeMillis() - messageTime > 5000L) {
			shotMessage = "COME ON";
		}
		if (!gameOver) {
			if (shotMessage.equals("2 POINTS")) {
				// Once the image reaches pointsEndX, both images snap to their final layout:
				// pointsImage to the right of point2Image and vertically centered on it.
				if (twoPointsDigitX > GameLayout.pointsEndX) {
					twoPointsDigitX += digitSlideX * loopThread.getFrameTime();
					twoPointsDigitY += digitSlideY * loopThread.getFrameTime();
					twoPointsLabelX += labelSlideX * loopThread.getFrameTime();
					twoPointsLabelY += labelSlideY * loopThread.getFrameTime();
				} else {
					twoPointsDigitX = GameLayout.pointsEndX;
					twoPointsDigitY = GameLayout.messageY;
					twoPointsLabelX = GameLayout.pointsEndX
							+ GameAssets.point2Image.getWidth();
					twoPointsLabelY = GameLayout.messageY
							+ GameAssets.point2Image.getHeight() / 2
							- GameAssets.pointsImage.getHeight() / 2;
				}
			} else if (shotMessage.equals("3 POINTS")) {
				if (threePointsDigitX > GameLayout.pointsEndX) {
					threePointsDigitX += digitSlideX * loopThread.getFrameTime();
					threePointsDigitY += digitSlideY * loopThread.getFrameTime();
					threePointsLabelX += labelSlideX * loopThread.getFrameTime();
					threePointsLabelY += labelSlideY * loopThread.getFrameTime();
				} else {
					threePointsDigitX = GameLayout.pointsEndX;
					threePointsDigitY = GameLayout.messageY;
					threePointsLabelX = GameLayout.pointsEndX
							+ GameAssets.point2Image.getWidth();
					threePointsLabelY = GameLayout.messageY
							+ GameAssets.point2Image.getHeight() / 2
							- GameAssets.pointsImage.getHeight() / 2;
				}
			} else if (shotMessage.equals("GREAT")) {
				// The fire slides by greatSlide per frame-time unit while its image cycles through
				// three frames.
				greatX += greatSlide * loopThread.getFrameTime();
				if (greatFrame == 2)
					greatFrame = 0;
				else
					greatFrame++;
			}
		}
		backboard.onFrame(loopThread);
		for (int i = 0; i < slotCount; i++) {
			// The hoop moves first, then each ball in depthOrder, so rim checks below use this
			// frame's positions.
			balls[depthOrder[i]].onFrame(loopThread);
			int slot = depthOrder[i];
			Vector3 velocity = balls[slot].getVelocity();
			// falling ball near the rim height: check contact with the rim
			if (!(velocity.z >= 0.0f) && !backboard.isAnimating()) {
				Vector3 position = balls[slot].getPosition();
				Vector3 hoopCenter = backboard.getCenter();
				float ballRadius = balls[slot].getWidth() / 2.0f;
				// drop is the height above the hoop center less bounceThreshold. Contact is
				// possible only when 0 < drop <= radius and the ball is within one radius of the
				// hoop plane.
				float drop = position.z - hoopCenter.z - bounceThreshold;
				if (maxBallDrop[slot] < drop)
					maxBallDrop[slot] = drop;
				if (drop > 0.0f && drop <= ballRadius
						&& Math.abs(position.y - hoopCenter.y) < ballRadius) {
					float rimRadius = backboard.getFrontWidth() / 2.0f;
					float distToCenter = MathUtils.distance(position.x,
							position.y, hoopCenter.x, hoopCenter.y);
					// Radius of the ball's slice at rim height, e.g. radius 20 and drop 12 give
					// 16; the ball touches the ring when its distance from the center is within
					// rimRadius plus or minus this value.
					float contactRadius = (float) Math.sqrt(ballRadius
							* ballRadius - drop * drop);
					if (!(distToCenter > rimRadius + contactRadius)
							&& distToCenter >= rimRadius - contactRadius) {
						// The ball stops flying freely and is snapped into the hoop plane.
						balls[slot].inFlight = false;
						position.y = hoopCenter.y;
						if (position.x > hoopCenter.x) {
							// One rim sound per fall: it plays only if the ball earlier rose more
							// than radius+10 scaled above the threshold, and the reset blocks
							// repeats until it does so again.
							if (maxBallDrop[slot] > ballRadius + 10.0f
									* GameConfig.scaleXAlt) {
								maxBallDrop[slot] = 0.0f;
								SoundManager.playEffect(4);
							}
							// Zones by x offset in rim radii: beyond 1.5 deflects outward; 1.2-1.5
							// pushes away at 0.15-0.35 with a rimBounce rebound; under 0.5 applies
							// spin and a speed back toward center; 0.5-0.75 pushes inward by
							// bounceSpeed plus up to 0.2; 0.75-1.2 rebounds upward with random
							// small sideways speed.
							if (position.x > hoopCenter.x + 1.5f * rimRadius) {
								if (velocity.x < 0.0f)
									velocity.x = -velocity.x;
								velocity.y = -velocity.y;
							} else if (position.x > hoopCenter.x + 1.2f
									* rimRadius) {
								velocity.x = 0.15f + (float) Math.random()
										* 0.2f;
								velocity.y = 0.0f;
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
							} else if (position.x < hoopCenter.x + 0.5f
									* rimRadius) {
								balls[slot].setSpin(VectorMath.spinForOffset(position.x
										- hoopCenter.x, 121.0f));
								velocity.x = VectorMath.speedForOffset(hoopCenter.x - position.x,
										121.0f);
								velocity.y = 0.0f;
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
							} else if (position.x < hoopCenter.x + 0.75f
									* rimRadius) {
								velocity.x = -(bounceSpeed + (float) Math
										.random() * 0.2f);
								velocity.y = 0.0f;
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
							} else {
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
								// Keeps the rebound at least 50; nextInt(40) gives 50 to 89.
								if (Math.abs(velocity.z) < 50.0f)
									velocity.z = 50 + random.nextInt(40);
								velocity.x = (float) Math.random() * 0.1f + 0.1f;
								velocity.x = Math.random() > 0.5 ? velocity.x
										: -velocity.x;
								velocity.y = 0.0f;
							}
						} else if (position.x < hoopCenter.x) {
							if (maxBallDrop[slot] > ballRadius + 10.0f
									* GameConfig.scaleXAlt) {
								maxBallDrop[slot] = 0.0f;
								SoundManager.playEffect(4);
							}
							if (position.x < hoopCenter.x - 1.5f * rimRadius) {
								if (velocity.x > 0.0f)
									velocity.x = -velocity.x;
								velocity.y = -velocity.y;
							} else if (position.x < hoopCenter.x - 1.2f
									* rimRadius) {
								velocity.x = -(0.15f + (float) Math.random()
										* 0.2f);
								velocity.y = 0.0f;
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
							} else if (position.x > hoopCenter.x - 0.5f
									* rimRadius) {
								balls[slot].setSpin(VectorMath.spinForOffset(position.x
										- hoopCenter.x, 121.0f));
								velocity.x = VectorMath.speedForOffset(hoopCenter.x - position.x,
										121.0f);
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
								velocity.y = 0.0f;
							} else if (position.x > hoopCenter.x - 0.75f
									* rimRadius) {
								velocity.x = bounceSpeed + (float) Math.random()
										* 0.2f;
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
								velocity.y = 0.0f;
							} else {
								velocity.z = -velocity.z
										* GameLayout.rimBounce;
								if (Math.abs(velocity.z) < 50.0f)
									velocity.z = 50 + random.nextInt(40);
								velocity.x = (float) Math.random() * 0.1f + 0.1f;
								velocity.x = Math.random() > 0.5 ? velocity.x
										: -velocity.x;
								velocity.y = 0.0f;
							}
						}
					}
				}
			}
			Vector3 velocity1 = balls[i].getVelocity();
			Vector3 position = balls[i].getPosition();
			// push apart resting balls lying close together; the loop stops at
			// the ball itself or at the first ball that is far from the front
			if (!(velocity1.y > 0.0f) && !(position.y > 20.0f)) {
				for (int j = 0; j < slotCount
						&& !(balls[j].getPosition().y > 20.0f) && i != j; j++) {
					// Overlap within a third of a width pushes both balls 11 apart; within three
					// quarters, 5 apart.
					if (position.x > balls[j].getPosition().x) {
						if (position.x <= balls[j].getPosition().x + balls[j]
								.getWidth() / 3.0f) {
							balls[i].nudgeHorizontal(11.0f);
							balls[j].nudgeHorizontal(-11.0f);
						} else if (position.x <= balls[j].getPosition().x
								+ balls[j].getWidth() * 0.75f) {
							balls[i].nudgeHorizontal(5.0f);
							balls[j].nudgeHorizontal(-5.0f);
						}
					} else if (position.x <= balls[j].getPosition().x) {
						if (position.x > balls[j].getPosition().x
								- balls[j].getWidth() / 3.0f) {
							balls[i].nudgeHorizontal(-11.0f);
							balls[j].nudgeHorizontal(11.0f);
						} else if (position.x > balls[j].getPosition().x
								- balls[j].getWidth() * 0.75f) {
							balls[i].nudgeHorizontal(-5.0f);
							balls[j].nudgeHorizontal(5.0f);
						}
					}
				}
			}
		}
		// Exchange sort of depthOrder by ascending y; with 4 slots it makes 6 comparisons.
		for (int i = 0; i < slotCount - 1; i++) {
			for (int j = i + 1; j < slotCount; j++) {
				if (balls[depthOrder[j]].getPosition().y < balls[depthOrder[i]]
						.getPosition().y) {
					int temp = depthOrder[j];
					depthOrder[j] = depthOrder[i];
					depthOrder[i] = temp;
				}
			}
		}
		ScoreTracker.instance.tick(System.currentTimeMillis(), timerRunning);
		// Beeps once per second in the last ten seconds, from 9 down to 1, by remembering the last
		// value beeped.
		if (ScoreTracker.instance.getCountdown() <= 10
				&& ScoreTracker.instance.getCountdown() > 0
				&& ScoreTracker.instance.getCountdown() < lowTimeThreshold) {
			SoundManager.playEffect(1);
			lowTimeThreshold = ScoreTracker.instance.getCountdown();
		}
		return true;
	}

	/**
	 * Returns every ball to its start and clears results, streak and the beep threshold.
	 * messageTime 0 makes the banner revert to COME ON on the next frame.
	 */
	public final void resetGame() {
		for (int i = 0; i < slotCount; i++) {
			balls[i].reset();
			ballResults[i] = -1;
		}
		messageTime = 0L;
		streak = 0;
		lowTimeThreshold = 10;
		// Computed from the level as it stands; the score and level are kept, and the level's
		// config is applied before initGame rebuilds the court.
		targetScore = computeTargetScore(ScoreTracker.instance.level + 1);
		// Clearing timeUp lets the next countdown expiry start a new level-end sequence.
		gameOver = false;
		timeUp = false;
		ScoreTracker.instance.applyConfig();
	}

	/**
	 * Paints one frame into a reused screen-sized ARGB bitmap, short side as width and long side
	 * as height.
	 */
	public final void renderToBitmap() {
		if (frameBitmap == null) {
			frameBitmap = Bitmap.createBitmap(GameConfig.screenShort,
					GameConfig.screenLong, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(frameBitmap);
		onDraw(canvas);
	}

	/**
	 * Starts the countdown after the level dialog; clearing levelDialogShown makes onDraw show the
	 * live timer again.
	 */
	public final void startLevel() {
		timerRunning = true;
		levelDialogShown = false;
		ScoreTracker.instance.resetTimer();
		SoundManager.playEffect(8);
	}

	public final void resumeGame() {
		timerRunning = false;
	}
}
