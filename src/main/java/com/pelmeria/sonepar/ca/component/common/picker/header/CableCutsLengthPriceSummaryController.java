package com.pelmeria.sonepar.ca.component.common.picker.header;

import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * 长度下零售数量选择的价格概览组件，封装了单个长度售卖单位的金额、数量、总价控件
 */
@ProductId
public interface CableCutsLengthPriceSummaryController extends QuantityPickerPriceSummaryController {

}
