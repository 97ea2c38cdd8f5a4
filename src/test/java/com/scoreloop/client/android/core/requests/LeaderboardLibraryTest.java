/*
 * Checks the leaderboard request library against a StandInServer reached through a Connection. It
 * covers game lists and paging, achievements from the server and from the local store, controller
 * creation, error parsing and buddy requests. Each test starts as u1 playing g1. Every request
 * outcome goes through the one handler into the outcomes list in order: "ok" for a completion, the
 * exception itself for a failure. Tests count and read that list directly.
 */
package com.scoreloop.client.android.core.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.scoreloop.client.android.core.http.HttpResponse;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.ControllerProvider;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library needs none of the game's start-up
public class LeaderboardLibraryTest {

	private final StandInServer server = new StandInServer();
	private final List<Object> outcomes = new ArrayList<Object>();
	private final ResponseHandler handler = new ResponseHandler() {
		@Override
		public void onCompleted(Request request) {
			outcomes.add("ok");
		}

		@Override
		public void onFailed(Request request, Exception exception) {
			outcomes.add(exception);
		}
	};
	private Game game;
	private Session session;

	@Before
	public void signIn() throws Exception {
		server.putUser("u1", "ann");
		server.putUser("u2", "bob");
		game = new Game(new JSONObject().put("id", "g1").put("name", "Hoops"));
		session = new Session(RuntimeEnvironment.getApplication(), new Connection(server), game, new User("u1"));
		new RequestRunner(session, handler).start();
		// The sign-in's own outcome is dropped, so each test counts only its own requests.
		outcomes.clear();
	}

