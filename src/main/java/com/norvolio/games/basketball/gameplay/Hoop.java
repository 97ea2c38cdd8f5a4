/*
 * Loads and places the basketball hoop: a front image, eight net animation frames and a shadow,
 * all optionally rescaled, then positioned at the far end of the court through Projection. The
 * constructor shrinks Projection's field depth by half the shadow height, so it changes shared
 * state that Ball and others read, and it relies on Projection having been set up first. onFrame
 * slides the hoop between the bounds from setMovement and re-projects its two anchors; drawing
 * goes through drawBack and drawFront rather than onDraw. startAnimation plays the net frames once
 * through drawBack.
 */
package com.norvolio.games.basketball.gameplay;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;

import com.norvolio.games.basketball.GameLayout;
import com.norvolio.util.BitmapScaler;
import com.norvolio.util.StackTraces;
import com.norvolio.util.game.FrameDrawer;
import com.norvolio.util.game.FrameUpdater;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.game.GameLoopThread;
import com.norvolio.util.geometry.Projection;
import com.norvolio.util.geometry.Vector3;
import com.norvolio.util.view.AEBaseApplication;

import java.io.IOException;
import java.io.InputStream;

public final class Hoop implements FrameUpdater, FrameDrawer {

	private Bitmap[] frames;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * 0 means idle; during an animation it climbs by 0.5 per drawBack call, so each frame from 1
	 * to 7 is shown for two calls.
	 */
	private float frame = 0;

	private float frontWidth, yOffset;
	private float rimTop;

	private float rangeMin = 0, rangeMax = 0, speed = 0;

	private Vector3 frontPos, shadowPos;
	private Vector3 center;
	private Vector3 shadowCenter;
	private Bitmap frontBitmap;
	private Bitmap shadowBitmap;

	public Hoop(float scale, float bottomOffset) {
		loadBitmaps();
		// Truncated to whole pixels; drawBack raises the net frames by this amount.
		yOffset = (int) (6 * GameConfig.scaleXAlt);

		// Scaling uses createScaledBitmap without filtering and recycles each original after its
		// copy is made.
		if (scale != 1) {
			Bitmap bitmap = Bitmap.createScaledBitmap(frontBitmap,
					(int) (frontBitmap.getWidth() * scale),
					(int) (frontBitmap.getHeight() * scale), false);
			frontBitmap.recycle();
			frontBitmap = bitmap;

			for (int i = 1; i <= 8; i++) {
				bitmap = Bitmap.createScaledBitmap(frames[i - 1],
						(int) (frames[i - 1].getWidth() * scale),
						(int) (frames[i - 1].getHeight() * scale), false);
				frames[i - 1].recycle();
				frames[i - 1] = bitmap;
			}

			bitmap = Bitmap.createScaledBitmap(shadowBitmap,
					(int) (shadowBitmap.getWidth() * scale),
					(int) (shadowBitmap.getHeight() * scale), false);
			shadowBitmap.recycle();
			shadowBitmap = bitmap;
		}
		// Each Hoop built shrinks the shared field depth again by half its shadow height.
		Projection
				.setFieldDepth(Projection.getFieldDepth()
						- shadowBitmap.getHeight() / 2);
		// The centre sits mid-court across and at the far end of the shortened field; z puts it
		// bottomOffset plus the field depth below the screen's long side.
		center = new Vector3(
				GameLayout.screenShort * 0.5f,
				Projection.getFieldDepth(), 
				GameLayout.screenLong - bottomOffset - Projection.getFieldDepth());
		center.y = Projection.getFieldDepth();
		shadowCenter = new Vector3(center.x,
				center.y, 0);
		// frontWidth is the front image width in court units, obtained by dividing out
		// Projection's base scale.
		frontWidth = frontBitmap.getWidth() * 1.0f
				/ Projection.getBaseScale();

		this.rimTop = center.y - frontWidth / 2;

		frontPos = new Vector3(center);
		updateFrontPos();
		shadowPos = new Vector3(frontPos);
		updateShadowPos();

	}

