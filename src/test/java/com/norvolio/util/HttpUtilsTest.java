/*
 * Runs a RecommendationServer and checks both HttpUtils readers against it. A known path must give
 * the text reply or a decodable image, and an unknown path an empty string or null.
 */
package com.norvolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvolio.standin.RecommendationServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void readsTheServiceAndGivesEmptyOnNon200() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(9, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which getPort reads back. The 9x6 image lets
		// the fetched bitmap be recognised by its height.
		RecommendationServer service = new RecommendationServer(0, png.toByteArray(), "http://games.example/icon", "");
		try {
			String base = "http://localhost:" + service.getPort();
			// One line, its line break dropped.
			String reply = HttpUtils.postForText(base + "/recommend");
			assertTrue(reply, reply.startsWith("icon=http") && reply.endsWith("icon.png"));
			assertEquals(6, HttpUtils.fetchBitmap(base + "/icon.png").getHeight());

			assertEquals("", HttpUtils.postForText(base + "/missing"));
			assertNull(HttpUtils.fetchBitmap(base + "/missing"));
		} finally {
			service.stop();
		}
	}
}
