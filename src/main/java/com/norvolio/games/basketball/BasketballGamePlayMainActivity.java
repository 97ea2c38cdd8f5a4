package com.norvolio.games.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvolio.games.basketball.gameplay.LevelConfig;
import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.games.basketball.gameplay.Vector;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameRunner;
import com.norvolio.util.geometry.Projection;
import com.norvolio.util.geometry.Vector3;
import com.norvolio.util.view.AEPortraitActivity;

/**
 * Main game activity. Contains the game panel and handles the user's swipes.
 */
public class BasketballGamePlayMainActivity extends AEPortraitActivity
		implements View.OnTouchListener {

	private SurfaceView gamePanel;

	private BasketballGameView gameEngine;

	// Origin position of game panel
	private int touchX;
	private int touchY;

	// Variables for touch events

	private float startX;
	private float startY;

	private float releaseX;
	private float releaseY;

	// Index of the ball the user selected
	private int selectedIndex;

	/**
	 * Set by any ACTION_MOVE and cleared only after a shot is launched.
	 */
	private boolean dragged;
	
	private int centerX;
	// Avoid re-pause if comes back from other activities
	private boolean skipPause = false;

	public BasketballGamePlayMainActivity() {
		this.dragged = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on every result and set again only in the restart path. That way the focus loss
		// caused by opening the level confirmation does not also open the pause dialog.
		this.skipPause = false;
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				SoundManager.pauseMusic();
				ScoreTracker.instance.level = 0;
				gameEngine.resetGame();
				ScoreTracker.instance.reset();
				skipPause = true;
				gameEngine.initGame();
				if (GameRunner.loop.isPaused()) {
					GameRunner.loop.wakeUp();
				}
				gameEngine.resumeGame();
				
				Intent levelConfirmationScreen = new Intent(this, BasketballGameLevelConfirmationActivity.class);
				levelConfirmationScreen.putExtra("countDown", true);
				startActivityForResult(levelConfirmationScreen, 0);
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				GameRunner.loop.wakeUp();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				GameRunner.loop.wakeUp();
			}
		} else if (requestCode == 0) {
			// Same as level > 0. For level 0 we get 1 > 1, false, so only startLevel runs, because
			// the restart path has already called initGame. For level 2 we get 3 > 1, so the game
			// is reset and re-initialised first.
			if (ScoreTracker.instance.level + 1 > 1) {
				this.gameEngine.resetGame();
				this.gameEngine.initGame();
			}
			this.gameEngine.startLevel();
			if (GameRunner.loop.isPaused()) {
				GameRunner.loop.wakeUp();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		GameLayout.init(this);
		super.onCreate(savedInstanceState);

		SoundManager.pauseMusic();

		// full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Horizontal centre of the portrait screen, e.g. 480 / 2 = 240.
		this.centerX = GameConfig.screenShort / 2;
		
		// Must come after requestWindowFeature; the platform rejects window features requested
		// once content is set.
		setContentView(R.layout.gameplaymain);

		this.gamePanel = (SurfaceView) findViewById(R.id.view_gamepanel);

		this.gamePanel.setOnTouchListener(this);

		this.gameEngine = new BasketballGameView(this.gamePanel, this);

		// The engine is registered as frame updater before the loop resumes, so the first frame
		// goes to it.
		GameRunner.frameUpdater = this.gameEngine;
		GameRunner.loop.wakeUp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the level dialog is shown, Back is still consumed but opens nothing.
			if (!this.gameEngine.levelDialogShown) {
				// Pause the game
				this.gameEngine.renderToBitmap();
				
				GameRunner.loop.pause();
				Intent quitDialog = new Intent(this,
						BasketballGameQuitConfirmationActivity.class);
				startActivityForResult(quitDialog, 2);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Once time is up every touch is consumed and ignored.
		if (this.gameEngine.timeUp) {
			return true;
		}
		// Update origin value
		this.gameEngine.setOrigin(this.touchX, this.touchY);

		if (v == this.gamePanel) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.dragged = false;
				// Get the pressed ball
				this.selectedIndex = this.gameEngine.findBallAt(event.getX(),
						event.getY());
				// If no ball is hit, startX/startY keep their last values (0 after a launched
				// shot).
				if (this.selectedIndex >= 0) {
					this.startX = this.gameEngine.balls[this.selectedIndex]
							.getScreenPos().x;
					this.startY = this.gameEngine.balls[this.selectedIndex]
							.getScreenPos().y;
				}
				Vector tracker = this.gameEngine.shotTracker;
				tracker.startX = this.startX;
				tracker.startY = this.startY;
				// The tracker starts with zero length: its start and end are the same point.
				tracker.setEnd(this.startX, this.startY);

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				this.dragged = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap without movement, or a swipe that started on no ball, does not shoot.
				if (!this.dragged || this.selectedIndex < 0) {
					return true;
				}

				this.releaseX = event.getX();
				this.releaseY = event.getY();
			
				this.gameEngine.shotTracker.setEnd(this.releaseX, this.releaseY);
				// Only upward swipes shoot
				if (this.startY < this.releaseY) {
					// Screen y grows downward, so a release lower than the start is ignored.
					return true;
				}
				
				// Launch the ball
				// Intersect the swipe line with the backboard's height
				Vector3 p1 = new Vector3(), p2 = new Vector3(this.gameEngine.backboard.getCenter());
				Vector shotTracker = this.gameEngine.shotTracker;
				// Treats (startX, startY) and (endX, endY) as two points on the swipe line and
				// solves x at the backboard's screen y. Example: start (100, 400), end (200, 200)
				// and y = 100 give slope -2, intercept 600 and x = 250. If either coordinate pair
				// is equal, startX is used instead, which avoids dividing by zero.
				float aimX = (shotTracker.startX != shotTracker.endX && shotTracker.startY != shotTracker.endY) ?
						(p2.y - (shotTracker.startY * shotTracker.endX - shotTracker.endY * shotTracker.startX) / (shotTracker.endX - shotTracker.startX)) /
						((shotTracker.endY - shotTracker.startY) / (shotTracker.endX - shotTracker.startX)):shotTracker.startX;
				// Scale the horizontal offset by screen size and mode
				float dx = this.centerX - aimX;
				// rate scales the offset from centre. It is 1.0 up to 480, 1.2 or 1.8 up to 800,
				// and 1.5 or 2.3 above, with normal mode using the lower value. Example: centerX
				// 240, aimX 200 and rate 1.2 give p2.x = 240 - 48 = 192.
				float rate = 1.0f;
				if (GameConfig.screenLong > 800) {
					rate = LevelConfig.isNormalMode()?1.5f:2.3f;
				} else if (GameConfig.screenLong > 480){
					rate = LevelConfig.isNormalMode()?1.2f:1.8f;
				}
				p2.x = this.centerX - rate * dx;
				p2.y += p2.z;
				Projection.screenToWorld(p2, p1);
				
				this.gameEngine.shootBall(this.selectedIndex, p1);
				
				// Called after shootBall has received the world-space target in p1.
				GameRunner.loop.notifyShot();
				// Reset all values
				this.startX = 0;
				this.startY = 0;
				this.releaseX = 0;
				this.releaseY = 0;
				this.dragged = false;
			}

			return true;

		} else {
			// Touches on any other view are not consumed.
			return false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Pause dialog when loses focus, other than finish the pause dialog
		// which the gameplay activity gets the focus next
		if (!hasFocus && !this.gameEngine.gameOver
				&& !this.gameEngine.levelDialogShown
				&& !GameRunner.loop.isPaused() && !this.skipPause) {

			// Pause the game
			this.gameEngine.renderToBitmap();
			
			GameRunner.loop.pause();
			Intent pauseDialog = new Intent(this,
					BasketballGamePauseActivity.class);
			startActivityForResult(pauseDialog, 3);
		}

	}

}
