/*
 * Shows a tab as a plain text component styled by whatever the factory supplies for TitleTabStyle,
 * and hands its content controller to TabBase. assemble creates the TextUI and applies that style,
 * so it must run before the setTitle overloads or either configure. The two configure forms differ
 * only in where the text comes from: an explicit string resource id, or the controller's own
 * getTitle().
 */
package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * # DefaultTitleTab class
 *
 * Default {@link TitleTab} implementation. Graphical representation of a tab using components
 * from {@link com.pelmeria.android.ui}.
 */
@Product(path = "commerce", productId = TitleTab.class)
public class DefaultTitleTab extends TabBase implements TitleTab, ComponentAssembly {

    /**
     * ## properties
     */
    private TextUI _textUI;

    /**
     * ## implementations of Tab
     */
    @Override
    public ComponentUI getTabItem() {
        return _textUI;
    }

    /**
     * ## implementation of ComponentAssembly
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _textUI = factory.create(TextUI.class);
        TitleTabStyle style = factory.create(TitleTabStyle.class);
        // The style object is created by the factory rather than built here, so the registered
        // TitleTabStyle product decides the look.
        _textUI.applyStyle(style);
    }

    /**
     * ## overrides
     */
    @Override
    public void setTitle(int stringResId) {
        _textUI.setText(stringResId);
    }

    @Override
    public void setTitle(String text) {
        _textUI.setText(text);
    }

    /**
     * ## public method
     */
    @Override
    public void configure(int titleResId, ViewController contentController) {
        _textUI.setText(titleResId);
        setContentController(contentController);
    }

    @Override
    public void configure(ViewController contentController) {
        // The controller is stored before its title is read; a null controller already fails
        // inside setContentController, which calls getView on it.
        setContentController(contentController);
        _textUI.setText(contentController.getTitle());
    }
}
