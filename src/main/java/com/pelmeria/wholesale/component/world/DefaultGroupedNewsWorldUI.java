/*
 * Stacks components in a vertical linear layout inside a scroll view inflated from a layout
 * resource, and optionally puts a title text above a component. assemble must run first: it
 * creates the layout, nests it in the scroll view, makes the scroll view the root, then creates
 * the style and applies its layout part. Each title created later takes the title style from that
 * same style object, so sections can be added only after assembly.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.component.world.WorldScrollView;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = GroupedNewsWorldUI.class)
public class DefaultGroupedNewsWorldUI extends ComponentUIBase implements GroupedNewsWorldUI, ComponentAssembly {

    /* implements GroupedNewsWorldUI begin */
    @Override
    public void addComponent(ComponentUI component) {
        // Adds the component with no title row above it.
        _linearLayout.addElement(component);
    }

    @Override
    public void addSection(int title, ComponentUI component) {
        // The title is added before the component, so it appears directly above it in the vertical
        // layout.
        TextUI titleUI = createTitle(title);
        _linearLayout.addElement(titleUI);
        _linearLayout.addElement(component);
    }

    @Override
    public void applyStyle(GroupedNewsWorldStyle style) {
        // Only the container style is applied here; the title style is applied to each title as it
        // is created, and the action color is not used in this class.
        _linearLayout.applyStyle(style.getLayoutStyle());
    }
    /* implements GroupedNewsWorldUI end */

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    private GroupedNewsWorldStyle _style;
    private LinearLayoutUI _linearLayout;

    /* implements ComponentAssembly begin */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _linearLayout = componentFactory.create(LinearLayoutUI.class);

        LayoutInflater inflater = LayoutInflater.from(_context);

        //noinspection ConstantConditions
        WorldScrollView scrollView = (WorldScrollView) inflater.inflate(R.layout.wh_world, null);
        // The linear layout becomes the scroll view's content, and the scroll view is the root
        // that callers embed.
        scrollView.addView(_linearLayout.getRoot());
        setRoot(scrollView);

        //noinspection ConstantConditions
        _style = componentFactory.create(GroupedNewsWorldStyle.class);
        // Called only after _linearLayout exists, because applyStyle writes to it.
        applyStyle(_style);
    }
    /* implements ComponentAssembly end */

    private TextUI createTitle(int titleRes) {
        // Uses the injected factory rather than the assemble parameter, because titles are created
        // after assembly has finished.
        TextUI title = _factory.create(TextUI.class);
        title.setText(titleRes);
        title.applyStyle(_style.getTitleStyle());
        
        return title;
    }
}
