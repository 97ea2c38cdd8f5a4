/*
 * bindIcon reads the service address from an asset. On a new thread it then asks the service and
 * fetches the icon image, and on the UI thread it stores the reply and the bitmap. parse turns the
 * reply line into a map. The three static fields are volatile because the UI thread writes them
 * while any thread may read them.
 */
package com.norvolio.util.view.recommend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.norvolio.util.HttpUtils;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The game the studio recommends, read from its recommendation service at the address that
 * RecommendationURL in the norvolio.properties asset names. The service answers a POST with one
 * line of URL-encoded pairs: icon (the icon page), big (the big page) and image (the icon image).
 * Once read, the recommendation is kept for the rest of the process; until then each bindIcon asks
 * the service anew.
 */
public final class Recommendations {
	private static volatile String iconUrl = "";

	private static volatile String bigUrl = "";

	private static volatile Bitmap icon;

	/**
	 * The icon page of the recommended game, or "" while there is none.
	 */
	public static String getIconUrl() {
		return iconUrl;
	}

	/**
	 * The big page of the recommended game, or "" while there is none (or it has no big page).
	 */
	public static String getBigUrl() {
		return bigUrl;
	}

	/**
	 * Shows the recommended game's icon on the button: at once if it has been read, else once it
	 * has been read off the main thread. Until then the button keeps its image.
	 */
	public static void bindIcon(final ImageButton button, final Activity activity) {
		// Once an icon has been stored, later calls neither read the asset nor ask the service.
		if (icon != null) {
			button.setImageBitmap(icon);
			return;
		}
		final String serviceUrl;
		try (InputStream in = activity.getAssets().open("norvolio.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			serviceUrl = properties.getProperty("RecommendationURL", "");
		} catch (Exception e) {
			// Without the asset or its properties, nothing is asked and the button keeps its
			// image.
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> reply = parse(HttpUtils.postForText(serviceUrl));
				final String page = reply.get("icon");
				final String image = reply.get("image");
				// A reply with no icon page, an empty one, or no image stores nothing, so the next
				// bindIcon asks again.
				if (page == null || "".equals(page) || image == null) {
					return;
				}
				final Bitmap bitmap = HttpUtils.fetchBitmap(image);
				if (bitmap == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Several bindIcon calls can have requests in flight. The first reply to
						// reach the UI thread is stored; later ones only show the stored icon.
						if (icon == null) {
							bigUrl = reply.containsKey("big") ? reply.get("big") : "";
							iconUrl = page;
							// The icon is written last, so a thread that sees it set also sees
							// both addresses.
							icon = bitmap;
						}
						button.setImageBitmap(icon);
					}
				});
			}
		}.start();
	}

	private static Map<String, String> parse(String reply) {
		Map<String, String> pairs = new HashMap<String, String>();
		for (String pair : reply.split("&")) {
			int eq = pair.indexOf('=');
			// A pair with no '=' or with an empty name is dropped. The value after the first '='
			// is decoded, so "icon=a%2Fb&x&=y&big=" gives icon "a/b" and big "".
			if (eq > 0) {
				try {
					pairs.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					// a pair that doesn't decode is left out
				}
			}
		}
		return pairs;
	}
}
