/*
 * Holds the state of an attribute search screen and drives an AttributeSearch engine. Changes come
 * in through didChangeAttribute(s), removeAttributeFilters, setForceAttributeSearch or
 * doInitialSearch, and each chooses among a text search, a top-N attribute update and an
 * occurrence-count update. Results return through the listener callbacks into updateSearchResults
 * or topNSearchFinishedWithAttributes. Those store the found ids, match counts or the sorted
 * attribute list and post a notification to AttributeSearchModelObservers. TrackingResultListener
 * wraps result delivery so that an analytics event is recorded before the results are stored.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class AttributeSearchModel implements Observable.Notifier<AttributeSearchModelObserver>, AttributeSearchListener, AttributeSearch.ResultListener, AttributeSearchResultConfiguration
{
	private AttributeSearch                _attributeSearch;
	private boolean                        _useTextSearch;
	private int                            _totalMatches;
	/**
	 * Null until the first top-N result arrives, then a fresh sorted list. Null also means no
	 * observer is notified immediately on registration unless text is selected.
	 */
	private List<Attribute>                _attributes;
	private Ident32[]                      _foundArticleIds;
	private Ident32[]                      _foundDepartmentIds;
	private int                            _excessKeysCount;
	private Observable<AttributeSearchModelObserver> _observable;
	private final TextAttribute            _textAttribute;
	private String                         _textSearchValue;
	private TrackCategory                  _trackCategory;
	private TrackContext                   _trackContext;
	private Department                     _department;
	private Ident32                        _departmentId;
	private Comparator<Attribute>          _attributeComparator;
	private boolean                        _forceAttributeSearch;
	/**
	 * Keys are held weakly, so a listener with no other strong reference can disappear from the
	 * map. The values are unused placeholders.
	 */
	private final Map<Consumer<Boolean>, Object> _forceAttributeSearchListeners;

	private static final boolean           LOG_DEBUG = false;


	public AttributeSearchModel(TrackCategory trackCategory, TrackContext trackContext)
	{
		App app = App.getInstance();
		_forceAttributeSearch = false;
		_forceAttributeSearchListeners = new WeakHashMap<>();
		// Orders attributes by ascending priority, then ascending occurrence count, then title.
		// For example, priorities 2 and 5 give 2 - 5 = -3, so the first attribute sorts earlier.
		_attributeComparator = (attributeA, attributeB) ->
		{
			int priority = attributeA.getPriority() - attributeB.getPriority();
			if (priority == 0)
			{
				priority = attributeA.getOccurrenceCountForUnspecified() - attributeB.getOccurrenceCountForUnspecified();
				if (priority == 0)
				{
					priority = attributeA.getTitle().compareTo(attributeB.getTitle());
				}
			}
			return priority;
		};
		_trackCategory = trackCategory;
		_trackContext = trackContext;
		_textAttribute = new TextAttribute();
		_useTextSearch = true;
		// The engine comes from the component factory and reports top-N results back to this model
		// through the AttributeSearchListener registration.
		_attributeSearch = Factory.instance.create(AttributeSearchFactory.class, app.getBaseContext()).createAttributeSearch();
		_attributeSearch.setAttributeSearchListener(this);
		_observable = new Observable<>(this);
	}


	/**
	 * Setting the current value again is a no-op. A real change first tells the force listeners
	 * the new value, then reruns the occurrence-count search with no tracking.
	 */
	public void setForceAttributeSearch(boolean forceAttributeSearch)
	{
		if (_forceAttributeSearch == forceAttributeSearch)
		{
			return;
		}
		_forceAttributeSearch = forceAttributeSearch;
		notifyForceAttributeSearchListeners();
		doAttributeSearch(null);
	}


	public synchronized void addForceAttributeSearchListener(Consumer<Boolean> listener)
	{
		_forceAttributeSearchListeners.put(listener, new Object());
	}


	public synchronized void removeForceAttributeSearchListener(Consumer<Boolean> listener)
	{
		_forceAttributeSearchListeners.remove(listener);
	}

	public boolean isForceAttributeSearch()
	{
		return _forceAttributeSearch;
	}


	/**
	 * The change id and object are ignored, so every notification simply hands this model to the
	 * observer.
	 */
	@Override
	public void notifyObserver(AttributeSearchModelObserver observer, int changeId, Object changeObject)
	{
		observer.onAttributeSearchModelUpdated(this);
	}


	@Override
	public void setArticleIndexes(int[] indexes)
	{
		_attributeSearch.setArticleIndexes(indexes);
	}


	@Override
	public void setAttributeSearchResultContent(AttributeSearchResultContent content)
	{
		_attributeSearch.setAttributeSearchResultContent(content);
	}


	/**
	 * Sorts the caller's list in place, then copies it into a new list. A null result leaves an
	 * empty, non-null list, which still counts as available for addObserver.
	 */
	@Override
	public void topNSearchFinishedWithAttributes(List<Attribute> attributes)
	{
		_attributes = new ArrayList<>();
		if (attributes != null)
		{
			Collections.sort(attributes, _attributeComparator);
			_attributes.addAll(attributes);
		}
		_observable.postNotifyObservers(0);
	}


	@Override
	public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount)
	{
		updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
	}


	public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy searchStrategy)
	{
		_attributeSearch.setAttributeSearchTextSearchStrategy(searchStrategy);
	}


	/**
	 * Notifies the new observer right away only when there is something to show, meaning selected
	 * search text or an attribute list already received.
	 */
	public void addObserver(AttributeSearchModelObserver observer, boolean notifyImmediately)
	{
		_observable.addObserver(observer);
		boolean available = _textAttribute.hasSelectedValues() || (_attributes != null);
		if (notifyImmediately && available)
		{
			notifyObserver(observer, 0, null);
		}
	}


	/**
	 * Records the changed attribute on the tracking information before delegating. The tracking
	 * listener later uses it to choose between an attribute event and a text event.
	 */
	public void didChangeAttribute(Attribute attribute, AttributeTrackingInformation trackingConfiguration)
	{
		if (trackingConfiguration != null)
		{
			trackingConfiguration.setAttribute(attribute);
		}
		List<Attribute> attributes = new ArrayList<>();
		attributes.add(attribute);
		didChangeAttributes(attributes, trackingConfiguration);
	}


	/**
	 * An empty text value is normalized to null. The attribute path runs when text search is off,
	 * no text is entered, any attribute is selected, or the search is forced. For example, text
	 * "shoe" with no selection, text search on and no forcing takes the text search path instead.
	 */
	public void didChangeAttributes(List<Attribute> attributes, final AttributeTrackingInformation trackingConfiguration)
	{
		String searchValue = _textAttribute.getSearchText();
		_textSearchValue = TextUtils.isEmpty(searchValue) ? null : searchValue;
		if (!_useTextSearch || (_textSearchValue == null) || hasSelectedAttributes() || _forceAttributeSearch)
		{
			boolean needsTopLevelSearch = false;
			for (Attribute attribute : attributes)
			{
				// A master attribute or the text attribute among the changes means the set of
				// offered attributes may change, so a top-N update runs instead of only refreshing
				// occurrence counts.
				needsTopLevelSearch |= attribute.isMaster() || (attribute == _textAttribute);
			}
			if (needsTopLevelSearch)
			{
				_attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, new TrackingResultListener(trackingConfiguration));
			}
			else
			{
				doAttributeSearch(trackingConfiguration);
			}
		}
		else
		{
			// Text search results are tracked and stored first. The top-N attributes are then
			// refreshed for the same text, with no listener, so that refresh records no second
			// event.
			_attributeSearch.textSearch(_textSearchValue, (articleIds, departmentIds, totalMatches, excessKeysCount) ->
			{
				AttributeSearch.ResultListener resultListener = new TrackingResultListener(trackingConfiguration);
				resultListener.onAttributeSearchFinished(articleIds, departmentIds, totalMatches, excessKeysCount);
				_attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, null);
			});
		}
	}


	/**
	 * Runs the top-N update off the main thread with a null attribute list and this model as
	 * result listener. The text value is captured when the task is created.
	 */
	public void doInitialSearch()
	{
		InitialSearchTask task = new InitialSearchTask(_attributeSearch, _textSearchValue, this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * Returns a new list on each call, empty when no attribute list has been received yet.
	 */
	public List<Attribute> getActiveAttributes()
	{
		List<Attribute> activeAttributes = new ArrayList<>();
		if (_attributes != null)
		{
			for (Attribute attribute : _attributes)
			{
				if (attribute.hasSelectedValues())
				{
					activeAttributes.add(attribute);
				}
			}
		}
		return activeAttributes;
	}


	public Ident32[] getArticleIds()
	{
		return _foundArticleIds;
	}


	public List<Attribute> getAttributes()
	{
		return _attributes;
	}


	public Ident32 getDepartmentId()
	{
		return _departmentId;
	}


	public Ident32[] getDepartmentIds()
	{
		return _foundDepartmentIds;
	}


	public int getExcessKeysCount()
	{
		return _excessKeysCount;
	}


	public TextAttribute getTextAttribute()
	{
		return _textAttribute;
	}


	public int getTotalMatches()
	{
		return _totalMatches;
	}


	public TrackCategory getTrackCategory()
	{
		return _trackCategory;
	}


	public TrackContext getTrackContext()
	{
		return _trackContext;
	}


	public boolean hasActiveAttributes()
	{
		if (_attributes != null)
		{
			for (Attribute attribute : _attributes)
			{
				if (attribute.hasSelectedValues())
				{
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * The text attribute counts as a filter on its own, even before any attribute list exists.
	 */
	public boolean hasActiveFilters()
	{
		return _textAttribute.hasSelectedValues() || hasActiveAttributes();
	}


	/**
	 * Each selected attribute is reset without notifying its own listener. The removal is then
	 * tracked once as a single event with the number of cleared attributes, and one combined
	 * search runs. Nothing happens when no attribute was selected.
	 */
	public void removeAttributeFilters()
	{
		List<Attribute> attributes = new ArrayList<>();
		if (_attributes != null)
		{
			for (Attribute attribute : _attributes)
			{
				if (attribute.hasSelectedValues())
				{
					attribute.resetSelection(false);
					attributes.add(attribute);
				}
			}
		}
		if (attributes.size() > 0)
		{
			Tracker tracker = App.getInstance().getTracker();
			tracker.trackAttributeSearchEvent(DefaultTrackCategory.FilterSelection, _trackContext, DefaultTrackAction.RemoveAllFilters, null, attributes.size(), true);
			didChangeAttributes(attributes, null);
		}
	}


	public void removeObserver(AttributeSearchModelObserver observer)
	{
		_observable.removeObserver(observer);
	}


	/**
	 * Compares by identity, so passing the same Department instance again triggers no engine
	 * update. The department id is cached for getDepartmentId.
	 */
	public void setDepartment(Department department)
	{
		if (department == _department)
		{
			return;
		}
		_department = department;
		_departmentId = department.getDepartmentId();
		_attributeSearch.setDepartment(_department);
	}


	public void setTrackCategory(TrackCategory trackCategory)
	{
		_trackCategory = trackCategory;
	}


	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}


	public void setUseTextSearch(boolean useTextSearch)
	{
		_useTextSearch = useTextSearch;
	}


	/**
	 * Refreshes occurrence counts for the current attributes and text. Results are routed through
	 * a tracking listener, which does nothing extra when trackingInformation is null.
	 */
	private void doAttributeSearch(AttributeTrackingInformation trackingInformation)
	{
		AttributeSearch.ResultListener listener = new TrackingResultListener(trackingInformation);
		_attributeSearch.updateOccurrenceCount(_attributes, _textSearchValue, listener);
	}


	/**
	 * The listener set and the flag are snapshotted under the map's lock, then called outside it.
	 * Listeners can therefore add or remove themselves during the callback without disturbing the
	 * iteration.
	 */
	private void notifyForceAttributeSearchListeners()
	{
		Set<Consumer<Boolean>> consumers;
		boolean forceAttributeSearch;
		synchronized (_forceAttributeSearchListeners)
		{
			consumers = new HashSet<>(_forceAttributeSearchListeners.keySet());
			forceAttributeSearch = _forceAttributeSearch;
		}
		for (Consumer<Boolean> listener : consumers)
		{
			listener.accept(forceAttributeSearch);
		}
	}


	private boolean hasSelectedAttributes()
	{
		if (_attributes != null)
		{
			for (Attribute attribute : _attributes)
			{
				if (attribute.hasSelectedValues())
				{
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Raw int ids are converted to Ident32 arrays before storing. All four values are replaced
	 * together before one posted notification.
	 */
	private void updateSearchResults(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount)
	{
		_foundArticleIds = Ident32.toIdent32Array(articleIds);
		_foundDepartmentIds = Ident32.toIdent32Array(departmentIds);
		_totalMatches = totalMatches;
		_excessKeysCount = excessKeysCount;
		_observable.postNotifyObservers(0);
	}


	private class TrackingResultListener implements AttributeSearch.ResultListener
	{
		private AttributeTrackingInformation _trackingInfo;


		TrackingResultListener(AttributeTrackingInformation trackingInformation)
		{
			_trackingInfo = trackingInformation;
		}


		/**
		 * Tracking runs before the results are stored, using the total match count reported by the
		 * search.
		 */
		@Override
		public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount)
		{
			track(totalMatches);
			updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
		}


		/**
		 * Without tracking information nothing is recorded. A non-text attribute produces an
		 * attribute event with its id and the info's commit flag. Otherwise a search event with
		 * the current text is recorded, always with commit false.
		 */
		private void track(int totalMatches)
		{
			if (_trackingInfo != null)
			{
				Tracker tracker = App.getInstance().getTracker();
				TrackCategory trackCategory = _trackingInfo.getTrackCategory();
				TrackContext trackContext = _trackingInfo.getTrackContext();
				TrackAction trackAction = _trackingInfo.getTrackAction();
				Attribute attribute = _trackingInfo.getAttribute();
				boolean commitNow = _trackingInfo.isCommitNow();
				if ((attribute != null) && (attribute != _textAttribute))
				{
					tracker.trackAttributeSearchEvent(trackCategory, trackContext, trackAction, attribute.getAttributeId(), totalMatches, commitNow);
				}
				else
				{
					tracker.trackSearchEvent(trackCategory, trackContext, trackAction, _textAttribute.getSearchText(), totalMatches, false);
				}
			}
		}
	}

	/**
	 * Static, so the task holds only the engine, the text and the listener it was given, and no
	 * reference to an enclosing model.
	 */
	private static class InitialSearchTask extends AsyncTask<Void, Void, Void>
	{
		AttributeSearch           _attributeSearch;
		String                    _textSearchValue;
		AttributeSearch.ResultListener _resultListener;


		InitialSearchTask(AttributeSearch attributeSearch, String textSearchValue, AttributeSearch.ResultListener resultListener)
		{
			this._attributeSearch = attributeSearch;
			this._textSearchValue = textSearchValue;
			this._resultListener = resultListener;
		}


		@Override
		protected Void doInBackground(Void... voids)
		{
			_attributeSearch.updateTopNAttributes(null, _textSearchValue, true, _resultListener);
			return null;
		}
	}
}