	/**
	 * Joins identifiers with spaces, so a page compares as one string such as "g1 g2".
	 */
	private static String ids(List games) {
		final StringBuilder ids = new StringBuilder();
		for (final Object game : games) {
			ids.append(((Game) game).getIdentifier()).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void gameListsLoadAndPageKeepingTheSessionsGame() throws Exception {
		server.putGame("g1", "Hoops 2", "#featured_games");
		server.putGame("g2", "Darts", "#featured_games", "#popular_games");
		server.putGame("g3", "Golf", "#featured_games", "#new_games");
		server.addBuddy("u1", "u2");
		server.addPlayedGame("u2", "g2");
		final GameListController games = new GameListController(handler);
		// Three featured games with a page size of two give the pages "g1 g2" and "g3".
		games.setPageSize(2);

		games.loadFeaturedGames();
		assertEquals("g1 g2", ids(games.getGames()));
		// The listed g1 is the session's own Game object, and its name now carries the server's
		// "Hoops 2".
		assertSame(game, games.getGames().get(0));
		assertEquals("Hoops 2", game.getName());
		assertTrue(games.hasNextPage());
		assertFalse(games.hasPreviousPage());
		games.loadNextPage();
		assertEquals("g3", ids(games.getGames()));
		assertFalse(games.hasNextPage());
		assertTrue(games.hasPreviousPage());
		// Paging past the last page throws and adds no outcome. The six "ok" entries are the six
		// loads that succeeded.
		assertThrows(IllegalStateException.class, games::loadNextPage);
		games.loadPreviousPage();
		assertEquals("g1 g2", ids(games.getGames()));

		games.loadPopularGames();
		assertEquals("g2", ids(games.getGames()));
		games.loadNewGames();
		assertEquals("g3", ids(games.getGames()));
		// Buddy games for u1 are the games its buddy u2 played, here g2.
		games.loadBuddyGames();
		assertEquals("g2", ids(games.getGames()));
		assertEquals(Collections.nCopies(6, "ok"), outcomes);
	}

	@Test
	public void currentUsersAchievementsComeFromTheServerThenFromTheStore() throws Exception {
		// The bundle has two awards. The server holds three records for u1: one names an award
		// outside the bundle, and one repeats "first" with "overtime".
		game.setAwardList(new AwardList(Arrays.asList(new Award("first"), new Award("tenth"))));
		server.addAchievement("u1", "g1", "first", null);
		server.addAchievement("u1", "g1", "not-in-the-bundle", null);
		server.addAchievement("u1", "g1", "first", "overtime");
		final AchievementsController fromServer = new AchievementsController(handler, (byte) 0);
		assertFalse(fromServer.isStoreReady());

		fromServer.loadAchievements();
		// The first load goes to the server, yields three achievements with one unlocked, and
		// leaves the store ready.
		assertEquals(3, fromServer.getAchievements().size());
		assertEquals(1, fromServer.getUnlockedCount());
		assertTrue(fromServer.isStoreReady());

		// A record added on the server after the store is ready does not show. The second
		// controller still counts one unlocked, read from the store.
		server.addAchievement("u1", "g1", "tenth", null);
		final AchievementsController fromStore = new AchievementsController(handler, (byte) 0);
		fromStore.loadAchievements();
		assertEquals(3, fromStore.getAchievements().size());
		assertEquals(1, fromStore.getUnlockedCount());
		assertEquals(Arrays.asList("ok", "ok"), outcomes);
	}

	@Test
	public void anotherUsersAchievementsComeFromTheServerAndAFailedReplyFails() throws Exception {
		game.setAwardList(new AwardList(Arrays.asList(new Award("first"), new Award("tenth"))));
		server.addAchievement("u2", "g1", "tenth", null);
		final AchievementsController achievements = new AchievementsController(handler, (byte) 0);
		// Another user's achievements come from the server and leave the store not ready.
		achievements.setUser(new User("u2"));
		achievements.loadAchievements();
		assertEquals(2, achievements.getAchievements().size());
		assertEquals(1, achievements.getUnlockedCount());
		assertFalse(achievements.isStoreReady());

		// An unknown user fails with the server's message and 404, as the second outcome. The
		// unlocked count keeps the value from the previous load.
		achievements.setUser(new User("nobody"));
		achievements.loadAchievements();
		final RequestException failure = (RequestException) outcomes.get(1);
		assertEquals("unknown user", failure.getMessage());
		assertEquals(404, failure.getErrorCode());
		assertEquals(1, achievements.getUnlockedCount());
	}

	@Test
	public void noAwardsListRaisesTheLibrarysError() {
		// No award list is set on the game here.
		final AchievementsController achievements = new AchievementsController(handler, (byte) 0);
		assertEquals("no SLAwards.bundle found in the assets",
				assertThrows(IllegalStateException.class, achievements::loadAchievements).getMessage());
	}

	/**
	 * The controller class that the provider names; delivered controllers are instances of it.
	 */
	public static class Board extends RequestController {
		public Board(Session session, RequestSink sink) {
			super(session, sink);
		}
	}

	/**
	 * Signs a new session in as the given user, which must be ready for any user the server knows
	 * but not for "nobody". Then creates a Board through a provider that accepts only u1, starts
	 * it twice, and returns every controller handed to the sink.
	 */
	private List<RequestController> startBoardFor(String userId) {
		final Session own = new Session(null, new Connection(server), game, new User(userId));
		final List<RequestController> delivered = new ArrayList<RequestController>();
		final RequestController board = RequestController.create(null, delivered::add, new ControllerProvider() {
			@Override
			public Class getControllerClass() {
				return Board.class;
			}

			@Override
			public boolean accepts(User user) {
				return user.getIdentifier().equals("u1");
			}
		});
		board.start(null);
		assertEquals(own.isReady(), !userId.equals("nobody"));
		board.start(null);
		return delivered;
	}

	@Test
	public void createdControllerIsDeliveredOnceSignedInAndAccepted() {
		// u1 is accepted, and both starts deliver the same Board. u2 is signed in but refused, and
		// "nobody" is not signed in, so neither gets one.
		final List<RequestController> delivered = startBoardFor("u1");
		assertEquals(2, delivered.size());
		assertTrue(delivered.get(0) instanceof Board);
		assertSame(delivered.get(0), delivered.get(1));
		assertTrue(startBoardFor("u2").isEmpty());
		assertTrue(startBoardFor("nobody").isEmpty());
	}

	@Test
	public void fromResponseReadsTheServersError() throws Exception {
		// Success statuses give no exception, with or without a body.
		assertNull(RequestException.fromResponse(new HttpResponse(200, null)));
		assertNull(RequestException.fromResponse(new HttpResponse(201, new JSONObject())));

		RequestException error = RequestException.fromResponse(new HttpResponse(403,
				new JSONObject("{\"error\": {\"message\": \"reconnect\", \"code\": 110, \"details\": 5}}")));
		assertEquals("reconnect", error.getMessage());
		assertEquals(110, error.getErrorCode());
		// A details value of 5 comes back in the user info as a list of two provider identifiers.
		assertEquals(Arrays.asList("com.facebook.v1", "com.myspace.v1"),
				error.getUserInfo().get("disconnectedProviderIdentifiers"));

		error = RequestException.fromResponse(new HttpResponse(500, new JSONObject("{\"error\": {\"code\": 7, \"details\": null}}")));
		assertEquals(7, error.getErrorCode());
		// Null details give no provider flag and no user info. An empty error body falls back to
		// the message "RequestError".
		assertFalse(error.hasAnyProviderFlag());
		assertNull(error.getUserInfo());
		assertEquals("RequestError", RequestException.fromResponse(new HttpResponse(500, new JSONObject())).getMessage());
	}

	/**
	 * Asserts a 200 reply and joins the login of each user entry in reply order.
	 */
	private static String logins(Response response) throws Exception {
		assertEquals(200, response.getStatus());
		final JSONArray users = response.getJsonArray();
		final StringBuilder logins = new StringBuilder();
		for (int i = 0; i < users.length(); i++) {
			logins.append(users.getJSONObject(i).getJSONObject("user").getString("login")).append(' ');
		}
		return logins.toString().trim();
	}

	@Test
	public void buddiesRequestsReachTheServerAndAreAnswered() throws Exception {
		server.putUser("u3", "al");
		server.putUser("u4", "cy");
		server.putUser("u5", "di");
		server.addBuddy("u1", "u2");
		server.addBuddy("u1", "u3");
		server.addBuddy("u2", "u1");
		server.addBuddy("u2", "u4");
		server.addBuddy("u2", "u5");
		for (final String user : Arrays.asList("u2", "u3", "u4", "u5")) {
			server.addPlayedGame(user, "g1");
		}
		final Connection connection = session.getConnection();
		// u1's buddies u2 and u3 come back as "al bob". The recommendation for u1 is cy alone,
		// though u2's buddies u4 and u5 both played g1.
		assertEquals("al bob", logins(connection.send(new UserGameBuddiesRequest(connection, new User("u1"), game))));
		assertEquals("cy", logins(connection.send(new RecommendedBuddiesRequest(connection, game, false, new User("u1")))));
	}
}
