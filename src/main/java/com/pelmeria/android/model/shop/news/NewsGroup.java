/*
 * Wraps a news-group resource the same way NewsEntry wraps an entry. load fetches one group by id
 * from the resource model manager and returns its lazily created Observable, and loadAll asks the
 * manager for every group. The group's getNewsEntryIds output is what NewsGroupEntityList feeds
 * into NewsEntry.load to build its entry list. Observer callbacks are routed through the nested
 * Observable to NewsGroupObserver.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.news.NewsGroupFields;

public class NewsGroup extends ResourceModel<com.pelmeria.android.resources.news.NewsGroup> {

	public static class Observable extends ResourceModelObservable<NewsGroup, NewsGroupObserver> {

		public Observable(NewsGroup model) {
			super(model);
		}

		@Override
		protected void notifyModelUnavailable(NewsGroupObserver observer, Ident requestId, int errorCode, int errorDetail) {
			// The cast assumes group request ids are Ident32; other Ident types would fail with
			// ClassCastException.
			observer.onNewsGroupUnavailable((Ident32) requestId, errorCode, errorDetail);
		}
		
		@Override
		public void notifyModelUpdated(NewsGroupObserver observer, NewsGroup model) {
      observer.onNewsGroupUpdated(model);
		}
	}
	
	private Observable _observable;

	@Override
	protected void onStateChanged(ResourceModelState state) {
	  getObservable().notifyOnStateChanged(state);
	}

  public static Observable load(Ident32 id) {
    // The cast relies on the manager returning a NewsGroup for ResourceId.NEWS_GROUP.
    NewsGroup newsGroup = (NewsGroup) App.getInstance().getResourceModelManager().getModel(ResourceId.NEWS_GROUP, id);
    return newsGroup.getObservable();
  }

  public static ResourceModelList<NewsGroup> loadAll() {
    return App.getInstance().getResourceModelManager().getAllModels(ResourceId.NEWS_GROUP);
  }

  public static void load(Ident32 id, NewsGroupObserver observer) {
    // Registers the observer with afterRegistrationUpdate set to true.
    load(id).addObserver(observer, true);
  }

	public void addObserver(NewsGroupObserver observer, boolean afterRegistrationUpdate) {
		this.getObservable().addObserver(observer, afterRegistrationUpdate);
	}
	
	public NewsGroupFields getFields() {
		return getInstance().getFields();
	}

	public Ident32[] getNewsEntryIds() {
		return getInstance().getNewsEntryIds();
	}

  /**
   * Lazily created and reused, so state changes and observer registrations share one instance.
   */
  public Observable getObservable() {
    if (_observable == null) {
      _observable = new Observable(this);
    }

    return _observable;
  }

  public String getTitle() {
    return getInstance().getTitle();
  }

  public void removeObserver(NewsGroupObserver observer) {
    getObservable().removeObserver(observer);
  }
}
