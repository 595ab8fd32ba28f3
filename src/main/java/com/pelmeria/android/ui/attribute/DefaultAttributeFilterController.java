/*
 * Drives one filter row for an attribute. assemble builds the row UI and wires its two click
 * handlers, and init must follow to store the activity, event handler, optional search model and
 * attribute before the row is refreshed. Tapping the row opens a modal dialog with a
 * single-selection editor, and the row text is recomputed when that dialog's navigation is
 * destroyed. Tapping the cross clears the selection, refreshes the row and, if a search model was
 * given, reports a remove-filter change to it. In title mode the selection replaces the title in
 * bold; otherwise it shows as the right-hand text.
 */
package com.pelmeria.android.ui.attribute;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.attribute.SingleSelectionEditFilterViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = AttributeFilterController.class, path = "commerce")
public class DefaultAttributeFilterController implements AttributeFilterController, ComponentAssembly {

    /**
     * Used to load the "choose" prompt string, both in assemble and in updateRight.
     */
    @Inject
    private Context _context;

    /**
     * Null when the shorter init was used. In that case cross taps skip tracking and the editor
     * dialog is built with null.
     */
    private AttributeSearchModel _attributeSearchModel;

    private ActivityBase _activity;
    private EventHandler _eventHandler;

    private Attribute _attribute;

    /**
     * Told after every updateText, whether the row ended up cleared or selected. Setting it later
     * does not replay earlier updates.
     */
    @Nullable private AttributeObserver _attributeObserver;

    private AttributeFilterUI _attributeFilterUI;

    /**
     * When true, the selection description becomes the bold row title and the right-hand text is
     * left empty.
     */
    private boolean _showSelectionAsTitle;

    private static final String EM_DASH = "\u2014";



    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _attributeFilterUI = factory.create(AttributeFilterUI.class);

        // The row starts in the unselected look, with the "choose" prompt and no cross, until init
        // supplies an attribute.
        _attributeFilterUI.setText(_context.getString(R.string.choose));
        _attributeFilterUI.setCrossVisible(false);

