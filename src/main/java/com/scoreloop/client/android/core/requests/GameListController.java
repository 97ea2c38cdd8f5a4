package com.scoreloop.client.android.core.requests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.model.UserContext;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.ServerRequest;

/**
 * This class implements a controller for games. This allows querying of the games for
 * various criteria and loading more pages.
 */
public final class GameListController extends Request {

    /**
     * Holds the current offset, page size and loaded items.
     */
    private final PageRange	rangeCursor;
    private boolean         useCurrentUser;
    private String	        listKey;
    private User	user;

    /**
     * The current-user filter is on by default; no list key or user is set until a load method is
     * called.
     */
    public GameListController(ResponseHandler responseHandler) {
    	super(null, responseHandler);
        this.rangeCursor = new PageRange();
        this.useCurrentUser = true;
        this.listKey = null;
        this.user = null;
    }

    /**
     * A different list key resets the cursor and takes the given user; otherwise the stored user
     * is kept. The first page is reloaded in both cases.
     */
    private void setSearch(String listKey, User user) {
        if (this.listKey != listKey) {
            resetSearch();
            this.listKey = listKey;
            this.user = user;
        }
        loadRange(0);
    }

    /**
     * The offset is stored before sending, so the cursor describes the page being requested. The
     * user context is sent only while the filter is enabled. The timeout is 600000 ms, which is 10
     * minutes.
     */
    private void loadRange(int range) {
        prepareRequest();
        this.rangeCursor.setOffset(range);
        UserContext currentUser = this.useCurrentUser ? getSession().getUserContext() : null;
        PagedRequest request = new PagedRequest(this, getConnection(), this.user, this.listKey, currentUser, range, this.rangeCursor.getPageSize());
        request.setTimeout(600000L);
        sendRequest(request);
    }

    private void resetSearch() {
        this.user = null;
        this.listKey = null;
        this.rangeCursor.clear();
    }

    /**
     * Sets the number of games that are loaded per range.
     * 
     * @param pageSize
     *            the number of games per range.
     */
    public final void setPageSize(int pageSize) {
        this.rangeCursor.setPageSize(pageSize);
    }

    /**
     * Sets the user for which games are queried and loads the first range. If the user
     * has changed, the previous search is reset.
     * 
     * @param user
     *            the user the games should be listed for
     */
    public final void setUser(User user) {
        if (user == null) {
            throw new IllegalArgumentException("user must not be null");
        }
        // Only a user that is not equal to the stored one resets the search; the first page is
        // reloaded either way.
        if (!user.equals(this.user)) {
            resetSearch();
            this.user = user;
        }
        loadRange(0);
    }
    @Override
    final boolean parseResponse(ServerRequest request, Response response) {
    	try {
	    	// Any status other than 200, or a body without a JSON array, counts as failure.
	    	if (response.getStatus() == 200 && (null != response.getJsonArray())) {
	    		final List games = new ArrayList();
	    		final JSONArray gamesJSON = response.getJsonArray();
	    		final int size = gamesJSON.length();
	    		final Game currentGame = this.getSession().getGame();

	    		for (int i = 0; i < size; i++) {
	    			final JSONObject gameJSON = gamesJSON.getJSONObject(i).getJSONObject(Game.JSON_KEY);
	    			final Game game = new Game(gameJSON);
	    			// The session's own Game is updated in place from the response and listed
	    			// instead of the new copy.
	    			if (currentGame != null && currentGame.equals(game)) {
	    				currentGame.update(gameJSON);
	    				games.add(currentGame); // add the exact same game object for identity comparisons
	    			}
	    			else {
	    				games.add(game);
	    			}
	    		}
	    		
	    		// Items are replaced only after the whole array has parsed, so a failing element
	    		// keeps the previous items.
	    		this.rangeCursor.setItems(games);
	    	}
	    	else {
	    		throw new Exception("Request failed");
	    	}
    	}
    	catch (Throwable t) {
    		// Checked exceptions propagate unwrapped, so the return below is reached only on
    		// success.
    		throw GameListController.<RuntimeException>sneakyThrow(t);
    	}
    	
    	return true;
	}    

    /**
     * Returns the games that are loaded.
     * 
     * @see #hasNextPage()
     * 
     * @return The list of loaded games.
     */
    public final List getGames() {
        return this.rangeCursor.getItems();
    }

    /**
     * Returns whether there are more games to the next in line. Use this method, before
     * you call {@link #loadNextPage()}.
     * 
     * @return Whether there are more games to the next in line.
     */
    public final boolean hasNextPage() {
        return this.rangeCursor.hasNext();
    }

    /**
     * Returns whether there are games previous to the current range. Use this method, if
     * you want to determine whether {@link #loadPreviousPage()} is allowed.
     * 
     * @return Whether there are games previous to the current range.
     */
    public final boolean hasPreviousPage() {
        return this.rangeCursor.hasPrevious();
    }

    /**
     * Loads games in next range. Before loading the next range, check that it is valid by
     * calling {@link #hasNextPage()}.
     * 
     * @throws IllegalStateException
     *             if the next range is invalid.
     */
    public final void loadNextPage() {
        if (!this.rangeCursor.hasNext()) {
            throw new IllegalStateException("There's no next range");
        }
        // If nothing has been loaded yet, the first page is requested instead of a computed
        // offset.
        if (this.rangeCursor.isLoaded()) {
            loadRange(this.rangeCursor.getNextOffset());
        } else {
            loadRange(0);
        }
    }

    /**
     * Loads games in previous range. Before loading the previous range, check that it is
     * valid by calling {@link #hasPreviousPage()}.
     * 
     * @throws IllegalStateException
     *             if the previous range is invalid.
     */
    public final void loadPreviousPage() {
        if (!this.rangeCursor.hasPrevious()) {
            throw new IllegalStateException("There's no previous range");
        }
        if (this.rangeCursor.isLoaded()) {
            loadRange(this.rangeCursor.getPreviousOffset());
        } else {
            loadRange(0);
        }
    }

    /**
     * Loads games of the user's buddies.
     *
     */
    public final void loadBuddyGames() {
        // Only the buddy list is tied to a user; the other lists pass none.
        setSearch("#buddy_games", getCurrentUser());
    }

    /**
     * Loads featured games.
     *
     */
    public final void loadFeaturedGames() {
        setSearch("#featured_games", null);
    }

    /**
     * Loads popular games.
     *
     */
    public final void loadPopularGames() {
        setSearch("#popular_games", null);
    }

    /**
     * Loads new games.
     *
     */
    public final void loadNewGames() {
        setSearch("#new_games", null);
    }

    /**
     * Call this before load* request, so that the resulting games won't be filtered by the currently
     * logged in user.
     */
    public final void disableCurrentUserFilter() {
        // Affects only later loads. This class offers no way to turn the filter back on.
        this.useCurrentUser = false;
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable pass without being declared. The return type lets
        // callers write "throw".
        throw (T) thrown;
    }
}
