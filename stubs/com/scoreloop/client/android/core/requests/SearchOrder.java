// A stand-in for the vendor library's SearchOrder: the field a search is sorted by, and the direction.
package com.scoreloop.client.android.core.requests;

import java.util.Locale;

public final class SearchOrder {

	private final String orderBy;
	private final SortOrder order;

	public SearchOrder(String orderBy, SortOrder order) {
		this.orderBy = orderBy;
		this.order = order;
	}

	public String getOrderBy() {
		return this.orderBy;
	}

	/** "ascending". */
	public String getOrderAs() {
		return this.order.name().toLowerCase(Locale.ROOT);
	}
}