        // Both listeners belong to this controller, so they act on whatever attribute, search
        // model and activity the latest init stored.
        _attributeFilterUI.setOnClickListener(new OnAttributeClickListener());
        _attributeFilterUI.setOnCrossClickListener(new OnCrossClickListener());

    }


    @Override
    public void init(ActivityBase activity, EventHandler eventHandler, Attribute attribute, boolean showSelectionAsTitle) {
        // Delegates with a null search model.
        init(activity, eventHandler, null, attribute, showSelectionAsTitle);
    }


    @Override
    public void init(ActivityBase activity, EventHandler eventHandler, AttributeSearchModel attributeSearchModel, Attribute attribute, boolean showSelectionAsTitle) {
        _activity = activity;
        _eventHandler = eventHandler;
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
        _showSelectionAsTitle = showSelectionAsTitle;
        // clearSelection resets title, cross and boldness first, so a reused controller drops the
        // previous attribute's look. updateText then shows any selection the attribute already
        // holds and notifies the observer.
        clearSelection();
        updateText();
    }


    @Override
    public void setAttributeObserver(AttributeObserver attributeObserver) {
        _attributeObserver = attributeObserver;
    }


    @Override
    public ComponentUI getAttributeFilter() {
        return _attributeFilterUI;
    }


    @Override
    public void setEnabled(boolean enabled) {
        _attributeFilterUI.setEnabled(enabled);
        // Must run after the UI call, because updateRight reads the enabled state back from the
        // root view that setEnabled just changed.
        updateRight();
    }


    @Override
    public void reset() {
        // Passes true, unlike the cross handler's no-argument resetSelection. Only clearSelection
        // follows, so the observer is not told and the search model gets no change.
        _attribute.resetSelection(true);
        clearSelection();
    }


    @Override
    public Attribute getAttribute() {
        return _attribute;
    }


    private void updateText() {
        // No selected values count as an empty description. A selection whose description is null
        // or empty is treated the same way, so such a row shows as unselected.
        String selectionDescription = _attribute.hasSelectedValues() ?
                _attribute.getSelectionDescription() : "";

        if (TextUtils.isEmpty(selectionDescription)) {
            clearSelection();
        } else {
            setSelection(selectionDescription);
            // Drops the red prompt tint that updateRight may have applied while nothing was
            // selected.
            _attributeFilterUI.setTextTinted(false);
        }

        if (_attributeObserver != null) {
            _attributeObserver.onAttributeUpdated(_attribute);
        }
    }


    /**
     * A disabled row always shows an em dash. An enabled row shows the red "choose" prompt when
     * nothing is selected; otherwise it shows an empty label in title mode and the selection
     * description outside it.
     */
    private void updateRight() {
        if (_attributeFilterUI.getRoot().isEnabled()) {
            if (!_attribute.hasSelectedValues()) {
                _attributeFilterUI.setText(_context.getString(R.string.choose));
                _attributeFilterUI.setTextTinted(true);
            } else if (_showSelectionAsTitle) {
                _attributeFilterUI.setText("");
            } else {
                _attributeFilterUI.setText(_attribute.getSelectionDescription());
            }
        } else {
            _attributeFilterUI.setText(EM_DASH);
        }
    }


    private void clearSelection() {
        _attributeFilterUI.setTitle(_attribute.getTitle());
        updateRight();
        _attributeFilterUI.setCrossVisible(false);
        if (_showSelectionAsTitle) {
            _attributeFilterUI.setTitleBoldness(false);
        }
    }


    private void setSelection(String selectionDescription) {
        // Example: an attribute titled "Size" with "M" selected shows a bold "M" title and empty
        // text in title mode; otherwise it shows the title "Size" with "M" on the right.
        if (_showSelectionAsTitle) {
            _attributeFilterUI.setTitle(selectionDescription);
            _attributeFilterUI.setTitleBoldness(true);
            _attributeFilterUI.setText("");
        } else {
            _attributeFilterUI.setText(selectionDescription);
        }
        // The cross is shown only while a selection is displayed; clearSelection hides it again.
        _attributeFilterUI.setCrossVisible(true);
    }


    private class OnCrossClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // After the reset, updateText finds no selected values, so it clears the row and still
            // notifies the observer.
            _attribute.resetSelection();
            updateText();

            if (_attributeSearchModel != null) {
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();

                // Built from the search model's category and context with the RemoveFilter action,
                // then handed to didChangeAttribute together with the attribute.
                AttributeTrackingInformation removeAttributeTrackingInfo = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.RemoveFilter, _attribute, true);
                _attributeSearchModel.didChangeAttribute(_attribute, removeAttributeTrackingInfo);
            }
        }

    }


    private class OnAttributeClickListener implements View.OnClickListener, LifecycleListener {

        @Override
        public void onClick(View v) {
            // A new editor and navigation controller are created on every tap, and the search
            // model passed in may be null.
            SingleSelectionEditFilterViewController viewController =
                    new SingleSelectionEditFilterViewController(_attributeSearchModel, _attribute);

            NavigationController navigationController = new ModalNavigationController();
            navigationController.setBackNavigationIconMode(2);

            // The dialog is shown before the editor is added to the navigation controller and
            // before this listener is registered.
            ViewControllerDialog.build(_activity, _eventHandler, navigationController).show();

            navigationController.addViewController(viewController);
            // Registers this listener so that onDestroy can refresh the row once the editor's
            // navigation goes away.
            navigationController.addOnAppearanceListener(this);
        }

        @Override
        public void onAppear() {

        }


        @Override
        public void onDisappear() {

        }


        @Override
        public void onDestroy() {
            // Picks up whatever selection was made in the editor, redraws the row and notifies the
            // observer.
            updateText();
        }


        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }
    }


}
