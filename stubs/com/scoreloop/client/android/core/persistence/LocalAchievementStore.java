// A stand-in for the vendor library's LocalAchievementStore: the current user's achievements of a game, kept in a private file of the app.
package com.scoreloop.client.android.core.persistence;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.AchievementStore;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.AwardList;

public final class LocalAchievementStore implements AchievementStore {

	private final Context context;
	private final String fileName;
	private final List<Achievement> achievements = new ArrayList<Achievement>();

	/**
	 * Reads what the last flush wrote to "achievements-GAME_ID.json"; entries whose award the list
	 * lacks are left out.
	 */
	public LocalAchievementStore(Context context, AwardList awards, String gameId) {
		this.context = context;
		this.fileName = "achievements-" + gameId + ".json";
		if (!isReady()) {
			return;
		}
		try (InputStream in = context.openFileInput(this.fileName); Scanner scanner = new Scanner(in, "UTF-8")) {
			final JSONArray stored = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < stored.length(); i++) {
				final Achievement read = new Achievement(awards, stored.getJSONObject(i));
				if (read.getAward() != null) {
					new Achievement(read.getAward(), read.getContextId(), this).update(read, false);
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("can't read " + this.fileName, e);
		}
	}

	@Override
	public List<Achievement> getAchievements(Award award) {
		final List<Achievement> result = new ArrayList<Achievement>();
		for (final Achievement achievement : this.achievements) {
			if (award.equals(achievement.getAward())) {
				result.add(achievement);
			}
		}
		return result;
	}

	@Override
	public void putAchievement(Achievement achievement) {
		if (!this.achievements.contains(achievement)) {
			this.achievements.add(achievement);
		}
	}

	@Override
	public void flush() {
		try (FileOutputStream out = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE)) {
			final JSONArray stored = new JSONArray();
			for (final Achievement achievement : this.achievements) {
				stored.put(achievement.toJson());
			}
			out.write(stored.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("can't write " + this.fileName, e);
		}
	}

	/** Ready once a flush has written the file. */
	@Override
	public boolean isReady() {
		return new File(this.context.getFilesDir(), this.fileName).exists();
	}
}
