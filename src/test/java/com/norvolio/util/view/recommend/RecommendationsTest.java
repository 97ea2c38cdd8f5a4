/*
 * Follows a recommended game from the home page's button and from the quit dialog to the page
 * activity that shows it. A RecommendationServer on the port from the RecommendationURL property
 * serves a 9x6 image and an icon page address. The image's width identifies it on the buttons.
 * Each button's intent is started in a GameRecommandGamesActivity to read the address its web view
 * loaded.
 */
package com.norvolio.util.view.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.norvolio.games.basketball.BasketballGameHomePageActivity;
import com.norvolio.games.basketball.BasketballGameQuitConfirmationActivity;
import com.norvolio.games.basketball.GameRecommandGamesActivity;
import com.norvolio.games.basketball.R;
import com.norvolio.standin.RecommendationServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RecommendationsTest {

	@Test
	public void recommendedGameShowsOnTheButtonsAndOpensItsPages() throws Exception {
		// The service is not answering yet: the home page's recommend button opens nothing.
		BasketballGameHomePageActivity home = Robolectric.buildActivity(BasketballGameHomePageActivity.class).setup().get();
		home.findViewById(R.id.recommandGame).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		// The server must listen where the app's properties say, so its port comes from the same
		// asset.
		Properties settings = new Properties();
		settings.load(home.getAssets().open("norvolio.properties"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(9, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		RecommendationServer service = new RecommendationServer(
				new URL(settings.getProperty("RecommendationURL")).getPort(), png.toByteArray(), "http://games.example/icon", "");
		try {
			// A second home page, built once the server answers, fetches the image in the
			// background.
			home = Robolectric.buildActivity(BasketballGameHomePageActivity.class).setup().get();
			ImageButton recommend = home.findViewById(R.id.recommandGame);
			Object before = recommend.getDrawable();
			// Polls up to five seconds, draining the main looper each time, until the button's
			// drawable is replaced.
			for (int i = 0; i < 500 && recommend.getDrawable() == before; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(9, ((BitmapDrawable) recommend.getDrawable()).getBitmap().getWidth());
			recommend.performClick();
			Intent icon = shadowOf(home).getNextStartedActivity();
			assertEquals("icon", icon.getStringExtra("type"));
			assertEquals("http://games.example/icon", loadedUrl(icon));

			// The quit dialog shows the icon kept from the first read; its big page falls back.
			BasketballGameQuitConfirmationActivity quit = Robolectric.buildActivity(BasketballGameQuitConfirmationActivity.class).setup().get();
			ImageButton detail = quit.findViewById(R.id.bGameDetail);
			assertEquals(9, ((BitmapDrawable) detail.getDrawable()).getBitmap().getWidth());
			// The details and download buttons each start the same kind of intent.
			for (int id : new int[] { R.id.bGameDetail, R.id.bDownload }) {
				quit.findViewById(id).performClick();
				Intent big = shadowOf(quit).getNextStartedActivity();
				assertEquals("big", big.getStringExtra("type"));
				assertEquals(settings.getProperty("DEFAULT_FUNNYBOUNCE"), loadedUrl(big));
			}
		} finally {
			service.stop();
		}
	}

	/**
	 * Starts the page activity from an intent and returns the address its web view last loaded.
	 */
	private static String loadedUrl(Intent intent) {
		GameRecommandGamesActivity page = Robolectric.buildActivity(GameRecommandGamesActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
