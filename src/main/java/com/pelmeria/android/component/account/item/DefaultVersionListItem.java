/*
 * Version row that binds like the plain two-lines item but stays enabled even without events. When
 * its context resolves to an `ActivityBase`, it also attaches a touch listener that opens debug
 * info.
 */
package com.pelmeria.android.component.account.item;

import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.info.DebugInfoOnTouchListener;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = VersionListItem.class)
public class DefaultVersionListItem extends DefaultTwoLinesItem implements VersionListItem {

    @Inject
    private Context _context;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        // The base assembly creates the UI, so it must run before getView is used below.
        super.assemble(factory, context);

        // Returns null when the context does not belong to an ActivityBase, and then no touch
        // listener is attached.
        final ActivityBase activityBase = ContextUtil.getActivityBase(_context);
        if (activityBase != null) {
            final DebugInfoOnTouchListener onTouchListener = new DebugInfoOnTouchListener(activityBase);
            getView().setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void setModel(final TwoLinesItemModel item) {
        // The base call runs first, so the enable call after it overrides the disabled state it
        // set.
        super.setModel(item);

        // Note: the item is automatically disabled if it has no event
        getView().setEnabled(true);
    }

}
