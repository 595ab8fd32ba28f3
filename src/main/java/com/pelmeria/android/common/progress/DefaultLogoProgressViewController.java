/*
 * Builds a full-screen vertical sync screen: a spacer, a logo, a second spacer, then a status
 * label with a progress bar at the bottom. All parts come from the component factory, tied to the
 * current activity. The two spacers share the free height equally until updateLogo pins the first
 * one. updateLogo runs after creation and again on every configuration change, so the logo image
 * and spacing follow the current orientation.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.android.service.sync.SyncViewStyle;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.progress.ProgressUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = LogoProgressViewController.class)
public class DefaultLogoProgressViewController extends ViewControllerBase implements LogoProgressViewController {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;


    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    /**
     * Root layout that all sections are added to, in order from top to bottom.
     */
    private LinearLayoutUI _container;

    private ProgressUI _progressUI;
    private TextUI _statusText;
    /**
     * The spacer above the logo. updateLogo restyles it, and only this one.
     */
    private ViewUI _fixedSpacer;
    private ImageUI _logo;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "DefaultLogoProgressViewController: " +  getContext().getClass().getName());
        }

        // The style supplies the background colour and the label and progress styles.
        SyncViewStyle style = create(SyncViewStyle.class);

        // The container must exist before the other sections, because each of them adds itself to
        // it. The order of the calls sets the order on screen.
        createContainer(style);
        createFixedSpacer();
        createLogo();
        createVariableSpacer();
        createProgressSection(style);

        // Runs last, because it needs _logo and _fixedSpacer to exist already.
        updateLogo();

        return _container.getRoot();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLogo();
    }

    @Override
    public boolean isIndeterminate() {
        return _progressUI.isIndeterminate();
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
        _progressUI.setIndeterminate(indeterminate);
    }

    @Override
    public void setProgress(int progress) {
        _progressUI.setProgress(progress);
    }

    @Override
    public void updateLogo() {
        Context context = getContext();
        // A new strategy is created on each call. It supplies the logo resource, the orientation
        // that uses an offset, and the offset height.
        SyncLogoStrategy strategy = create(SyncLogoStrategy.class);
        _logo.setImageResourceId(strategy.getLogo(context));

        // It starts from the default spacer style of weight 1 and height 0. In the matching
        // orientation it becomes a fixed height with weight 0, so the other spacer takes all the
        // remaining space. Otherwise both spacers split it equally, which centres the logo between
        // them.
        ViewStyle dynamicSpacerStyle = createDynamicSpacerStyle();
        if (context.getResources().getConfiguration().orientation == strategy.getOrientationDuringOffset()) {
            dynamicSpacerStyle.setHeight(strategy.getLogoOffset());
            dynamicSpacerStyle.setWeight(0f);
        }
        _fixedSpacer.applyStyle(dynamicSpacerStyle);
    }

    private void createContainer(SyncViewStyle style) {
        _container = create(LinearLayoutUI.class);

        LinearLayoutStyle linearLayoutStyle = create(LinearLayoutStyle.class);
        // -1 is the same value as Android's MATCH_PARENT.
        linearLayoutStyle.setWidth(-1f);
        linearLayoutStyle.setHeight(-1f);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutStyle.setBackgroundColor(style.getBackgroundColor());
        _container.applyStyle(linearLayoutStyle);
    }

    private void createFixedSpacer() {
        _fixedSpacer = create(ViewUI.class);
        _fixedSpacer.applyStyle(createDynamicSpacerStyle());

        _container.addElement(_fixedSpacer);
    }

    private void createLogo() {
        _logo = create(ImageUI.class);

        ImageStyle logoStyle = create(ImageStyle.class);

        // On tablets the base width is the floatingWindowWidth dimension converted from pixels to
        // dp; on other devices it is the portrait screen width. Either way the logo gets 80% of
        // it: a base of 400 gives a logo 320 wide.
        float containerWidth = App.getInstance().isTablet() ? StyleUtil.pixelToDp(_context.getResources().getDimensionPixelSize(R.dimen.floatingWindowWidth)) : StyleUtil.getScreenWidthInPortrait();
        float width = containerWidth * 0.8f;
        logoStyle.setWidth(width);
        logoStyle.setPaddingTop(30f);
        logoStyle.setPaddingBottom(30f);
        _logo.applyStyle(logoStyle);
        _container.addElement(_logo);
    }

    private void createVariableSpacer() {
        // This spacer is not kept in a field, so it always keeps the default weight of 1.
        ViewUI variableSpacer = create(ViewUI.class);
        ViewStyle dynamicSpacerStyle = createDynamicSpacerStyle();
        variableSpacer.applyStyle(dynamicSpacerStyle);

        _container.addElement(variableSpacer);
    }

    private void createProgressSection(SyncViewStyle style) {
        _statusText = create(TextUI.class);
        _statusText.setText(R.string.sync);
        _statusText.applyStyle(style.getLabelStyle());

        _progressUI = create(ProgressUI.class);
        _progressUI.applyStyle(style.getProgressStyle());
        // Progress starts indeterminate until a caller sets it otherwise.
        _progressUI.setIndeterminate(true);

        LinearLayoutUI linearLayout = create(LinearLayoutUI.class);
        linearLayout.addElement(_statusText);
        linearLayout.addElement(_progressUI);

        _container.addElement(linearLayout);

        LinearLayoutStyle linearLayoutStyle = create(LinearLayoutStyle.class);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setPaddingBottom(30f);
        linearLayoutStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL);
        // Bottom gravity places the label and the bar at the bottom of this section.
        linearLayoutStyle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        linearLayout.applyStyle(linearLayoutStyle);
    }

    /**
     * A new style is built on each call, so a change made to one spacer's style never affects the
     * other.
     */
    private ViewStyle createDynamicSpacerStyle() {
        ViewStyle style = create(ViewStyle.class);
        style.setWidth(-1f);
        style.setHeight(0f);
        style.setWeight(1f);
        style.setBackgroundColor(Color.TRANSPARENT);
        return style;
    }

    /**
     * Every part and style is created through the factory with the current activity.
     */
    private <T> T create(Class<T> type) {
        return _factory.create(type, getActivity());
    }

    @Override
    public void setLogoVisibility(int visibility) {
        _logo.setVisibility(visibility);
    }

}
