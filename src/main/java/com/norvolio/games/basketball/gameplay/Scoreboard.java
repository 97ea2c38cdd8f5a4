/*
 * Draws the court backdrop: the score panel background, then the wall, the floor under it, and
 * left and right side panels, using the two-point image set for board type 0 and the three-point
 * set otherwise. The constructor hands the chosen wall and floor sizes to Projection.setup, so it
 * has to run before anything that projects through Projection. leftFrame and rightFrame are
 * side-panel animation indexes that Ball sets to 1 on a wall hit; each onDraw draws the current
 * frame and then steps 1→2→3→4→0, so every hit plays four frames over four draws.
 */
package com.norvolio.games.basketball.gameplay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.norvolio.games.basketball.GameAssets;
import com.norvolio.games.basketball.GameLayout;
import com.norvolio.util.game.FrameDrawer;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.geometry.Projection;

//Draw scoreboard background, walls, floor
public final class Scoreboard implements FrameDrawer{

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Package-private so Ball can start a panel animation; 0 means idle.
	 */
	int leftFrame, rightFrame;
	private int boardType; 
	 
	private int sideWidth, rightX, wallHeight, rightPanelX;

	/**
	 * The wall starts just below the score panel background.
	 */
	private int baseY;

	public Scoreboard(int boardType) { 
		this.boardType = boardType;
		if (boardType == 0) {
			this.sideWidth = GameAssets.twoPointLeftFrames[0].getWidth();
			this.rightX = GameConfig.screenShort
					- GameAssets.twoPointRightFrames[0].getWidth();
			this.wallHeight = GameAssets.twoPointWallImage.getHeight();
			this.rightPanelX = this.sideWidth
					+ GameAssets.twoPointWallImage.getWidth();
			Projection.setup(GameLayout.screenShort, 
					GameAssets.twoPointWallImage.getWidth(),
					GameAssets.twoPointFloorImage.getHeight(),
					GameLayout.screenLong);
		} else {
			sideWidth = GameAssets.threePointLeftFrames[0].getWidth();
			rightX = GameConfig.screenShort
					- GameAssets.threePointRightFrames[0].getWidth();
			wallHeight = GameAssets.threePointWallImage.getHeight();
			rightPanelX = sideWidth + GameAssets.threePointWallImage.getWidth();
			Projection.setup(
					GameLayout.screenShort, 
					GameAssets.threePointWallImage.getWidth(),
					GameAssets.threePointFloorImage.getHeight(),
					GameLayout.screenLong);
		}
		this.leftFrame = 0;
		this.rightFrame = 0;
		baseY = GameAssets.scoreBoardBackground.getHeight();
	}

	/**
	 * Returns the y that is 30% of the way down the wall: background height 100 and wall height
	 * 200 give 160.
	 */
	public final int getBoardY() {
		return (int) (baseY + wallHeight * 0.3f);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		canvas.drawBitmap(GameAssets.scoreBoardBackground, 0, 0, null);
		if (boardType == 0) {

			// The wall and floor start at sideWidth, after the left panel, and the floor goes
			// directly under the wall.
			canvas.drawBitmap(GameAssets.twoPointWallImage,
					sideWidth, baseY, null);
			canvas.drawBitmap(GameAssets.twoPointFloorImage, 
					sideWidth, baseY + wallHeight, null);
			canvas.drawBitmap(GameAssets.twoPointLeftFrames[leftFrame], 0,
					baseY, null);
			// The right panel starts where the wall image ends.
			canvas.drawBitmap(GameAssets.twoPointRightFrames[rightFrame],
					rightPanelX, baseY, null);
		} else {
			canvas.drawBitmap(GameAssets.threePointWallImage, 
					sideWidth, baseY, null);
			canvas.drawBitmap(GameAssets.threePointFloorImage,
					sideWidth, baseY + wallHeight, null);
			canvas.drawBitmap(GameAssets.threePointLeftFrames[leftFrame], 0,
					baseY, null);
			canvas.drawBitmap(GameAssets.threePointRightFrames[rightFrame],
					rightPanelX, baseY, null);
		}

		// Advance frames if animation underway
		switch (leftFrame) {
		case 0:
			break;
		case 1:
			leftFrame = 2;
			break;
		case 2:
			leftFrame = 3;
			break;
		case 3:
			leftFrame = 4;
			break;
		case 4:
			leftFrame = 0;
			break;
		}

		switch (rightFrame) {
		case 0:
			break;
		case 1:
			rightFrame = 2;
			break;
		case 2:
			rightFrame = 3;
			break;
		case 3:
			rightFrame = 4;
			break;
		case 4:
			rightFrame = 0;
			break;
		}

	}

}
