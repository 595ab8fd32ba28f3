/*
 * Keeps an entity list of news-entry observables matching one news group. It observes the group
 * and, on each update, loads observables for the group's entry ids. When the group is unavailable
 * it empties the list.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.Collections;

public class NewsGroupEntityList extends ResourceModelEntityList<NewsEntry> implements NewsGroupObserver {

	private NewsGroup.Observable _newsGroupObservable;

	public NewsGroupEntityList(Ident32 newsGroupId) {
		setNewsGroupId(newsGroupId);
	}

	@Override
	public void onNewsGroupUnavailable(Ident32 requestId, int code, int result) {
		// Clears the list so entries from an earlier successful load are not left showing.
		setEntitiesObservables(Collections.<NewsEntry.Observable>emptyList());
	}

	@Override
	public void onNewsGroupUpdated(NewsGroup model) {
		// A null or empty id array from the group yields an empty list, as NewsEntry.load returns
		// one.
		setEntitiesObservables(NewsEntry.load(model.getNewsEntryIds()));
	}

	public void setNewsGroupId(Ident32 newsGroupId) {
		// Unregisters from the previous group first; otherwise updates from the old group would
		// keep replacing the list after the switch.
		if (_newsGroupObservable != null) {
			_newsGroupObservable.removeObserver(this);
		}

      _newsGroupObservable = NewsGroup.load(newsGroupId);
		_newsGroupObservable.addObserver(this, true);
	}
}
