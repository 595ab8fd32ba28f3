package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.common.tableviewcells.ContiguousViewTypeCellFactory;
import com.pelmeria.ifxshop.R;

/**
 * A BaseAdapter implementation that handles cell models and uses a CellFactory for
 * providing cells.
 */
public class ModelAdapter extends BaseAdapter
{
    // Member variables

    /** The context. */
    protected Context _context;

    /** The model objects. */
    protected Object[] _objects;

    /** The cell factory. */
    protected CellFactory _cellFactory;


    // Constructors

    /**
     * Instantiates a new ModelAdapter.
     *
     * @param context the context
     */
    public ModelAdapter(Context context)
    {
        _context = context;
    }

    /**
     * Instantiates a new ModelAdapter.
     *
     * @param context the context
     * @param models the model objects
     * @param cellFactory the cell factory
     */
    public ModelAdapter(Context context, Object[] models, CellFactory cellFactory)
    {
        _context = context;

        _objects = models;

        setCellFactory(cellFactory);
    }


    // BaseAdapter implementation

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return getModels().length;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        Object[] models = getModels();
        if (position >= 0 && position < models.length)
        {
            return models[position];
        }
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // Asks the factory for a type even when the position is out of range, since this indexes
        // the array directly, unlike getItem which returns null there.
        return _cellFactory != null ? _cellFactory.getItemViewType(getModels()[position]) : 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Object model = getItem(position);

        int itemViewType = getItemViewType(position);
        // A view type of -1 means the recycled view carries no stored type, so it can never match
        // a real item type and a fresh cell is created.
        int viewViewType = getItemViewTypeFromTag(convertView);

        Cell cell;
        // Reuse needs both the Cell tag and a matching stored view type; without the type check a
        // recycled row of another layout would be bound to the wrong cell class.
        if ((convertView != null) && (convertView.getTag() != null) && (viewViewType == itemViewType))
        {
            // convertView is a cell view that can be reused
            cell = (Cell) convertView.getTag();
        }
        else
        {
            // The convertView is not a cell view that can be reused

            cell = _cellFactory.createCell(itemViewType);
            convertView = cell.getView();
            convertView.setTag(cell);
            // The view type is stored under its own key so the plain tag stays free for the Cell
            // itself.
            convertView.setTag(R.id.itemViewType, itemViewType);
        }

        // Runs on both reused and fresh cells, so the cell must fully rebind to the new model.
        cell.setCellModel(model);

        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount()
    {
        // Must stay at least 1; without a factory every row reports type 0.
        return _cellFactory != null ? _cellFactory.getViewTypeCount() : 1;
    }


    // Public methods

    /**
     * Gets the cell factory.
     *
     * @return the cell factory
     */
    public CellFactory getCellFactory()
    {
        return _cellFactory;
    }

    /**
     * Sets the cell factory.
     *
     * @param cellFactory the cell factory
     */
    public void setCellFactory(CellFactory cellFactory)
    {
        // Every factory is wrapped, so getCellFactory returns the wrapper and never the instance
        // passed in. Passing null to the constructor still yields a non-null field.
        _cellFactory = new ContiguousViewTypeCellFactory(cellFactory);
    }

    /**
     * Sets the model objects.
     *
     * @param models the new model objects
     */
    public void setModels(Object[] models)
    {
        _objects = models;
        // Without this notification the list keeps showing rows for the old array.
        notifyDataSetChanged();
    }


    // Private methods

    /**
     * Gets the item view type stored in the tag of the view.
     *
     * @param view the view
     *
     * @return the item view type
     */
    private int getItemViewTypeFromTag(View view)
    {
        Object viewViewType;
        int result = -1;
        if ((view != null) && ((viewViewType = view.getTag(R.id.itemViewType)) instanceof Integer))
        {
            result = (Integer)viewViewType;
        }
        return result;
    }


    /**
     * Gets the model objects.
     *
     * @return the models
     */
    private Object[] getModels()
    {
        // Null models are replaced lazily by an empty array, so getCount is 0 rather than failing.
        if (_objects == null)
        {
            _objects = new Object[0];
        }
        return _objects;
    }
}
