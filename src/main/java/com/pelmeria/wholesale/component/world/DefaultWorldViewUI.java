/*
 * Shows world sections stacked in a vertical linear layout inside an inflated scroll view, each
 * with an optional title above its component. assemble creates the layout, makes the scroll view
 * the root, nests the layout in it and applies a vertical, full-width style. Each title gets a
 * newly created WorldViewSectionTextStyle. removeAllSections clears titles and components so that
 * a caller can rebuild the list from the start.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.component.world.WorldScrollView;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = WorldViewUI.class)
public class DefaultWorldViewUI extends ComponentUIBase implements WorldViewUI, ComponentAssembly {
    /* implements WorldViewUI begin */
    @Override
    public void addSection(ComponentUI component) {
        // The null literal can only match the String overload, because an int cannot be null, so
        // this adds the component with no title.
        addSection(null, component);
    }

    @Override
    public void addSection(int titleRes, ComponentUI component) {
        // The resource id is turned into text through the injected context, and the String
        // overload then adds it.
        addSection(_context.getString(titleRes), component);
    }

    @Override
    public void addSection(String sectionTitle, ComponentUI component) {
        // A null title skips the title row, and only the component is added.
        if (sectionTitle != null) {
            TextUI textUI = createTitle(sectionTitle);
            _linearLayout.addElement(textUI);
        }

        _linearLayout.addElement(component);
    }

    @Override
    public void applyStyle(LinearLayoutStyle linearLayoutStyle) {
        _linearLayout.applyStyle(linearLayoutStyle);
    }

    /* implements WorldViewUI end */

    /* implements ComponentAssembly begin */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // Uses the injected context, so injection must happen before assemble.
        LayoutInflater layoutInflater = LayoutInflater.from(_context);

        _linearLayout = componentFactory.create(LinearLayoutUI.class);

        //noinspection ConstantConditions
        LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        // vertical orientation, fill parent width
        layoutStyle.setOrientation(LinearLayout.VERTICAL);
        layoutStyle.setWidth(LayoutParams.MATCH_PARENT);

        // The scroll view is inflated without a parent and is then made this component's root.
        WorldScrollView layout = (WorldScrollView) layoutInflater.inflate(R.layout.wh_world, null);
        setRoot(layout);

        layout.addView(_linearLayout.getRoot());

        // This style sets only orientation and width; the height is left as the style object sets
        // it.
        applyStyle(layoutStyle);
    }
    /* implements ComponentAssembly end */

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    private LinearLayoutUI _linearLayout;

    private TextUI createTitle(String title) {
        TextUI textUI = _factory.create(TextUI.class);
        // A new style instance is created for each title.
        TextStyle style = _factory.create(WorldViewSectionTextStyle.class);
        textUI.setText(title);
        textUI.applyStyle(style);
        return textUI;
    }

    @Override
    public void removeAllSections() {
        // Titles are elements of the same layout, so they are removed together with the
        // components.
        _linearLayout.removeAllElements();
    }
}
