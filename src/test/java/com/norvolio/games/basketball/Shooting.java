/*
 * Checks touch throwing on the game screen. A tap, a swipe begun 150 px above the ball and a short
 * downward swipe must record no attempt. One throwAt call must then score two points with sound
 * and vibration, and a second one must miss. Frames advance only through frame(), so each
 * assertion follows a known number of game steps. Subclasses supply only the screen configuration.
 */
package com.norvolio.games.basketball;

import static com.norvolio.games.basketball.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.norvolio.games.basketball.gameplay.Ball;
import com.norvolio.games.basketball.gameplay.ScoreTracker;
import com.norvolio.util.geometry.Projection;
import com.norvolio.util.geometry.Vector3;

import org.junit.Test;

/** Job 4: a swipe up from a resting ball, run through the game screen reached from the theme. */
abstract class Shooting {

	@Test
	public void aimedSwipeScoresWhileSideSwipeTapAndDownSwipeDoNot() {
		BasketballGamePlayMainActivity play = startGame();
		View panel = play.findViewById(R.id.view_gamepanel);
		Vector3 hoop = new Vector3();
		// The backboard centre in screen coordinates is the end point of the swipe that starts off
		// the ball.
		Projection.toScreen(engine().backboard.getCenter(), hoop);

		Vector3 ball = engine().balls[0].getScreenPos();
		long t = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ball.x, ball.y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ball.x, ball.y, 0));
		swipe(panel, ball.x, ball.y - 150, hoop.x, hoop.y);
		swipe(panel, ball.x, ball.y, ball.x, ball.y + 5);
		play(10);
		assertEquals(0, ScoreTracker.instance.attempts);

		clearEffects();
		throwAt(panel, 4);
		// Steps at most 133 frames and stops on the frame where the make is scored, so the hoop is
		// still swinging for the next check.
		for (int i = 0; i < 133 && ScoreTracker.instance.getScore() == 0; i++) {
			frame();
		}
		// while the hoop swings after the make, a ball flying past it on the left keeps its course
		assertTrue(engine().backboard.isAnimating());
		// The ball with the smallest y is placed three ball widths left of the rim and dropped
		// slowly. An unchanged velocity after one frame shows that the swinging hoop did not touch
		// it.
		Ball passing = engine().balls[0];
		for (Ball front : engine().balls) {
			passing = front.getPosition().y < passing.getPosition().y ? front : passing;
		}
		Vector3 rim = engine().backboard.getCenter();
		passing.getPosition().set(rim.x - 3 * passing.getWidth(), rim.y - 2, rim.z + 40);
		passing.getVelocity().set(0, -0.1f, 0);
		play(1);
		assertEquals(-0.1f, passing.getVelocity().y, 0);
		play(133);
		assertEquals(2, ScoreTracker.instance.getScore());
		assertEquals(1, ScoreTracker.instance.shotsMade);
		assertTrue(effectPlayed(R.raw.goal));
		Vibrator vibrator = (Vibrator) play.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		// The second throw counts as an attempt but adds no points.
		throwAt(panel, 60);
		play(133);
		assertEquals(2, ScoreTracker.instance.getScore());
		assertEquals(2, ScoreTracker.instance.attempts);
	}

	private static void play(int frames) {
		for (int i = 0; i < frames; i++) {
			frame();
		}
	}
}
