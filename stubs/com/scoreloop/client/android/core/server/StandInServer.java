// A stand-in for the leaderboard vendor's server (not rebuilt): keeps the games, users, buddies and achievements a caller puts in it and answers requests from them.
package com.scoreloop.client.android.core.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers, each with a status and a JSON body ({"error": {"message", "code"}} on failure):
 * POST /service/session {"user": {"id"}} signs a known user in;
 * GET /service/games {"search_list": {"name"}, "user": {"user_id"}, "user_context": {"user_id"},
 * "offset", "per_page"} lists a named game list, "#buddy_games" (the games the user's buddies play)
 * or, with a user and no list name, the user's games (a list no game was put in is empty), without
 * those the user_context's user plays;
 * GET /service/users/U/games/G/achievements gives U's achievements in G;
 * GET /service/users/U/games/G/buddies gives U's buddies who play G, in the order of the body's
 * search_list definition;
 * GET /service/games/G/users with the "#recommended_buddies" search list gives the buddies of the
 * user's buddies who play G and are not yet the user's buddies, at most search_list.per_page.
 */
public final class StandInServer {

	private static final Pattern USER_GAME = Pattern.compile("/service/users/([^/]+)/games/([^/]+)/(achievements|buddies)");
	private static final Pattern GAME_USERS = Pattern.compile("/service/games/([^/]+)/users");

	private final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
	private final Map<String, List<String>> gameLists = new HashMap<String, List<String>>();
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, Set<String>> buddies = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> playedGames = new HashMap<String, Set<String>>();
	private final Map<String, JSONArray> achievements = new HashMap<String, JSONArray>();
	private int achievementCount;

	/** Keeps the game under its id and appends it to each named list (e.g. "#featured_games"). */
	public void putGame(String id, String name, String... listNames) throws JSONException {
		this.games.put(id, new JSONObject().put("id", id).put("name", name));
		for (final String listName : listNames) {
			if (!this.gameLists.containsKey(listName)) {
				this.gameLists.put(listName, new ArrayList<String>());
			}
			this.gameLists.get(listName).add(id);
		}
	}

	public void putUser(String id, String login) throws JSONException {
		this.users.put(id, new JSONObject().put("id", id).put("login", login));
	}

	/** Makes buddyId one of userId's buddies (not the other way round). */
	public void addBuddy(String userId, String buddyId) {
		set(this.buddies, userId, true).add(buddyId);
	}

	public void addPlayedGame(String userId, String gameId) {
		set(this.playedGames, userId, true).add(gameId);
	}

	/** Records that the user achieved the award in the game, in the context (null for none), under
	 * a new achievement id. */
	public void addAchievement(String userId, String gameId, String awardId, String contextId) throws JSONException {
		final String key = userId + "/" + gameId;
		if (!this.achievements.containsKey(key)) {
			this.achievements.put(key, new JSONArray());
		}
		this.achievements.get(key).put(new JSONObject().put("achievement", new JSONObject()
				.put("id", "a" + (++this.achievementCount)).put("award_identifier", awardId).put("context_id", contextId)
				.put("achieved", true)));
	}

	/** The body may be null. */
	public Response answer(HttpMethod method, String path, JSONObject body) {
		final JSONObject in = body != null ? body : new JSONObject();
		try {
			if (method == HttpMethod.POST && path.equals("/service/session")) {
				final JSONObject user = this.users.get(in.getJSONObject("user").getString("id"));
				return user != null ? new Response(200, new JSONObject().put("user", user)) : error(404, "unknown user");
			}
			if (method == HttpMethod.GET) {
				if (path.equals("/service/games")) {
					return gameList(in);
				}
				Matcher match = USER_GAME.matcher(path);
				if (match.matches()) {
					final String userId = match.group(1);
					if (!this.users.containsKey(userId)) {
						return error(404, "unknown user");
					}
					if (match.group(3).equals("achievements")) {
						final JSONArray list = this.achievements.get(userId + "/" + match.group(2));
						return new Response(200, new JSONObject().put("achievements", list != null ? list : new JSONArray()));
					}
					return gameBuddies(userId, match.group(2), in);
				}
				match = GAME_USERS.matcher(path);
				if (match.matches()) {
					return recommendedBuddies(match.group(1), in);
				}
			}
			return error(404, "no such request: " + method + " " + path);
		} catch (JSONException e) {
			return error(400, "malformed request: " + e.getMessage());
		}
	}

	private Response gameList(JSONObject in) throws JSONException {
		final String name = optObject(in, "search_list").optString("name");
		final String userId = in.has("user") ? in.getJSONObject("user").getString("user_id") : null;
		final Set<String> ids = new LinkedHashSet<String>();
		if (name.equals("#buddy_games")) {
			for (final String buddy : set(this.buddies, userId, false)) {
				ids.addAll(set(this.playedGames, buddy, false));
			}
		} else if (name.isEmpty() && userId != null) {
			ids.addAll(set(this.playedGames, userId, false));
		} else if (this.gameLists.containsKey(name)) {
			ids.addAll(this.gameLists.get(name));
		}
		if (in.has("user_context")) {
			ids.removeAll(set(this.playedGames, in.getJSONObject("user_context").getString("user_id"), false));
		}
		final List<String> listed = new ArrayList<String>(ids);
		final int from = Math.min(in.optInt("offset", 0), listed.size());
		final int to = Math.min(from + in.optInt("per_page", listed.size()), listed.size());
		final JSONArray page = new JSONArray();
		for (final String id : listed.subList(from, to)) {
			page.put(new JSONObject().put("game", this.games.get(id)));
		}
		return new Response(200, page);
	}

	private Response gameBuddies(String userId, String gameId, JSONObject in) throws JSONException {
		final List<JSONObject> found = new ArrayList<JSONObject>();
		for (final String buddy : set(this.buddies, userId, false)) {
			if (set(this.playedGames, buddy, false).contains(gameId)) {
				found.add(this.users.get(buddy));
			}
		}
		final JSONObject search = optObject(optObject(optObject(in, "search_list"), "definition"), "search");
		if (search.has("order_by")) {
			final String key = search.getString("order_by");
			Collections.sort(found, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return a.optString(key).compareTo(b.optString(key));
				}
			});
			if (search.optString("order_as").equals("descending")) {
				Collections.reverse(found);
			}
		}
		return usersAnswer(found);
	}

	private Response recommendedBuddies(String gameId, JSONObject in) throws JSONException {
		final JSONObject searchList = optObject(in, "search_list");
		if (!searchList.optString("name").equals("#recommended_buddies")) {
			return error(404, "unknown search list: " + searchList.optString("name"));
		}
		final String userId = in.getJSONObject("user").getString("user_id");
		if (!this.users.containsKey(userId)) {
			return error(404, "unknown user");
		}
		final Set<String> own = set(this.buddies, userId, false);
		final List<JSONObject> found = new ArrayList<JSONObject>();
		final Set<String> seen = new LinkedHashSet<String>();
		for (final String buddy : own) {
			for (final String candidate : set(this.buddies, buddy, false)) {
				if (!candidate.equals(userId) && !own.contains(candidate) && seen.add(candidate)
						&& set(this.playedGames, candidate, false).contains(gameId)
						&& found.size() < searchList.optInt("per_page", Integer.MAX_VALUE)) {
					found.add(this.users.get(candidate));
				}
			}
		}
		return usersAnswer(found);
	}

	private static Response usersAnswer(List<JSONObject> users) throws JSONException {
		final JSONArray answer = new JSONArray();
		for (final JSONObject user : users) {
			answer.put(new JSONObject().put("user", user));
		}
		return new Response(200, answer);
	}

	private static Response error(int status, String message) {
		try {
			return new Response(status, new JSONObject().put("error", new JSONObject().put("message", message).put("code", status)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject optObject(JSONObject json, String key) {
		final JSONObject value = json.optJSONObject(key);
		return value != null ? value : new JSONObject();
	}

	private static Set<String> set(Map<String, Set<String>> map, String key, boolean create) {
		if (create && !map.containsKey(key)) {
			map.put(key, new LinkedHashSet<String>());
		}
		return map.containsKey(key) ? map.get(key) : Collections.<String>emptySet();
	}
}
