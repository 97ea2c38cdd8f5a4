/*
 * Screen positions, sizes and bounce factors for the basketball game, all fixed when the class
 * initializes. Because they come from static initializers, they take whatever screenLong and scale
 * values GameConfig holds at that moment. Later changes to those fields do not reach them.
 */
package com.norvolio.games.basketball;

import com.norvolio.util.game.GameConfig;

/**
 * Every size is a design-pixel value times a GameConfig scale factor, cut down to int. With
 * scaleYAlt 1.5, scoreX is (int)(369 * 1.5) = 553.
 */
public final class GameLayout extends GameConfig {
    /**
     * The timer's baseline: 86 units on screens whose screenLong is exactly 480, 80 on all others.
     */
    public static final int timerY = (int) ((screenLong == 480 ? 86 : 80) * scaleXAlt);
    public static final int scoreX = (int) (369 * scaleYAlt);
    public static final int scoreY = (int) (64 * scaleXAlt);
    private static int hoopSpacing = (int) (160 * scaleYAlt);
    public static final int messageY = (int) (9 * scaleXAlt);
    public static final int comeOnX = (int) (168 * scaleYAlt);
    public static final int pointsEndX = (int) (150 * scaleYAlt);
    public static final int pointsStartX = (int) (310 * scaleYAlt);
    public static final int fireStartX = (int) (350 * scaleYAlt);
    public static final int fireEndX = (int) (130 * scaleYAlt);
    
    public static final int fireY = (int) (10 * scaleYAlt);
    public static final int pointsStartY = (int) (15 * scaleYAlt);
    
    public static final int pointsLabelStartX = (int) (140 * scaleYAlt);
    public static final int greatImageX = (int) (145 * scaleYAlt);

    public static final int greatImageY = (int) (15 * scaleXAlt);

    public static final int gameOverX = (int) (155 * scaleYAlt);

    public static final int targetScoreX = (int) (414 * scaleYAlt);
    /**
     * Scales by scaleXAlt plus 0.05 rather than by scaleXAlt alone: with scaleXAlt 1.0, (int)(90 *
     * 1.05) gives 94 instead of 90.
     */
    public static final int targetScoreY = (int) (90 * (scaleXAlt + 0.05f));
    private static int dialogPaddingY = (int) (40 * scaleYAlt);
    private static int dialogWidth = (int) (300 * scaleXAlt);
    private static int dialogPadding = (int) (36 * scaleXAlt);

    public static final int timerX = (int) (30 * scaleYAlt);
    /**
     * Square roots of 0.56 and 0.3, about 0.748 and 0.548; squaring either one gives back the
     * original fraction.
     */
    public static final float rimBounce = (float) Math.sqrt(0.56f);
    public static final float floorBounce = (float) Math.sqrt(0.3f);
}
