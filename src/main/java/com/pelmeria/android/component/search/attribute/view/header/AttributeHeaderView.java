/*
 * Renders a vertical header with a text search box above a wrapping row of chips, one chip per
 * active filter attribute of an AttributeSearchModel it observes. Each model update rebuilds every
 * chip and, unless the user is typing in the box, copies the model's search text into it. Typing
 * writes the text into the model's text attribute and reports the change. A chip's remove button
 * resets its attribute and reports that, while tapping a chip sends an EditFilterEvent to the
 * event handler. Compact mode hides each chip's value line and can hide the search box. Call
 * setEventHandler before the model delivers updates, because each chip's click listener keeps the
 * handler it was built with.
 */
package com.pelmeria.android.component.search.attribute.view.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.List;

public class AttributeHeaderView extends LinearLayout
    implements AttributeSearchModelObserver
{
  /**
   * Holds one inflated chip per active attribute; every child's tag is its ViewHolder, which
   * updateAttributeViews casts back.
   */
  private FlowLayout _flowLayout;
  private SearchView _searchView;
  /**
   * Read both when a chip is built and when compact mode is toggled, so new and existing chips
   * agree.
   */
  private boolean _isCompact;
  private AttributeSearchModel _attributeSearchModel;
  private EventHandler _eventHandler;
  /**
   * When true, setCompact never hides the search box.
   */
  private boolean _searchBarAlwaysVisible;


  /**
   * init runs before the id is set, so the search box and chip row exist by the time the view is
   * identified.
   */
  public AttributeHeaderView(Context context)
  {
    super(context);
    init(context);
    setId(R.id.attributeHeaderView);
  }


  public AttributeHeaderView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }


  public AttributeHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
    setId(R.id.attributeHeaderView);
  }


  public AttributeHeaderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
    setId(R.id.attributeHeaderView);
  }


  /**
   * Rebuilds the chip row from scratch on every update rather than diffing old and new attributes.
   */
  @Override
  public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel)
  {
    boolean searchViewHasFocus = _searchView.hasFocus();
    // Skipping setQuery while the box has focus keeps the user's in-progress text from being
    // replaced by the model's copy of it.
    if (!searchViewHasFocus)
    {
      _searchView.setQuery(attributeSearchModel.getTextAttribute().getSearchText(), false);
    }

    List<Attribute> activeAttributes = attributeSearchModel.getActiveAttributes();
    _flowLayout.removeAllViews();
    // With no active attribute the row collapses to GONE, leaving only the search box.
    _flowLayout.setVisibility(activeAttributes.isEmpty() ? View.GONE : View.VISIBLE);
    for (Attribute attribute : activeAttributes)
    {
      View attributeView = createAttributeView(this, attribute, _attributeSearchModel, _eventHandler);
      _flowLayout.addView(attributeView);
    }
  }


  public void setEventHandler(EventHandler eventHandler)
  {
    _eventHandler = eventHandler;
  }


  /**
   * Search box visibility is recomputed on every call, but chips are only refreshed when the mode
   * actually flips.
   */
  public void setCompact(boolean compact)
  {
    boolean compactnessChanged = _isCompact != compact;
    _isCompact = compact;

    // do not show search bar when it is compact mode and no attributes are shown
    if (_searchBarAlwaysVisible || !compact || _flowLayout.getChildCount() > 0 || !TextUtils
        .isEmpty(_searchView.getQuery()))
    {
      _searchView.setVisibility(View.VISIBLE);
    }
    else
    {
      _searchView.setVisibility(View.GONE);
    }

    if (compactnessChanged)
    {
      updateAttributeViews();
    }
  }


  public View getSearchView()
  {
    return _searchView;
  }


  /**
   * Passing the current model again does nothing, so the observer is never registered twice. The
   * old model is detached before switching, and passing null only detaches.
   */
  public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel)
  {
    if (_attributeSearchModel != attributeSearchModel)
    {
      if (_attributeSearchModel != null)
      {
        _attributeSearchModel.removeObserver(this);
      }
      _attributeSearchModel = attributeSearchModel;
      if (_attributeSearchModel != null)
      {
        _attributeSearchModel.addObserver(this, true);
      }
    }
  }


  /**
   * Inflates the chip without attaching it (attachToRoot false), so the caller must add it to the
   * row.
   */
  protected View createAttributeView(ViewGroup parent,
                                     final Attribute attribute,
                                     final AttributeSearchModel attributeSearchModel,
                                     final EventHandler eventHandler)
  {
    final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.attribute_active_filter_item, parent, false);
    final ViewHolder holder = new ViewHolder(view);
    // The tag lets updateAttributeViews reach the text views later without looking them up again.
    view.setTag(holder);

    holder.titleView.setText(attribute.getTitle());

    String selectionDescription = attribute.getSelectionDescription();
    holder.valuesView.setText(selectionDescription);
    // Only compact mode changes the value line here; otherwise the layout's own visibility is
    // kept.
    if (_isCompact)
    {
      holder.valuesView.setVisibility(View.GONE);
    }

    // Resets the attribute and then notifies the model with a RemoveFilter tracking record, so
    // observers see the reset.
    view.findViewById(R.id.remove).setOnClickListener(v ->
                                                      {
                                                        attribute.resetSelection();

                                                        TrackContext trackContext = attributeSearchModel
                                                            .getTrackContext();
                                                        TrackCategory trackCategory = attributeSearchModel
                                                            .getTrackCategory();
                                                        DefaultTrackAction action = DefaultTrackAction.RemoveFilter;
                                                        AttributeTrackingInformation trackingInformation
                                                            = new AttributeTrackingInformation(
                                                            trackCategory, trackContext, action, attribute, true);
                                                        attributeSearchModel.didChangeAttribute(attribute,
                                                                                                trackingInformation);
                                                      });

    // Tapping the chip body asks the handler to open editing for this attribute.
    view.setOnClickListener(v ->
                            {
                              EditFilterEvent editFilterEvent = new EditFilterEvent(attributeSearchModel, attribute);
                              eventHandler.handleEvent(editFilterEvent);
                            });

    return view;
  }


  /**
   * Touches only chips already in the row, toggling each value line to match _isCompact. Any child
   * without a ViewHolder tag would fail the cast.
   */
  private synchronized void updateAttributeViews()
  {
    for (int i = 0; i < _flowLayout.getChildCount(); i++)
    {
      View view = _flowLayout.getChildAt(i);
      ViewHolder viewHolder = (ViewHolder) view.getTag();
      viewHolder.valuesView.setVisibility(_isCompact ? View.GONE : View.VISIBLE);
    }
  }


  /**
   * The search box is inflated first, so it sits above the chip row in this vertical layout.
   */
  private void init(Context context)
  {
    setOrientation(LinearLayout.VERTICAL);
    createSearchView();

    _flowLayout = new FlowLayout(context);
    // A single 5dp value, converted to pixels, is used for the padding and for both chip spacings.
    int flowLayoutPadding = DisplayUtil.dipToPixel(getContext(), 5.0F);
    _flowLayout.setPadding(flowLayoutPadding, flowLayoutPadding, flowLayoutPadding, flowLayoutPadding);
    _flowLayout.setHorizontalSpacing(flowLayoutPadding);
    _flowLayout.setVerticalSpacing(flowLayoutPadding);

    // Starts hidden until an update brings at least one active attribute.
    _flowLayout.setVisibility(View.GONE);

    addView(_flowLayout);
  }


  /**
   * Inflating with attachToRoot true returns the root, so the returned group is this header
   * itself.
   */
  private View createSearchView()
  {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.attribute_search_view, this, true);
    _searchView = viewGroup.findViewById(R.id.search);
    // Keeps the box expanded instead of collapsing to an icon.
    _searchView.setIconifiedByDefault(false);
    _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
    {
      // Every text change writes the text into the model's text attribute and reports a SearchText
      // action with no attribute attached. Returning true marks the change as handled. A model
      // must already be set.
      @Override
      public boolean onQueryTextChange(String s)
      {
        TrackContext trackContext = _attributeSearchModel.getTrackContext();
        TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
        DefaultTrackAction action = DefaultTrackAction.SearchText;
        AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory,
                                                                                            trackContext,
                                                                                            action,
                                                                                            null,
                                                                                            false);
        _attributeSearchModel.getTextAttribute().setSearchText(s);
        _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
        return true;
      }


      // Only hides the keyboard; returning false leaves SearchView's default submit handling in
      // place.
      @Override
      public boolean onQueryTextSubmit(String s)
      {
        SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
        return false;
      }
    });
    if (_attributeSearchModel != null && _attributeSearchModel.getTextAttribute().hasSelectedValues())
    {
      _searchView
          .setQuery(_attributeSearchModel.getTextAttribute().getSearchText(),
                    false);
    }
    return viewGroup;
  }


  /**
   * Caches a chip's title and value text views.
   */
  private static class ViewHolder
  {
    public final TextView titleView;
    public final TextView valuesView;


    private ViewHolder(View view)
    {
      titleView = view.findViewById(R.id.text1);
      valuesView = view.findViewById(R.id.text2);
    }
  }


  /**
   * Setting true shows the box at once, but setting false does not hide it; that waits for the
   * next setCompact call.
   */
  public void setSearchBarAlwaysVisible(boolean searchBarAlwaysVisible)
  {
    _searchBarAlwaysVisible = searchBarAlwaysVisible;
    if (searchBarAlwaysVisible)
    {
      _searchView.setVisibility(View.VISIBLE);
    }
  }
}
