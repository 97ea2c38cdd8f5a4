package com.scoreloop.client.android.core.requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.AchievementStore;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.persistence.LocalAchievementStore;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.ServerRequest;

/**
 * This class implements an achievements controller.
 */
public final class AchievementsController extends Request {
	
    private static String 	bundleName = null;
    
    private List			achievements;
    private AchievementStore 	store;
    private AwardList    awards;

    private boolean         requireStoreCheck;
    private User     			user;

    /**
     * Starts with an empty read-only list and the current user.
     */
    private AchievementsController(ResponseHandler responseHandler) {
    	super(null, responseHandler);
        this.achievements = Collections.emptyList();
        this.store = null;
        this.awards = null;
        this.requireStoreCheck = true;
        this.user = getCurrentUser(); // default user is current user
    }

    /**
     * The marker is not used; this constructor only delegates.
     */
    public AchievementsController(ResponseHandler responseHandler, byte marker) {
        this(responseHandler);
    }
    
    /**
     * Throws IllegalStateException when there is no awards list. A null context matches only
     * achievements without a context id. Returns the first match, or null.
     */
    private Achievement findAchievement(String awardId, String context) {
    	checkAwardsBundle();
    	final Award award = this.getAwards().getAward(awardId);
    	for (final Achievement achievement : (List<Achievement>) this.achievements) {
    		final boolean contextEqual = (context == null) ? achievement.getContextId() == null : context.equals(achievement.getContextId());
    		if (award.equals(achievement.getAward()) && contextEqual) {
    			return achievement;
    		}
    	}
    	return null;
    }
    
    /**
     * For each updated achievement the local match is looked up in this order: same award and
     * context, then the unbound default for that award, then a new one. The store is flushed once,
     * after all updates.
     */
    private void syncAchievements(List achievements) throws JSONException {
    	for (final Achievement updated : (List<Achievement>) achievements) {
    		final Award award = updated.getAward();
    		final String awardId = award.getIdentifier();
    		Achievement local = null;

    		// try to find achievement by given context
    		local = this.findAchievement(awardId, updated.getContextId());
    		
    		// no achievement with given context found; try default achievement 
    		if (local == null) {
    			local = this.findAchievement(awardId, null);
	    		
	    		// default achievement not found or already bound; create new achievement
	    		if (local == null || local.isBound()) {
	    			// A default achievement that is already bound is never reused.
	    			local = null;
	    		}
    		}

    		
    		// no usable local achievement found; create new achievement and add it to the loaded list
    		if (local == null) {
        		local = new Achievement(award, null, this.getAchievementStore());
        		final List loaded = new ArrayList(this.achievements);
        		loaded.add(local);
        		setAchievements(loaded);
    		}
    		
    		local.update(updated, false);
    	}
    	this.getAchievementStore().flush();
    }
    
    /**
     * Adds a placeholder achievement for every award that has none in the list. The list is
     * changed in place, so it must be mutable.
     */
    private static void mergeAwards(List achievements, List awards) {
    	final Set awardMap = new HashSet();
    	for (final Achievement achievement : (List<Achievement>) achievements) {
    		awardMap.add(achievement.getAward());
    	}
    	
    	for (final Award award : (List<Award>) awards) {
    		if (!awardMap.contains(award)) {
    			achievements.add(new Achievement(award));
    		}
    	}
    }
    
    private void setAchievements(List achievements) {
        // The view is read-only and the list is not copied, so the caller must not change it
        // afterwards.
        this.achievements = Collections.unmodifiableList(achievements);
    }
    
    private void checkAwardsBundle() {
    	if (this.getAwards() == null) {
			throw new IllegalStateException("no SLAwards.bundle found in the assets");
		}
    }
    
    /**
     * Created once, on first use, from the session context, the awards and the game id.
     */
    private AchievementStore getAchievementStore() {
        if (this.store == null) {
        	Context context = getSession().getContext();
        	String gameId = getGameContext().getIdentifier();
            this.store = new LocalAchievementStore(context, this.getAwards(), gameId);
        }
        return this.store;
    }
    
    /**
     * For each award, the stored achievements are used, or one new placeholder if there are none.
     * A failure for one award is printed and skipped, so the remaining awards still load.
     */
    private void loadAchievementsLocally() {
        List achievements = new ArrayList();
        AwardList awards = this.getAwards();
        AchievementStore store = this.getAchievementStore();

        
        for (Award award : (List<Award>) awards.getAwards()) {
        	try {
        		List achievementsForAward = store.getAchievements(award);
        		if (achievementsForAward.size() > 0)
        		{
        			achievements.addAll(achievementsForAward);
        		}
        		else
        		{
	                Achievement achievement = new Achievement(award, null, store);
	                achievements.add(achievement);        			
        		}
            } catch (Exception e) {
                e.printStackTrace();
                @SuppressWarnings("unused") String err = "can't create achievement from local store for award: " + award;
            }
        }
        
        setAchievements(achievements);
    }
    
