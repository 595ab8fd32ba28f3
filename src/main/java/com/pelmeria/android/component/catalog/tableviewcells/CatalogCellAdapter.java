/*
 * Adapts an observable entity list of departments and articles to list rows. The adapter observes
 * one EntityList at a time. On each update it copies the entities into the base adapter's models
 * and then passes the update on to an optional outside observer. Item ids come from 32-bit
 * resource ids, so getPosition can find a row again.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;

import java.util.List;

public class CatalogCellAdapter extends ModelAdapter implements EntityListObserver<ResourceModel<?>>
{
	private static final boolean LOG_DEBUG = false;

	private EntityList<ResourceModel<?>> _entityList;
	private EntityListObserver<ResourceModel<?>> _entityListObserver;

	public CatalogCellAdapter(final Context context)
	{
		super(context);
	}

	@Override
	public long getItemId(int position)
	{
		// Falls back to the position. For example, a non-resource item at index 3 gets id 3, while
		// a resource whose Ident32 id is 1042 gets 1042.
		long ret = position;

		Object item = getItem(position);

		if (item instanceof ResourceModel)
		{
			Ident id = ((ResourceModel) item).getId();
			if(id instanceof Ident32)
			{
				ret = ((Ident32)id).getId32();
			}
		}

		return ret;
	}

	@Override
	public void onEntityListUpdated(EntityList<ResourceModel<?>> model)
	{
		List<ResourceModel<?>> list = model.getEntities();
		setModels(list.toArray(new Object[list.size()]));

		if (_entityListObserver != null)
		{
			_entityListObserver.onEntityListUpdated(model);
		}
	}

	/**
	 * Find the position in the dataset by the item id that can be returned by {@link #getItemId(int)}
	 * @param id The id of the item in the dataset
	 * @return The position in the dataset or -1 if no such item was found
	 */
	public int getPosition(long id)
	{
		int ret = -1;
		
		int count = getCount();
		
		// Linear scan that returns the first matching index; an empty adapter returns -1.
		for(int i = 0; i < count; ++i)
		{
			if(getItemId(i) == id)
			{
				ret = i;
				break;
			}
		}
		
		return ret;
	}
	
	public void setData(Ident32[] departmentIds, Ident32[] articleIds)
	{
		CatalogEntityList entityList = new CatalogEntityList();
		entityList.setData(departmentIds, articleIds);
		setEntityList(entityList);
	}

	public void setEntityList(EntityList<? extends ResourceModel<?>> entityList)
	{
		if (_entityList != null)
		{
			// Detaches from the previous list so its updates no longer overwrite the current
			// models.
			_entityList.removeObserver(this);
		}
		
		_entityList = (EntityList<ResourceModel<?>>)entityList;
		_entityList.addObserver(this, true);
	}

	public void setEntityListObserver(EntityListObserver<ResourceModel<?>> model)
	{
		_entityListObserver = model;
		if (_entityListObserver != null)
		{
			// The new observer is called at once with the current list, which is null if no list
			// has been set yet.
			_entityListObserver.onEntityListUpdated(getEntityList());
		}
	}

	public void setFilter(Filter<ResourceModel<?>> filter)
	{
		// With no list set, the filter is dropped.
		if (_entityList != null)
		{
			_entityList.setFilter(filter);
		}
	}

	public final EntityList<ResourceModel<?>> getEntityList()
	{
		return _entityList;
	}
}