	private void loadBitmaps() {
		try {
			AssetManager mgr = AEBaseApplication.getInstance().getAssets();
			String hoop = "common/hoop/";
			String fileName = "basketry_up.png";
			String path = hoop + fileName;
			InputStream in = mgr.open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			frontBitmap = bitmap;
			frames = new Bitmap[8];
			for (int i = 1; i <= 8; i++) {
				fileName = "basketry_" + i + ".png";
				path = hoop + fileName;
				in = mgr.open(path);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				frames[i - 1] = bitmap;
			}
			fileName = "basketry_shadow.png";
			path = hoop + fileName;
			in = mgr.open(path);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			shadowBitmap = bitmap;

		} catch (IOException e) {
			Log.e("AE/Hoop!!!!, Load resources error!", StackTraces.getStackTraceString(e));
		}

		// The originals are recycled only when BitmapScaler returns a new bitmap, since it may
		// return the same object.
		for (int i = 0; i < 8; i++) {
			frames[i] = BitmapScaler.scaleBitmapWide(frames[i], 3);
		}
		Bitmap front = BitmapScaler.scaleBitmapWide(frontBitmap, 3);
		if (front != frontBitmap) {
			frontBitmap.recycle();
			frontBitmap = null;
		}
		frontBitmap = front;
		Bitmap shadow = BitmapScaler.scaleBitmapWide(shadowBitmap, 3);
		if (shadow != shadowBitmap) {
			shadowBitmap.recycle();
			shadowBitmap = null;
		}
		shadowBitmap = shadow;
	}

	private void updateFrontPos() {
		Projection.toScreen(center,
				frontPos);
		// Anchors the front bitmap by its bottom centre, lowered by the mode's offset.
		frontPos.subtract(frontBitmap.getWidth() / 2, frontBitmap.getHeight());
		if (LevelConfig.isNormalMode()) {
			frontPos.y += 15 * GameConfig.scaleXAlt;
		} else {
			frontPos.y += 22 * GameConfig.scaleXAlt;
		}
		// Bonus levels lower the front image by a further 15 scaled units on top of the mode
		// offset.
		if (LevelConfig.hasBonus()) {
			frontPos.y += 15 * GameConfig.scaleXAlt;
		}
	}

	/**
	 * Centres the shadow bitmap on the projected ground point under the hoop.
	 */
	private void updateShadowPos() {
		Projection.toScreen(shadowCenter,
				shadowPos);
		shadowPos.subtract(shadowBitmap.getWidth() / 2,
				shadowBitmap.getHeight() / 2);
	}

	public final float getShadowWidth() {
		return shadowBitmap.getWidth();
	}

	/**
	 * min and max bound the centre's x; velocity is the shift added per onFrame call.
	 */
	public final void setMovement(float min, float max, float velocity) { 
		this.rangeMin = min; 
		this.rangeMax = max;
		this.speed = velocity;
	}

	@Override
	public final void onDraw(Canvas canvas) {
	}

	@Override
	public final boolean onFrame(GameLoopThread thread) {
		// left right moving
		if (speed != 0) {
			// At a bound the centre is clamped and the direction reversed: centre 100, speed 4 and
			// max 102 give 102 and speed −4.
			float newX = center.x + speed;
			if (newX > rangeMax) {
				newX = rangeMax;
				speed = -speed;
			} else if (newX < rangeMin) {
				newX = rangeMin;
				speed = -speed;
			}
			center.x = newX;
			shadowCenter.x = newX;
			// Both anchors are re-projected only while the hoop is moving.
			updateFrontPos();
			updateShadowPos();
		}
		return true;
	}

	public final float getShadowHeight() {
		return shadowBitmap.getHeight();
	}

	/**
	 * Draws the net frame yOffset above the front anchor; the filter set here stays on the canvas.
	 */
	public final void drawBack(Canvas canvas) {
		if (frame != 0) {
			frame += 0.5f;
			if (frame == 8) {
				frame = 0;
			}
		}
		canvas.setDrawFilter(drawFilter);
		// The cast truncates, so a frame value of 2.5 still shows frame 2.
		canvas.drawBitmap(frames[(int) frame], frontPos.x, frontPos.y - yOffset,
				null);
	}

	public final Vector3 getCenter() {
		return center;
	}

	public final void drawFront(Canvas canvas) {
		canvas.drawBitmap(frontBitmap, frontPos.x, frontPos.y, null);
		canvas.drawBitmap(shadowBitmap, shadowPos.x, shadowPos.y, null);
	}

	public final float getRimTop() {
		return rimTop;
	}

	public final float getFrontWidth() {
		return this.frontWidth;
	}

	/**
	 * Ignored while an animation is already running.
	 */
	public final void startAnimation() {
		if (frame == 0) {
			frame = 1;
		}
	}

	public final boolean isAnimating() {
		return (frame != 0);
	}
}
