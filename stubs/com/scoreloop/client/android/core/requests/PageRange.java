// A stand-in for the vendor library's PageRange: a cursor over a paged list (offset, page size and the page's items).
package com.scoreloop.client.android.core.requests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page is asked for with one item more than the page size (see PagedRequest): that item only
 * tells that a next page exists.
 */
final class PageRange {

	static final int DEFAULT_PAGE_SIZE = 25;

	private int offset;
	private int pageSize = DEFAULT_PAGE_SIZE;
	private List items;
	private boolean more;

	void setOffset(int offset) {
		this.offset = offset;
	}

	int getPageSize() {
		return this.pageSize;
	}

	void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Back to the first page, nothing loaded. */
	void clear() {
		this.offset = 0;
		this.items = null;
		this.more = false;
	}

	/** Keeps at most a page of the items. */
	void setItems(List items) {
		this.more = items.size() > this.pageSize;
		this.items = new ArrayList(this.more ? items.subList(0, this.pageSize) : items);
	}

	List getItems() {
		return this.items != null ? Collections.unmodifiableList(this.items) : Collections.emptyList();
	}

	boolean isLoaded() {
		return this.items != null;
	}

	/** True until a page is loaded, then whether another follows it. */
	boolean hasNext() {
		return !isLoaded() || this.more;
	}

	boolean hasPrevious() {
		return this.offset > 0;
	}

	int getNextOffset() {
		return this.offset + this.pageSize;
	}

	int getPreviousOffset() {
		return Math.max(0, this.offset - this.pageSize);
	}
}
