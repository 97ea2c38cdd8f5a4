// A stand-in for the vendor library's AwardList: the awards a game offers, read from a bundle in the assets.
package com.scoreloop.client.android.core.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

public final class AwardList {

	private static final String DEFAULT_BUNDLE = "SLAwards.bundle";

	private final List<Award> awards;

	public AwardList(List<Award> awards) {
		this.awards = Collections.unmodifiableList(new ArrayList<Award>(awards));
	}

	/**
	 * Reads "BUNDLE/GAME_ID.json" from the assets, a JSON array of award identifiers; the bundle
	 * is SLAwards.bundle when no name is given. Returns null when there is no such file.
	 */
	public static AwardList load(Context context, String gameId, String bundleName) {
		final String path = (bundleName != null ? bundleName : DEFAULT_BUNDLE) + "/" + gameId + ".json";
		try (InputStream in = context.getAssets().open(path); Scanner scanner = new Scanner(in, "UTF-8")) {
			final JSONArray ids = new JSONArray(scanner.useDelimiter("\\A").next());
			final List<Award> awards = new ArrayList<Award>();
			for (int i = 0; i < ids.length(); i++) {
				awards.add(new Award(ids.getString(i)));
			}
			return new AwardList(awards);
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			throw new IllegalStateException("malformed awards bundle: " + path, e);
		}
	}

	/**
	 * Returns the award with that identifier, or null.
	 */
	public Award getAward(String identifier) {
		for (final Award award : this.awards) {
			if (award.getIdentifier().equals(identifier)) {
				return award;
			}
		}
		return null;
	}

	public List<Award> getAwards() {
		return this.awards;
	}
}
