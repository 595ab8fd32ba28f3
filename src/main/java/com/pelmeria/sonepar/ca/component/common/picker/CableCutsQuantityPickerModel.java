/*
 * A quantity model in which the quantity counts cable cuts of one fixed length. The base unit and
 * price are rebuilt for that length whenever the model or the length changes. The maximum is the
 * parent maximum divided by the length and capped at MAX_CABLE_CUT_COUNT. For example, a parent
 * maximum of 25000 with length 100 gives 250, and with length 1 it gives 10000. _baseUnit and
 * _price are caches that stay null until the first rebuild.
 */
package com.pelmeria.sonepar.ca.component.common.picker;

import android.content.Context;

import com.pelmeria.android.model.component.quantity_picker.ArticleQuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.sonepar.ca.R;

public class CableCutsQuantityPickerModel extends ArticleQuantityPickerModel {

    private static final int MAX_CABLE_CUT_COUNT = 10000;

    private Article _article;
    private int _cableCutLength;
    private String _unit;
    private String _baseUnit;
    private Price _price;

    public CableCutsQuantityPickerModel(Article article, int cableCutLength){
        super(article);
        _article = article;
        _cableCutLength = cableCutLength;
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model){
        updateBaseUnit();
        updatePrice();
        super.onQuantityPickerModelChanged(model);
    }

    @Override
    public int getMaximumQuantity(){
        // Integer division, so remainders are dropped: a parent maximum of 250 with length 100
        // allows 2 cuts.
        return Math.min(super.getMaximumQuantity() / _cableCutLength, MAX_CABLE_CUT_COUNT);
    }

    @Override
    public int getMinimumQuantity(){
        return 1;
    }

    @Override
    public int getQuantityStep(){
        return 1;
    }

    @Override
    public String getBaseUnit(){
        return _baseUnit;
    }

    @Override
    public Price getPrice(){
        return _price;
    }

    @Override
    public boolean canDelete(){
        return false;
    }

    public void setCableCutLength(int cableCutLength){
        // An unchanged length returns early, without rebuilding the caches or notifying listeners.
        if(_cableCutLength == cableCutLength) {
            return;
        }
        _cableCutLength = cableCutLength;
        updateBaseUnit();
        updatePrice();
        // Listeners are notified only after both caches are rebuilt, so they read the new unit and
        // price.
        notifyNow();
    }

    public int getCableCutLength(){
        return _cableCutLength;
    }

    public String getCableCutsUnit(){
        // Returns the article's own unit, unlike getBaseUnit, which includes the cut length.
        return super.getBaseUnit();
    }

    public void setContext(Context context){
        if(context != null) {
            _unit = context.getString(R.string.position_count_unit);
        }else{
            _unit = null;
        }
        updateBaseUnit();
    }

    private void updateBaseUnit(){
        // With no context unit, length 50 and a parent unit of m, the result is "x 50 m".
        String unitPart = (_unit == null) ? "x " : (_unit + " x ");
        _baseUnit = unitPart + _cableCutLength + " " + super.getBaseUnit();
    }

    private void updatePrice(){
        Price basePrice = super.getPrice();
        if(basePrice != null){
            _price = new QuantityPrice(basePrice, _cableCutLength);
        }else{
            _price = null;
        }
    }

}
