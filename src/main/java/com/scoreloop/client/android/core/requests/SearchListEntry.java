/*
 * Pairs a search list name with an optional SearchQuery and writes them as JSON. The "definition"
 * key is left out when there is no query.
 */
package com.scoreloop.client.android.core.requests;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchListEntry {

    private String	name;
    private SearchQuery	definition;

    SearchListEntry(String name, SearchQuery definition) {
        this.name = name;
        this.definition = definition;
    }

    final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        try {
            result.put("name", this.name);
            if (this.definition != null) {
                result.put("definition", this.definition.toJson());
            }
        } catch (final JSONException e) {
            // The message is fixed, and the JSONException cause is not attached.
            throw new IllegalStateException("Invalid search spec data");
        }

        return result;
    }

    /**
     * Adds an exact-match reference_user_id condition to the query. Without a definition the call
     * does nothing, and the user id is dropped.
     */
    final void setReferenceUser(String userId) {
        if (this.definition != null) {
            this.definition.addCondition(new SearchCondition("reference_user_id", SearchMatch.EXACT, userId));
        }
    }
}
