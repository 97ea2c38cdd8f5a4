/*
 * Runs the game start end to end, with no assertion. It serves the recommendation image on port
 * 28365, launches the splash, follows the splash's intent to the home page and waits for the home
 * page's background work. It then saves what the window draws as a PNG.
 */
package com.norvolio.games.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvolio.standin.RecommendationServer;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game (README: "Start"): the recommendation stand-in on the port norvolio.properties
 * names, then the launcher activity at 480x800; follows the splash to the home page and writes a
 * screenshot of it to target/home-page.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		RecommendationServer service = new RecommendationServer(28365,
				Files.readAllBytes(Paths.get("src/main/assets/theme/common/800480/quit/recommand_game.png")),
				"http://www.studio.example/games/funnybounce/", "");
		// Unlike the start-up test, every media source here gets a 1000 ms length, so opening the
		// sounds succeeds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Moving the main looper's clock one second lets the splash start the home page.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		Activity home = Robolectric.buildActivity(BasketballGameHomePageActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		// Two seconds of real time, with the main looper drained after each step, let the fetch
		// from the local server reach the home page before the screenshot.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View screen = home.getWindow().getDecorView();
		// Native graphics mode makes drawing the decor view into a bitmap of its own size produce
		// real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home-page.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + home.getLocalClassName() + (splash.isFinishing() ? ", splash closed" : "")
				+ "; screenshot: target/home-page.png");
		service.stop();
	}
}
