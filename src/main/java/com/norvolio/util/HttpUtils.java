package com.norvolio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Http tools.
 * 
 * 
 */
public final class HttpUtils {

    /**
     * Fetches the given Bitmap from a given String URL.
     * 
     * @param inUrl the String URL of the Bitmap to fetch
     * @return a valid Bitmap identified with the given URL, or null if the
     *         Bitmap couldn't be fetched successfully
     */
    public static Bitmap fetchBitmap(final String inUrl) {
        Bitmap bitmap;
        try {
            final URL url = new URL(inUrl);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Waits up to 8 s to connect and 6 s for each read.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);

            // Any status other than 200 yields null rather than a partial image.
            bitmap = (HttpURLConnection.HTTP_OK == conn.getResponseCode()) ? 
                    BitmapFactory.decodeStream(conn.getInputStream(), null, null) : null;
            conn.disconnect();
        } catch (SocketTimeoutException inError) {
            bitmap = null;
        } catch (IOException inError) {
            inError.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

	/**
	 * Fetches the HTTP response of a given URL.
	 * 
	 * @param inUrl the String URL of the HTTP response to fetch
	 * @return the HTTP response contents of the given URL, or an empty String
	 *         if the request failed
	 */
	public static String postForText(final String inUrl) {
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			final URL url = new URL(inUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Allows up to 10 s to connect and 10 s for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			// Sends a POST with no body; any parameters must already be in the URL.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);

			// A status other than 200 leaves the buffer empty, so the caller gets "" just as on
			// failure.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				final InputStreamReader reader = new InputStreamReader(conn.getInputStream());
				final BufferedReader br = new BufferedReader(reader, 8192);
				String line = null;
				while ((line = br.readLine()) != null) {
					// readLine drops line breaks, so a multi-line response comes back as one
					// joined line.
					sb.append(line);
				}
				br.close();
				reader.close();
			}

		} catch (MalformedURLException me) {
			me.printStackTrace();
			return "";
		} catch (IOException ie) {
			ie.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early returns in the catch blocks.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return sb.toString();
	}
}
