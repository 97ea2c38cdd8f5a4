package com.norvolio.games.basketball;

import com.norvolio.util.game.GameConfig;

/**
 * Every size is a design-pixel value times a GameConfig scale factor, cut down to int. With
 * scaleYAlt 1.5, courtHeight is (int)(369 * 1.5) = 553.
 */
public final class GameLayout extends GameConfig {
    /**
     * Screens whose screenLong is exactly 480 get an 86-unit bar. All others get 80.
     */
    public static final int bottomBarHeight = (int) ((screenLong == 480 ? 86 : 80) * scaleXAlt);
    public static final int courtHeight = (int) (369 * scaleYAlt);
    public static final int iconSize = (int) (64 * scaleXAlt);
    private static int hoopSpacing = (int) (160 * scaleYAlt);
    public static final int smallPadding = (int) (9 * scaleXAlt);
    public static final int boardWidth = (int) (168 * scaleYAlt);
    public static final int boardHeight = (int) (150 * scaleYAlt);
    public static final int panelWidth = (int) (310 * scaleYAlt);
    public static final int panelHeight = (int) (350 * scaleYAlt);
    public static final int buttonWidth = (int) (130 * scaleYAlt);
    
    public static final int marginY = (int) (10 * scaleYAlt);
    public static final int marginX = (int) (15 * scaleYAlt);
    
    public static final int labelWidth = (int) (140 * scaleYAlt);
    public static final int labelHeight = (int) (145 * scaleYAlt);

    public static final int marginXSmall = (int) (15 * scaleXAlt);

    public static final int buttonHeight = (int) (155 * scaleYAlt);

    public static final int gameAreaHeight = (int) (414 * scaleYAlt);
    /**
     * Adds 0.05 to the scale before multiplying. With scaleXAlt 1.0 this gives (int)(90 * 1.05) =
     * 94, not 90.
     */
    public static final int pointsSize = (int) (90 * (scaleXAlt + 0.05f));
    private static int dialogPaddingY = (int) (40 * scaleYAlt);
    private static int dialogWidth = (int) (300 * scaleXAlt);
    private static int dialogPadding = (int) (36 * scaleXAlt);

    public static final int hoopOffsetY = (int) (30 * scaleYAlt);
    /**
     * Stored as square roots, about 0.748 here and 0.548 below, so squaring them gives back 0.56
     * and 0.3.
     */
    public static final float ballBounceX = (float) Math.sqrt(0.56f);
    public static final float ballBounceY = (float) Math.sqrt(0.3f);
}
