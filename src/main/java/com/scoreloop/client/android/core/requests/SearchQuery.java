/*
 * Builds the JSON body of a search request, wrapping an optional ordering and the added conditions
 * under a single "search" key.
 */
package com.scoreloop.client.android.core.requests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchQuery {
	private final List conditions = new ArrayList();
	private final SearchOrder order;

	public SearchQuery() {
		this(null);
	}

	public SearchQuery(SearchOrder orderParam) {
		this.order = orderParam;
	}

	public final JSONObject toJson() throws JSONException {
		final JSONObject object = new JSONObject();
		// Without an order, both order keys are left out.
		if (this.order != null) {
			object.put("order_by", this.order.getOrderBy());
			object.put("order_as", this.order.getOrderAs());
		}
		// Conditions are written as key-value pairs in one object, so a later condition with the
		// same key replaces an earlier one. With no conditions, the "conditions" entry is omitted.
		if (this.conditions != null && this.conditions.size() > 0) {
			final JSONObject conditionsJson = new JSONObject();
			final Iterator iterator = this.conditions.iterator();
			while (iterator.hasNext()) {
				final SearchCondition condition = (SearchCondition) iterator
						.next();
				conditionsJson.put(condition.getKey(), condition.getValue());
			}
			object.put("conditions", conditionsJson);
		}
		final JSONObject json = new JSONObject();
		json.put("search", object);
		return json;
	}

	public final void addCondition(SearchCondition condition) {
		this.conditions.add(condition);
	}
}
