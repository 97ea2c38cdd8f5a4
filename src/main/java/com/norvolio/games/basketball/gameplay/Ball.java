/*
 * Simulates and draws one ball on a court that Projection maps from court coordinates (x across, y
 * into the court, z up) to the screen. throwBall aims the velocity at a target; each onFrame step
 * applies the throw arc, spin, floor bounces, side-wall and far-wall rebounds, and starts the
 * Scoreboard side-panel animation on wall hits; onDraw projects the ball and its ground shadow.
 * throwBall, onDraw and the animation step in onFrame lock on the instance, but the movement part
 * of onFrame runs outside the lock. Projection's field size and the current level's mode are read
 * on every call.
 */
package com.norvolio.games.basketball.gameplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;

import com.norvolio.games.basketball.GameAssets;
import com.norvolio.games.basketball.GameLayout;
import com.norvolio.games.basketball.SoundManager;
import com.norvolio.util.BitmapScaler;
import com.norvolio.util.MathUtils;
import com.norvolio.util.StackTraces;
import com.norvolio.util.game.FrameDrawer;
import com.norvolio.util.game.FrameUpdater;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameLoopThread;
import com.norvolio.util.geometry.Projection;
import com.norvolio.util.geometry.ThrowPhysics;
import com.norvolio.util.geometry.Vector3;
import com.norvolio.util.view.AEBaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Ball implements FrameUpdater, FrameDrawer{

	/**
	 * One shadow image is shared by every Ball and loaded when the class initialises. When the
	 * screen's long side is not 800 it is swapped for the BitmapScaler copy and the original is
	 * recycled; an IOException is only logged.
	 */
	private static Bitmap shadowBitmap;
	static {
		try {
			InputStream in = AEBaseApplication.getInstance().getAssets().open("common/ball/ball_shadow.png");
			shadowBitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (GameLayout.screenLong != 800) {
				Bitmap bitmap = BitmapScaler.scaleBitmapWide(shadowBitmap, 3);
				shadowBitmap.recycle();
				shadowBitmap = bitmap;
			}
		} catch (IOException e) {
			Log.e("AEbasketBall, Shadow", StackTraces.getStackTraceString(e));
		}
	}
	private float			perspective;
	private float 			scale ;
	public boolean			inFlight	= true;
	public boolean			throughHoop	= false;
	public boolean			scoreCounted	= false;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private float			width, height;
	private float			drawHeight, drawWidth;

	private float			frameTime, gravity, spin;
	private float			throwPower, throwDuration, squash;

	/**
	 * Runs from 0 to animFrames*16-1; the drawn frame is frameIndex/animFrames, so each of the 16
	 * ball frames stays up for three steps.
	 */
	private int				frameIndex;
	/**
	 * Highest z reached since the ball last touched the floor.
	 */
	private float			peakZ		= 0;
	private int				animFrames	= 3;

	private Random			random		= new Random();

	public boolean			fixedStart;

	private Vector3	startPos	= new Vector3(), position = new Vector3(), shadowPos = new Vector3(), screenPos = new Vector3(),
												velocity = new Vector3();
	private float			restitution	= 0.1f;

	private Vector3	target		= new Vector3();

	private Scoreboard		scoreboard;
	private Matrix 			scaleMatrix;
	private Matrix 			shadowMatrix;
	
	private float	prevX = -1, prevY = -1;

	public Ball(float perspective, Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
		this.perspective = perspective;
		scaleMatrix = new Matrix();
		shadowMatrix = new Matrix();

		width = GameAssets.yellowBallFrames[0].getWidth();
		height = GameAssets.yellowBallFrames[0].getHeight();
		reset();

	}

	/**
	 * Returns the planned flight time from ThrowPhysics.peakMillis, which takes 0.3 of the power
	 * as its first argument.
	 */
	public final float throwBall(Vector3 target) {
		synchronized (this) {
			this.target = target;
			frameTime = 0;
			// Power grows with the height to climb: a target 70 units above the ball gives 100.
			throwPower = (this.target.z - position.z)
					/ 0.7f;

			throwDuration = ThrowPhysics.peakMillis(throwPower * 0.3f, throwPower);

			// Sideways and depth speeds are the offsets to the target divided by 1000.
			velocity.x = (this.target.x - position.x)
					/ 1000;
			velocity.y = (this.target.y - position.y)
					/ 1000;
			inFlight = true;

			// When the target is not above the ball, gravity and the vertical speed keep the
			// values from the previous throw. Hard mode launches 2.5% faster than normal mode.
			if (throwPower > 0) {
				gravity = ThrowPhysics.gravityFor(throwPower,
						throwDuration / 1000);
				if (LevelConfig.isNormalMode()) {
					velocity.z = ThrowPhysics.launchVelocity(
							throwPower,
							throwDuration / 1000);
				} else {
					velocity.z = ThrowPhysics.launchVelocity(
							throwPower,
							throwDuration / 1000) * 1.025f;
				}
			}
		}
		return throwDuration;

	}

	/**
	 * Puts the ball at rest on the floor (z is half its height, the same floor level onFrame
	 * clamps to) at the front edge. Gravity is not reset.
	 */
	public final void reset() {
		if (fixedStart) {
			startPos.set(242.94077f,
					0, height / 2); 
		} else {
			// Random x runs from width/2 up to fieldWidth - width/2 - 1; nextInt throws if the
			// field is not wider than the ball.
			startPos.set(
					random.nextInt((int) (Projection.getFieldWidth() - width))
							+ width / 2, 0, height / 2);
		}
		position.set(startPos);
		// Picks frameIndex 0..15, which shows only drawn frames 0..5.
		frameIndex = random.nextInt(16);
		velocity.set(0, 0, 0);
		scaleMatrix.reset();
		shadowMatrix.reset();
		spin = 0;
	}

	/**
	 * Ignored while a spin is active; onFrame clears spin when the sideways motion stops.
	 */
	public final void setSpin(float f) {
		if (spin == 0) {
			spin = f;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {

		synchronized (this) {
			Projection.toScreen(position,
					screenPos);
			shadowPos.setGround(position);
			Projection.toScreen(shadowPos,
					shadowPos);

			// Normal mode never draws the ball below 0.6 of full size and hard mode below 0.5; any
			// other mode is not clamped.
			scale = Projection.getScale(position);
			if (LevelConfig.isNormalMode()) {
				if (scale < 0.6f) {
					scale = 0.6f;
				}
			} else if (LevelConfig.isHardMode()) {
				if (scale < 0.5f) {
					scale = 0.5f;
				}
			}
			drawWidth = width * scale;

			// Blends between perspective and 1 by depth ratio: perspective 0.4 at depth ratio 0.5
			// gives 0.6 × 0.5 + 0.4 = 0.7.
			squash = (1 - perspective)
					* Projection.getDepthRatio(position)
					+ perspective;
			drawHeight = drawWidth * squash;
			scaleMatrix.reset();
			scaleMatrix.postScale(scale, scale);
			shadowMatrix.reset();
			shadowMatrix.postScale(scale, scale * squash);
			canvas.save();
			// The shadow is drawn first so the ball covers it, and it alone is flattened by
			// squash.
			canvas.translate(shadowPos.x - drawWidth / 2, shadowPos.y - drawHeight / 2);
			canvas.drawBitmap(shadowBitmap, shadowMatrix, null);
			canvas.restore();
			canvas.save();
			canvas.setDrawFilter(drawFilter);

			canvas.translate(screenPos.x - drawWidth / 2, screenPos.y + height / 2 - drawWidth);
			canvas.drawBitmap(GameAssets.yellowBallFrames[frameIndex / animFrames], scaleMatrix, null);
			canvas.restore();
		}
	}

	@Override
	public final boolean onFrame(GameLoopThread thread) {
		synchronized (this) {
			// Animation runs only while the ball moves: forward while moving into the court,
			// backward otherwise, wrapping at both ends.
			if (velocity.x != 0 || velocity.y != 0
					|| velocity.z != 0) {

				if (velocity.y > 0) {
					frameIndex++;
					if (frameIndex == animFrames * 16) {
						frameIndex = 0;
					}
				} else { 
					frameIndex--;
					if (frameIndex == -1) {
						frameIndex = animFrames * 16 - 1;
					}
				}
			}
		}
		frameTime = 1000 / GameConfig.getFrameMillis();

		// Frame-adjusted movement
		if (velocity.y < 0) {
			// While the ball comes back toward the front, sideways speed is cut to 0.7 and depth
			// speed to 0.75 in normal mode or 0.7 otherwise.
			if (LevelConfig.isNormalMode()) {
				position.add(frameTime
						* velocity.x * 0.7f, frameTime * velocity.y
						* 0.75f, frameTime * velocity.z
						/ 1000 - gravity * 0.5f
						* frameTime / 1000
						* frameTime / 1000);
			} else {
				position.add(frameTime
						* velocity.x * 0.7f, frameTime * velocity.y
						* 0.7f, frameTime * velocity.z
						/ 1000 - gravity * 0.5f
						* frameTime / 1000
						* frameTime / 1000);
			}
		} else {
			// Vertical step follows d = v·t − g·t²/2 with t = frameTime/1000.
			position.add(frameTime * velocity.x, frameTime
					* velocity.y, frameTime * velocity.z
					/ 1000 - gravity * 0.5f * frameTime
					/ 1000 * frameTime / 1000);
		}

		// Apply spin, stopping when the horizontal velocity would change sign
		if (velocity.x * (velocity.x + frameTime * spin) < 0) {
			// Example: velocity.x 0.02 and frameTime·spin −0.03 give 0.02 × −0.01 < 0, so the ball
			// stops sideways instead of reversing.
			velocity.x = 0;
			spin = 0;
		} else {
			velocity.x = velocity.x + frameTime * spin;
		}

		// Collision with floor
		if (position.z <= height / 2) {
			// Touching the floor clears both flags so a later pass through the hoop can score
			// again.
			scoreCounted = false;
			throughHoop = false;
			position.z = height / 2;
			velocity.z = -velocity.z
					* GameLayout.floorBounce;

			// peakZ drops to floor height here, so the bounce sound plays once per fall.
			if (peakZ > height / 2) {
				peakZ = height / 2;

				SoundManager.playEffect(6);
			}
			if (velocity.y == 0) {
				// A ball that landed with no depth speed is sent back so it reaches y = 0 in about
				// 1500 of frameTime's units.
				velocity.y = -position.y / 1500;
			}

		} else {
			// falling
			velocity.z -= gravity * frameTime / 1000;

			// Track the highest point reached
			if (peakZ < position.z) {
				peakZ = position.z;
			}
		}
		// Snapping tiny vertical speeds to zero lets the motion check at the top of onFrame become
		// false and stop the animation.
		if (Math.abs(velocity.z) < 0.001f) {
			velocity.z = 0;
		}

		// Reaching the front edge stops the ball completely.
		if (position.y <= 0) {
			position.y = 0;
			velocity.set(0, 0, 0);
		} else { 
			if (position.x < width / 2 || position.x > Projection.getFieldWidth()
					- width / 2) {
				if (position.x < width / 2) {
					// A side-panel animation starts only when that panel is idle at frame 0, so
					// the effect plays once per animation run.
					if (scoreboard.leftFrame == 0) {
						scoreboard.leftFrame = 1;
						SoundManager.playEffect(5);
					}
				} else if (position.x > Projection.getFieldWidth() - width / 2) {

					if (scoreboard.rightFrame == 0) {
						scoreboard.rightFrame = 1;
						SoundManager.playEffect(5);
					}
				}
				if (velocity.y > 0) {
					// bounce off away , random direction
					float t = (1 - position.y / Projection
							.getFieldDepth()) * 1000;
					// t shrinks as the ball nears the far wall; any value under 500 is replaced by
					// 1000.
					if (t < 500) {
						t = 1000;
					}
					velocity.x = -(GameLayout.screenShort
							/ 2 + MathUtils.randomSigned() * width * 2)
							/ t;

					// Near the left wall the speed is flipped so the ball always heads back into
					// the court.
					if (position.x < width) {
						velocity.x = -velocity.x;
					}
				} else {
					// falling down
					float t = ((position.y <= Projection.getFieldDepth() / 2) ? (Projection
							.getFieldDepth() / 2) : position.y)
							* 1500
							/ Projection.getFieldDepth();
					// t is depth-scaled: any y up to half the field depth gives 750, the far wall
					// gives 1500.
					velocity.x = -(width + MathUtils.randomBit()
							* width)
							/ t;
					if (position.x < width) {
						velocity.x = -velocity.x;
					}

					// Depth speed is set so the ball returns to the front over the same t.
					velocity.y = -position.y / t;
				}
				// Clamps the ball back inside the side walls after the rebound.
				if (position.x < width / 2) {
					position.x = width / 2;
				} else if (position.x > Projection.getFieldWidth() - width
						/ 2) {
					position.x = Projection.getFieldWidth() - width / 2;
				}
			}
			// Bounce back from the far end of the court
			if (velocity.y > 0) {
				// Triggers once the ball is a full step past the far wall; it then comes back at
				// half its speed.
				if (position.y > Projection.getFieldDepth() + frameTime
						* velocity.y) {
					velocity.y = -velocity.y / 2;
					if (velocity.y > 0) {
						velocity.y = -velocity.y;
					}
				}
			}

		}

		return true;
	}

	/**
	 * Returns the live vector, so changes made by the caller move the ball.
	 */
	public final Vector3 getPosition() {
		return position;
	}
	
	/**
	 * Only moves a ball strictly inside the walls; at a wall it stays put even when nudged inward.
	 */
	public final void nudgeHorizontal(float xDelta) {
		if (position.x < Projection.getFieldWidth() - width / 2
				&& position.x > width / 2) {
			position.x += xDelta;
		}

		// Try turn forward when shifting right
		if (xDelta > 5) {
			// A nudge of more than 5 to the right steps the roll animation back one frame,
			// wrapping to the last.
			frameIndex--;
			if (frameIndex < 0) {
				frameIndex = animFrames * 16 - 1;
			}
		}
	}

	public final Vector3 getScreenPos() {
		return screenPos;
	}

	public final float getWidth() {
		return width;
	}

	public final Vector3 getVelocity() {
		return velocity;
	}
}
