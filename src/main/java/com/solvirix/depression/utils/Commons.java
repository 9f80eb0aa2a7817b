/*
 * Offers two things: a connection check that defers to Utils, and a blocking HTTP GET that reads
 * the whole response body as UTF-8 text.
 */
package com.solvirix.depression.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Commons {

	public static boolean isConnected(Context context) {
		return Utils.isConnected(context);
	}

	/**
	 * Returns the body of urls[0], or an empty string when the request fails.
	 */
	public static String GET(String... urls) {
		// Only urls[0] is fetched, and any further URLs are ignored. Lines are appended without
		// separators, so a body of "a\nb" is returned as "ab".
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, such as a refused connection or an error status, gives "".
			// Utils.GET turns that into null, because "" is not a JSON object.
			return "";
		}
		return body.toString();
	}
}
