package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

/**
 * Entity list of the news entries with the given ids, in their order.
 */
public class NewsEntryEntityList extends ResourceModelEntityList<NewsEntry> {

	public NewsEntryEntityList(Ident32[] newsEntryIds) {
		// Every entry starts loading as soon as this list is constructed.
		setEntitiesObservables(NewsEntry.load(newsEntryIds));
	}
}
