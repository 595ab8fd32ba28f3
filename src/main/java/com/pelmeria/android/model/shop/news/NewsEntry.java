/*
 * Wraps a news-entry resource as a shared model. The static load methods fetch the instance by id
 * from the app's resource model manager and return its Observable. Callers register
 * NewsEntryObserver callbacks on that Observable for updates, unavailability and state changes.
 * The getters read straight from the underlying resource via getInstance(). loadIcon and loadImage
 * pass on to the Icon and Image loaders only when the entry carries the matching id.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.action.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsEntry extends ResourceModel<com.pelmeria.android.resources.news.NewsEntry> {

	public static class Observable extends ResourceModelObservable<NewsEntry, NewsEntryObserver> {

		public Observable(NewsEntry model) {
			super(model);
		}

		@Override
		protected void notifyModelUnavailable(NewsEntryObserver observer, Ident requestId, int errorCode, int errorDetail) {
			// The cast assumes news-entry requests are keyed by Ident32; any other Ident subtype
			// would throw ClassCastException here.
			observer.onNewsEntryUnavailable((Ident32) requestId, errorCode, errorDetail);
		}
		
		@Override
		public void notifyModelUpdated(NewsEntryObserver observer, NewsEntry model) {
	      observer.onNewsEntryUpdated(model);
		}
	}
	
	private Observable _observable;

	@Override
	protected void onStateChanged(ResourceModelState state) {
	  // State changes go out through the same lazily created observable that update observers
	  // register on, so both kinds of listener share one instance.
	  getObservable().notifyOnStateChanged(state);
	}
	
	public static Observable load(Ident32 id) {
		// The cast relies on the manager returning a NewsEntry for ResourceId.NEWS_ENTRY.
		NewsEntry newsEntry = (NewsEntry) App.getInstance().getResourceModelManager().getModel(ResourceId.NEWS_ENTRY, id);
		return newsEntry.getObservable();
	}

	public static List<Observable> load(Ident32[] ids) {
		List<Observable> result = new ArrayList<Observable>();
		// A null or empty id array returns an empty list without calling the manager; otherwise
		// the result holds one observable per model the manager returns, in its order.
		if (ids != null && ids.length > 0) {

      for (Object newsEntry : App.getInstance().getResourceModelManager().getModels(ResourceId.NEWS_ENTRY, Arrays.asList(ids)).getModels()) {
        result.add(((NewsEntry) newsEntry).getObservable());
      }
		}
		return result;
	}

	public static void load(Ident32 id, NewsEntryObserver observer) {
		// Passes true as afterRegistrationUpdate when registering the observer.
		load(id).addObserver(observer, true);
	}

	public void addObserver(NewsEntryObserver observer, boolean afterRegistrationUpdate) {
		this.getObservable().addObserver(observer, afterRegistrationUpdate);
	}

	public Action[] getActions() {
		return getInstance().getActions();
	}

	public Ident32 getIconId() {
		return getInstance().getIconId();
	}

	public Ident32 getImageId() {
		return getInstance().getImageId();
	}

	public String getLabel() {
		return getInstance().getLabel();
	}

	@Deprecated
	public Integer getLabelColor() {
		// Label colors are not supported, always black.
		return 0xFF000000;
	}

	public Ident32 getNewsEntryId() {
		// The cast assumes this model's id is an Ident32.
		return (Ident32) this.getId();
	}

	/**
	 * Created on first call and then reused, so every caller adds observers to the same list.
	 */
	public NewsEntry.Observable getObservable() {
		if (_observable == null) {
			_observable = new NewsEntry.Observable(this);
		}

		return _observable;
	}

	public String getText() {
		return getInstance().getText();
	}

	public String getTitle() {
		return getInstance().getTitle();
	}

	public Icon.Observable loadIcon(ImageSize requestedSize, IconObserver observer) {
		Ident32 iconId = getIconId();
		// With no icon id the observer is never registered and the caller receives null, so
		// callers must check the result.
		if (iconId != null) {
		  return Icon.load(iconId, requestedSize, observer);
		}
		
		// News don't necessarily have icons, and that's fine.
		return null;
	}

	public Image.Observable loadImage(ImageSize requestedSize, ImageObserver observer) {
		Ident32 imageId = getImageId();
		// As with the icon, a missing image id means null is returned and the observer is not
		// registered.
		if (imageId != null) {
			return Image.load(imageId, requestedSize, observer);
		}

		// News don't necessarily have images, and that's fine.
		return null;
	}

	public void removeObserver(NewsEntryObserver observer) {
		getObservable().removeObserver(observer);
	}
}