    /**
     * Sets the {@link User} that is queried for achievements. If you
     * do not call this method, the current user is used.
     * 
     * @param user
     *            the user for which achievements are to be queried.
     */
    public final void setUser(User user) {
        if (user == null) {
            throw new IllegalArgumentException("user must not be null");
        }
        this.user = user;
    }
    
    /**
     * Sets whether the local achievement store must be ready before achievements
     * are loaded from it. The default is <code>true</code>. See {@link #isStoreReady()}.
     * 
     * @param requireStoreCheck
     *            whether the local achievement store must be ready before
     *            achievements are loaded locally.
     */
    public final void setRequireStoreCheck(boolean requireStoreCheck) {
    	this.requireStoreCheck = requireStoreCheck;
    }
    
    @Override
    final boolean parseResponse(ServerRequest request, Response response) {
		
    	try {
	    	// A non-200 status or malformed JSON ends in an IllegalStateException that wraps the
	    	// cause.
	    	if (response.getStatus() == 200) {
	    		JSONArray achievementsJSON = response.getJsonObject().getJSONArray("achievements");
	    		final AwardList awards = this.getAwards();
	    		final List awardObjects = awards.getAwards();
	    		
	    		// Create achievements from response json
        		final List achievements = new ArrayList();
	    		final int size = achievementsJSON.length();

	    		for (int i = 0; i < size; i++) {
	    			final JSONObject achievementJSON = achievementsJSON.getJSONObject(i).getJSONObject(Achievement.JSON_KEY);
	    			final Achievement achievement = new Achievement(awards, achievementJSON);
	    			// Achievements whose award is not in the local awards list are dropped.
	    			if (awardObjects.contains(achievement.getAward())) {
		    			achievements.add(achievement);
	    			}
	    		}
	    		
	    		// Merge achievements
	    		if (this.getSession().isCurrentUser(this.user)) {
	        		// Must run before syncing, because findAchievement searches this.achievements.
	        		this.loadAchievementsLocally();
	    			this.syncAchievements(achievements);
	    		}
	    		else {
	    			// add awards not returned from the server
	    			mergeAwards(achievements, awardObjects);
	    			
	    			this.setAchievements(achievements);
	    		}
	    	}
	    	else {
	    		throw new IllegalStateException("invalid response status: " + response.getStatus());
	    	}
    	} catch (Exception e) {
    		throw new IllegalStateException(e);
    	}
    	
    	return true;
	}    

    /**
     * Returns the achievements that are already loaded. 
     * Use {@link Achievement#isAchieved()} to check whether an
     * achievement has been unlocked.
     * 
     * @return The list of loaded achievements.
     */
    public final List getAchievements() {
        return this.achievements;
    }
    
    /**
     * Returns the awards list, loading it on first access.
     * 
     * @return The awards list.
     */
    public final AwardList getAwards() {
    	// Lookup order: the cached field, then the game context's list (only without a bundle
    	// name), then loading from the assets. A loaded list is shared through the game context
    	// only when there is no bundle name.
    	if (this.awards != null) {
    		return this.awards;
    	}
         
    	// check if controller was not initialized with custom bundle
    	if (this.awards == null && bundleName == null) {
    		// check if an awards list was already set on the game context
    		this.awards = getGameContext().getAwardList();
    	}

    	// check if the awards list is not set, yet
        if (this.awards == null) {
            this.awards = AwardList.load(getSession().getContext(), getGameContext().getIdentifier(), bundleName);
            // set loaded awards list on the game context
        	if (bundleName == null) {
        		getGameContext().setAwardList(this.awards);
        	}
        }
    	
        return this.awards;
    }

    /**
     * Loads the achievements for the user.
     *
     */
    public final void loadAchievements() {
    	this.checkAwardsBundle();
        prepareRequest();

        // Served from the store without a server call only for the current user, and only when the
        // store is ready or the check is disabled. Otherwise the server is asked, with a 120000 ms
        // (2 minute) timeout.
        if (this.getSession().isCurrentUser(this.user) && (!this.requireStoreCheck || this.getAchievementStore().isReady())) {
        	this.loadAchievementsLocally();
            this.completeWithoutRequest();
        }
        else {
	        final AwardsRequest request = new AwardsRequest(this.getConnection(), this.user, this.getGameContext(), this.getAwards());
	        request.setTimeout(120000L);
	        sendRequest(request);
        }
    }
    
    /**
     * Returns the number of unlocked (complete) achievements.
     * 
     * @return number of unlocked achievements
     */
    public final int getUnlockedCount() {
    	// Distinct awards are counted, so achieved entries of one award in several contexts count
    	// once.
    	Set uniqueAchievements = new HashSet();
        for (Achievement achievement : (List<Achievement>) this.achievements) {
        	if (achievement.isAchieved()) {
        		uniqueAchievements.add(achievement.getAward());
        	}
        }
    	return uniqueAchievements.size();
    }
    
    /**
     * Checks whether the local achievement store is ready.
     * 
     * @return <code>true</code> if the local achievement store is ready. 
     */
    public final boolean isStoreReady() {
    	// Creates the store on the first call.
    	return this.getAchievementStore().isReady();
    }
}
