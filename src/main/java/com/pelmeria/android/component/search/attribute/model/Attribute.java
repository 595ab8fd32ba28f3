/*
 * Base class for one searchable attribute. It is identified by a short attribute id and carries a
 * title, a priority, master and enabled flags and an occurrence count. Changes to the enabled flag
 * or the occurrence count reach registered AttributeObservers through a posted Observable
 * notification. Selection resets reach a single AttributeSelectionChangedListener directly, and
 * only when the reset is asked to play its animation. Subclasses supply the selection state
 * through hasSelectedValues and getSelectionDescription.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;

public abstract class Attribute implements SelectionChangedListener<Value>
{
	private AttributeSelectionChangedListener _attributeSelectionChangedListener;
	private short                             _attributeId;
	private int                               _priority;
	private String                            _title;
	private boolean                           _isMaster;
	private boolean                           _isEnabled;
	private int                               _occurrenceCountForUnspecified;
	/**
	 * The notifier lambda ignores the event id and data and always hands this attribute to
	 * onAttributeUpdated, so every posted event looks the same to observers.
	 */
	private Observable<AttributeObserver>     _observable;


	public void setUseExtendedTitle()
	{
	}


	public Attribute(short attributeId, String title)
	{
		_attributeId = attributeId;
		_title = title;
		_observable = new Observable<AttributeObserver>((observer, eventId, eventData) -> observer.onAttributeUpdated(Attribute.this));
	}


	/**
	 * Equality looks only at the runtime class and the attribute id. Title, priority and flags are
	 * ignored, and two different subclasses with the same id are unequal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		Attribute other = (Attribute)obj;
		if (_attributeId != other._attributeId)
		{
			return false;
		}
		return true;
	}


	/**
	 * Hashes the attribute id alone, which matches equals. For example, id 5 gives 31 * 1 + 5 =
	 * 36.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int       result = 1;
		result = prime * result + _attributeId;
		return result;
	}


	/**
	 * Registers the observer first. When notifyImmediately is set, it then calls the observer
	 * synchronously on the current thread, unlike the posted notifications from the setters.
	 */
	public void addObserver(AttributeObserver observer, boolean notifyImmediately)
	{
		_observable.addObserver(observer);
		if (notifyImmediately)
		{
			observer.onAttributeUpdated(this);
		}
	}


	public short getAttributeId()
	{
		return _attributeId;
	}


	public abstract String getSelectionDescription();


	public int getPriority()
	{
		return _priority;
	}


	public String getTitle()
	{
		return _title;
	}


	public abstract boolean hasSelectedValues();


	public boolean isEnabled()
	{
		return _isEnabled;
	}


	public boolean isMaster()
	{
		return _isMaster;
	}


	public int getOccurrenceCountForUnspecified()
	{
		return _occurrenceCountForUnspecified;
	}


	/**
	 * The listener is optional, so with no listener set this does nothing.
	 */
	public void notifySelectionChangedListener()
	{
		if (_attributeSelectionChangedListener != null)
		{
			_attributeSelectionChangedListener.onSelectionChanged(this);
		}
	}


	@Override
	public void onSelectionChanged(SelectionModel<Value> selectionModel, boolean isSelected)
	{
	}


	public void removeObserver(AttributeObserver observer)
	{
		_observable.removeObserver(observer);
	}


	public void resetSelection()
	{
		resetSelection(true);
	}


	/**
	 * The base version only logs and forwards the flag. With playAnimation false the selection
	 * listener is not called, so callers such as a bulk removal must report the change themselves.
	 */
	public void resetSelection(boolean playAnimation)
	{
		if (App.LOG_DEBUG)
		{
			Log.d("IFXShopAttributeSearch", "Removing attribute '" + getTitle() + "'");
		}
		notifySelectionChanged(playAnimation);
	}


	/**
	 * Observers are notified only when the value actually changes, so setting the same value again
	 * posts nothing.
	 */
	public void setEnabled(boolean enabled)
	{
		if (_isEnabled != enabled)
		{
			_isEnabled = enabled;
			postNotifyObservers();
		}
	}


	public void setMaster(boolean isMaster)
	{
		_isMaster = isMaster;
	}


	/**
	 * Like setEnabled, this posts a notification only on a real change. The count is also the
	 * second sort key in the model's attribute ordering.
	 */
	public void setOccurrenceCountForUnspecified(int occurrenceCount)
	{
		if (_occurrenceCountForUnspecified != occurrenceCount)
		{
			_occurrenceCountForUnspecified = occurrenceCount;
			postNotifyObservers();
		}
	}


	public void setPriority(int priority)
	{
		_priority = priority;
	}


	public void setSelectionChangedListener(AttributeSelectionChangedListener listener)
	{
		_attributeSelectionChangedListener = listener;
	}


	public void setTitle(String title)
	{
		_title = title;
	}


	/**
	 * The selection listener is told about the change only when the flag is true. A false flag
	 * skips notification entirely.
	 */
	protected void notifySelectionChanged(boolean animationPlayed)
	{
		if (animationPlayed)
		{
			notifySelectionChangedListener();
		}
	}


	protected void postNotifyObservers()
	{
		_observable.postNotifyObservers(0);
	}


	@Override
	public String toString()
	{
		return "Attribute [attributeId=" + _attributeId + ", title=" + _title + ", isMaster=" + _isMaster + ", priority=" + _priority + "]";
	}
}
