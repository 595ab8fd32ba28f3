/*
 * Feeds a list with the attributes of an AttributeSearchModel, and when the model reports active
 * attributes it puts two extra rows before them: a "remove all" row at position 0 and a blank row
 * at position 1. The adapter registers as an observer of the model given to
 * setAttributeSearchModel. Each update copies the enabled attributes into _attributes, stores the
 * model's active flag and calls notifyDataSetChanged. getCount, getItem, getItemId and isEnabled
 * all apply the same offset of two, so with the flag set position 2 maps to attribute index 0.
 * Rows for attributes with selected values show a description line and a remove control, which
 * resets that attribute and reports the change back to the model.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class AttributesAdapter extends BaseAdapter implements AttributeSearchModelObserver {

    // 当有活动属性时，会展示两个额外的条目
    private static final int ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT = 2;

    private Context _context;
    private List<Attribute> _attributes;
    private boolean _hasActiveAttributes;
    private AttributeSearchModel _model;

    public AttributesAdapter(Context context) {
        _context = context;
        _attributes = new ArrayList<Attribute>();
        _hasActiveAttributes = false;
    }

    /**
     * With the active flag set, 3 stored attributes give 3 + 2 = 5 rows; with an empty list and
     * the flag set the count is still 2.
     */
    public int getCount() {
        int attributesCount = _attributes.size();
        if (_hasActiveAttributes) {
            attributesCount += ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
        }
        return attributesCount;
    }

    /**
     * The two leading rows return their own position as a boxed Integer, which getView tells apart
     * from Attribute items with instanceof. Example with the flag set: position 3 becomes 3 - 2 =
     * 1 and returns _attributes.get(1).
     */
    public Object getItem(int position) {
        if (_hasActiveAttributes) {
            // 前面有额外条目，需要从位置中减去它们的数量
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                return position;
            }
            position = position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
        }
        return _attributes.get(position);
    }

    /**
     * Leading rows use their position, 0 or 1, as id; attribute rows use getAttributeId() after
     * the same offset of two.
     */
    public long getItemId(int position) {
        if (_hasActiveAttributes) {
            // 前面有额外条目，需要从位置中减去它们的数量
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                return position;
            }
            position = position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
        }
        return _attributes.get(position).getAttributeId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_attribute, null);
        }
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        View removeView = convertView.findViewById(R.id.remove);

        // Both optional views are hidden first because convertView may be a recycled row that
        // showed them for an active attribute; updateAttributeItemView makes them visible again
        // only when needed.
        text2.setVisibility(View.GONE);
        removeView.setVisibility(View.GONE);

        Object item = getItem(position);
        if (item instanceof Attribute) {
            Attribute attribute = (Attribute) item;
            updateAttributeItemView(attribute, text1, text2, removeView);
        } else {
            // Position 0 is the remove-all row, coloured like an active attribute by passing
            // active=true; position 1 only has its text cleared and stays a blank spacer row.
            if (position == 0) {
                text1.setText(R.string.remove_all_attributes);
                text1.setTextColor(getTextColor(true, true));
            } else {
                text1.setText(null);
            }
        }

        return convertView;
    }

    public boolean isEnabled(int position) {
        if (_hasActiveAttributes) {

            // 前面有额外条目，需要从位置中减去它们的数量
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                // 只有第一个项目（全部删除项目）是可点击的，因此只在位置为0时返回true。
                return position == 0;
            }
            position = position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
        }
        // _attributes holds only the attributes that were enabled at the last model update, so
        // this reflects their state at the moment of the call.
        return _attributes.get(position).isEnabled();
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        // 只保留模型中已启用的属性。
        List<Attribute> attributes = new ArrayList<>();

        List<Attribute> modelAttributes = attributeSearchModel.getAttributes();
        if (modelAttributes != null) {
            for (Attribute attr : modelAttributes) {
                if (attr.isEnabled()) {
                    attributes.add(attr);
                }
            }
        }

        _attributes = attributes;
        // The active flag is taken from the model even when no enabled attribute remains, in which
        // case only the two extra rows are shown.
        _hasActiveAttributes = attributeSearchModel.hasActiveAttributes();
        notifyDataSetChanged();
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        // Passing the same model again does nothing, which avoids a second registration; the old
        // model is detached before the new one is attached, and null just detaches.
        if (_model != attributeSearchModel) {
            if (_model != null) {
                _model.removeObserver(this);
            }
            _model = attributeSearchModel;
            if (_model != null) {
                _model.addObserver(this, true);
            }
        }
    }

    /**
     * Active takes precedence over enabled: active gives the accent colour, otherwise enabled
     * gives the primary colour, otherwise the disabled colour.
     */
    private int getTextColor(boolean enabled, boolean active) {
        Context context = _context;
        return ThemeUtil.resolveAttributeColor(context, active ? R.attr.attributeAccentColor : (enabled ? R.attr.attributeTextPrimaryColor : R.attr.attributeTextDisabledColor));
    }

    private void updateAttributeItemView(final Attribute attribute, TextView textView1, TextView textView2, View removeView) {
        // An attribute counts as active here when it has selected values; only then are the
        // description line and remove control shown.
        final boolean active = attribute.hasSelectedValues();

        if (active) {
            String selectedValuesDescription = attribute.getSelectionDescription();

            textView2.setVisibility(View.VISIBLE);
            textView2.setText(selectedValuesDescription);

            removeView.setVisibility(View.VISIBLE);
            removeView.setClickable(true);
            // The listener captures this row's attribute and is replaced every time a recycled row
            // is bound to an active attribute. It reads _model at click time, so a model must be
            // set by then.
            removeView.setOnClickListener(view -> {
                attribute.resetSelection();
                TrackContext trackContext = _model.getTrackContext();
                TrackCategory trackCategory = _model.getTrackCategory();
                // The tracking information records a RemoveFilter action for this attribute before
                // the change is reported to the model.
                AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.RemoveFilter, attribute, true);
                _model.didChangeAttribute(attribute, trackingInformation);
            });
        }

        textView1.setTextColor(getTextColor(attribute.isEnabled(), active));
        textView1.setText(attribute.getTitle());
    }
}
