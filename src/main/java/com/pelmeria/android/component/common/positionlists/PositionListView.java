package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Displays a list of positions.
 */

public class PositionListView extends ListView {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    // requests a new layout whenever the view gets attached to a window
    private class AttachStateChangeListener implements OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View view) {
            view.requestLayout();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // not supported
        }

    }

    protected PositionAdapter _adapter;
    protected App _app;
    protected CellFactory _cellFactory;
    protected Context _context;
    protected boolean _editMode;
    protected NavigationController _navController;
    protected PositionAdapterFactory _positionAdapterFactory;
    protected PositionClickListener _positionClickListener;
    protected PositionList _positionList;
    protected PositionListSelectionModel _selection;
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public PositionListView(Context context) {
        super(context);
        init(context);
    }

    public PositionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Gets position list type.
     *
     * @return Position list type
     */
    public int getListType() {
        // A cell factory must be set before this is called.
        return _cellFactory.getListType();
    }

    /**
     * Gets position at view index.
     *
     * @param index Position index
     * @return Position
     */
    public Position getPosition(int index) {
        // Adjusts the view index for header rows. For example, index 3 with one header maps to
        // adapter index 2.
        int headerViewsCount = getHeaderViewsCount();
        int adjustedPosition = index - headerViewsCount;

        PositionAdapter adapter = _adapter;
        Position position = adapter.getPosition(adjustedPosition);

        return position;
    }

    /**
     * Gets the per default used position adapter factory.
     * @return Per default used position adapter factory.
     */
    public PositionAdapterFactory getPositionAdapterFactory() {
        if (_positionAdapterFactory == null) {
            // Built lazily. It passes _selection, so the adapter and the toolbar share one
            // selection model.
            _positionAdapterFactory = new PositionAdapterFactory() {
                @Override
                public PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory) {
                    PositionListEntityList positionEntityList = new PositionListEntityList(positionList);
                    return new PositionListPositionAdapter(context, positionEntityList, _selection, cellFactory);
                }
            };
        }

        return _positionAdapterFactory;
    }

    /**
     * Returns positionList.
     * @return Gets the bound position list.
     */
    public PositionList getPositionList() {
        return _positionList;
    }

    /**
     * Gets selection model.
     *
     * @return Selection model
     */
    public PositionListSelectionModel getSelectionModel() {
        return _selection;
    }

    /**
     * Gets track category.
     *
     * @return TrackCategory
     */
    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    /**
     * Gets track context.
     *
     * @return Track context
     */
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * @return Whether the list is in edit mode
     */
    public boolean isEditMode() {
        return _editMode;
    }

    /**
     * Gets whether the list contains any positions.
     *
     * @return True if the list contains no positions, otherwise false
     */
    public boolean isEmpty() {
        return _positionList.count() == 0;
    }

    /**
     * Sets a custom cell factory.
     *
     * @param cellFactory A cell factory
     */
    public void setCellFactory(CellFactory cellFactory) {
        _cellFactory = cellFactory;
    }

    /**
     * Sets the edit mode.
     * @param editMode The edit mode state.
     */
    public void setEditMode(boolean editMode) {
        _editMode = editMode;

        CellFactory cellFactory = _cellFactory;
        if (cellFactory != null) {
            // 1 = edit mode, 0 = default mode
            int mode;
            if (editMode) {
                mode = 1;
            } else {
                mode = 0;
            }

            cellFactory.setMode(mode);
        }

        // The adapter is set again so rows are rebuilt with the new cell mode.
        PositionAdapter adapter = _adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setAdapter(_adapter);
        }
    }

    /**
     * Sets a new navigation controller.
     *
     * @param navController Navigation controller
     */
    public void setNavigationController(NavigationController navController) {
        _navController = navController;
        // The click listener is created lazily with the track context current at that time. Call
        // setTrackInfo before this for the values to apply.
        getPositionClickListener().setNavigationController(navController);
        setOnItemClickListener(getPositionClickListener());

        // The long-click listener copies the track info once here. A later setTrackInfo does not
        // reach it.
        PositionLongClickListener longClickListener = Factory.instance.create(PositionLongClickListener.class, _context);
        longClickListener.setTrackCategory(_trackCategory);
        longClickListener.setTrackContext(_trackContext);
        longClickListener.init(_context);
        setOnItemLongClickListener(longClickListener);
    }

    /**
     * Sets the positionAdapterFactory.
     * @param positionAdapterFactory Factory used to build the position adapter
     */
    public void setPositionAdapterFactory(PositionAdapterFactory positionAdapterFactory) {
        _positionAdapterFactory = positionAdapterFactory;
    }

    /**
     * Sets a position click listener.
     *
     * @param pcl Position click listener
     */
    public void setPositionClickListener(PositionClickListener pcl) {
        _positionClickListener = pcl;
    }

    /**
     * Sets the position List.
     * @param positionList The position list.
     */
    public void setPositionList(PositionList positionList) {
        // Passing the already bound list does nothing, so nothing is rebuilt.
        if (positionList != _positionList) {
            _positionList = positionList;
            // The selection model switches lists before the adapter is built, so new cells get
            // per-position models of this list.
            _selection.setPositionList(positionList);

            Context context = getContext();
            CellFactory cellFactory = _cellFactory;
            // 1 = edit mode, 0 = default mode
            int mode;
            if (_editMode) {
                mode = 1;
            } else {
                mode = 0;
            }

            // A cell factory must be set before a list is bound.
            cellFactory.setMode(mode);
            PositionAdapterFactory positionAdapterFactory = getPositionAdapterFactory();
            PositionAdapter positionAdapter = positionAdapterFactory.buildPositionAdapter(context, positionList, cellFactory);
            _adapter = positionAdapter;
            setAdapter(positionAdapter);

            setEnabled(true);
        }
    }

    /**
     * Sets the tracking information that should be used when
     * tracking of the position list is performed.
     *
     * @param trackCategory The track category.
     * @param trackContext The track context.
     */
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;

        PositionClickListener pcl = _positionClickListener;
        if (pcl != null) {
            // Only the click listener is updated, and only its context.
            pcl.setTrackContext(trackContext);
        }
    }

    protected App getApp() {
        return _app;
    }

    protected PositionClickListener getPositionClickListener() {
        if (_positionClickListener == null) {
            _positionClickListener = new PositionClickListener(_app, _context, _navController, _trackContext);
        }

        return _positionClickListener;
    }

    protected void init(Context context) {
        _app = App.getInstance();
        _context = context;
        _selection = new PositionListSelectionModel();
        // These defaults are in place until setTrackInfo is called.
        _trackContext = DefaultTrackContext.List;
        _trackCategory = DefaultTrackCategory.List;

        addOnAttachStateChangeListener(new AttachStateChangeListener());
    }

}
