/*
 * Inflates the article detail price header layout into the given container and exposes setters for
 * its left title and unit text fields.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class PriceHeaderController  {

    private TextView _leftTitleView;
    private TextView _unitView;

    public PriceHeaderController(Context context, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the container attaches the layout to it, so inflate returns the container
        // itself. The lookups below therefore search the container's subtree.
        View view = inflater.inflate(R.layout.article_detail_price_header, container);
        _unitView = view.findViewById(R.id.unit);
        _leftTitleView = view.findViewById(R.id.left_title);
    }

    public void setLeftTitle(String title){
        _leftTitleView.setText(title);
    }

    public void setLeftTitle(int titleResId){
        _leftTitleView.setText(titleResId);
    }

    public void setUnit(String unit) {
        _unitView.setText(unit);
    }
}
