/*
 * Extends the generic quantity picker header with a cable cuts row that shows a length and unit
 * when the model is a cable cuts model. assemble lets the parent build its layout first, then
 * inserts the row and a divider at fixed positions. onQuantityPickerModelChanged fills in the
 * value and shows or hides the row for each model it receives.
 */
package com.pelmeria.sonepar.ca.component.common.picker.header;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.component.common.picker.header.DefaultQuantityPickerHeaderController;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.common.picker.CableCutsQuantityPickerModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * 位置数量下零售数量选择附加组件的实现类
 */
@Product(path = "commerce/wholesale/ca",
        productId = CableCutsPositionCountPickerHeader.class)
public class DefaultCableCutsPositionCountPickerHeader extends
        DefaultQuantityPickerHeaderController implements CableCutsPositionCountPickerHeader {
    /**
     * Created in assemble and hidden until a cable cuts model arrives.
     */
    private KeyValueItemUI _cableCutsItem;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Must come first, because the insert positions below refer to the parent's _layoutUI,
        // which super.assemble builds.
        super.assemble(factory, context);

        /**
         * 在 父类 的 layoutUI 中添加 KeyValueItemUI item 默认不可见
         * 标题为 cable_cuts_title; 图片为cuts
         */
        _cableCutsItem = factory.create(KeyValueItemUI.class);
        _cableCutsItem.hideWidget(true);
        _cableCutsItem.setPlaceholder(R.drawable.cuts);
        _cableCutsItem.setKey(R.string.cable_cuts_title);
        // Index 3 places the item after the parent's first three elements, and the divider at
        // index 4 goes directly below it.
        _layoutUI.addElementAtPosition(_cableCutsItem, 3);
        /**
         * 添加一页面分隔
         */
        addDividerAtPosition(factory, 4);

        styleCableCutsItem(factory);

        // Stays hidden until onQuantityPickerModelChanged sees a cable cuts model.
        _cableCutsItem.setVisibility(View.GONE);
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model) {
        // The parent's handling runs before the extra row is adjusted.
        super.onQuantityPickerModelChanged(model);

        if (model instanceof CableCutsQuantityPickerModel) {
            /**
             * 获取设置的零售长度值 eg. 3；零售长度单位 eg.meters
             * 将 item 的值设为 长度 + 单位
             * 设置item的可见度
             */
            CableCutsQuantityPickerModel cableCutsModel = (CableCutsQuantityPickerModel) model;
            int cableCutLength = cableCutsModel.getCableCutLength();
            String cableCutsUnit = cableCutsModel.getCableCutsUnit();
            // For example, a length of 3 and the unit "meters" show "3 meters".
            _cableCutsItem.setValue(cableCutLength + " " + cableCutsUnit);
            _cableCutsItem.setVisibility(View.VISIBLE);
        } else {
            // Any other model type hides the row, so a value set for an earlier cable cuts model
            // is not shown.
            _cableCutsItem.setVisibility(View.GONE);
        }
    }

    /**
     * 在指定位置添加ViewUI，返回该控件，用于分隔每一组数据，分割每个item的分割线
     */
    private ViewUI addDividerAtPosition(ComponentFactory factory, int position) {
        // Inserts an unstyled ViewUI at the given index of the parent's layout.
        ViewUI divider = factory.create(ViewUI.class);
        _layoutUI.addElementAtPosition(divider, position);
        return divider;
    }

    private void styleCableCutsItem(ComponentFactory factory) {
        KeyValueItemStyle style = factory.create(KeyValueItemStyle.class);
        Padding defaultPadding = AppTheme.getDefaultPadding();
        // Uses the app's default padding and lets the icon take the drawable's own size; the value
        // text uses the light sans-serif family.
        style.getContainerStyle().setPadding(defaultPadding);
        style.getIconStyle().setWidth(LayoutParams.WRAP_CONTENT);
        style.getIconStyle().setHeight(LayoutParams.WRAP_CONTENT);
        style.getValueStyle().setFontFamily("sans-serif-light");
        _cableCutsItem.applyStyle(style);
    }
}
