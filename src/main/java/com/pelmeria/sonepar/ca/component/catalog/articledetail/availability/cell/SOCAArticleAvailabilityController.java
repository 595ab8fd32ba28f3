/*
 * Fills the availability cell of the article detail, choosing label, color and stock by whether
 * the user is fully logged in, meaning logged in with a domain qualifier. Logged-in users see the
 * supply name and the summed stock from the visualization model factory. Other users see only an
 * available, unavailable or unknown state for the shop's anonymous warehouse; the stock number is
 * hidden and the cell is disabled. assemble creates the helpers and hides the description view
 * once by walking the cell's fixed layout.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail.availability.cell;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.availability.StockAvailabilityStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.ArticleAvailabilityController;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.DefaultArticleAvailabilityController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.account.CAAccountDomainQualifier;
import com.pelmeria.sonepar.ca.resources.shop.SOCAShopFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId= ArticleAvailabilityController.class, path = "commerce/wholesale/ca")
public class SOCAArticleAvailabilityController extends DefaultArticleAvailabilityController {

    @Inject
    private Context _context;
    /**
     * Re-initialised from the current stock helper in displayStock before the logged-in stock is
     * read.
     */
    private StockVisualizationModelFactory _stockVisualizationModelFactory;
    private StockAvailabilityStyle _stockAvailabilityStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context){
        super.assemble(factory, context);
        _stockVisualizationModelFactory = factory.create(StockVisualizationModelFactory.class);
        _stockAvailabilityStyle = factory.create(StockAvailabilityStyle.class);
        // Runs during assembly, so the description stays hidden whatever is displayed later.
        hideDescription();
    }

    @Override
    public boolean isEnabled(){
        // Anonymous users get a disabled cell regardless of what the parent decides.
        if(isFullyLoggedIn()) {
            return super.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    protected void displayLabel(){
        if(isFullyLoggedIn()) {
            displayLoggedInLabel();
        } else {
            displayAnonymousLabel();
        }
    }

    @Override
    protected void displayStock(){
        // Re-initialised on every call so the summed model reflects the helper's current stock,
        // although only the logged-in branch uses it.
        _stockVisualizationModelFactory.init(getStockHelper());
        if(isFullyLoggedIn()) {
            displayLoggedInStock();
        } else {
            displayAnonymousStock();
        }
    }

    private void displayLoggedInLabel(){
        StockHelper stockHelper = getStockHelper();
        setLabel(stockHelper.getSupplyName());
    }

    private void displayAnonymousLabel(){
        int labelId = getAnonymousWarehouseLabelId();
        String text = String.valueOf(_context.getText(labelId));
        setLabel(text);
    }

    private int getAnonymousWarehouseLabelId(){
        int id;
        Integer availability = availableForAnonymousWarehouse();
        if(availability != null){
            // Null availability means there is no anonymous warehouse or no stock data, and shows
            // a placeholder. 0 shows unavailable, and any other value, such as 5, shows always
            // available.
            id = availability == 0 ? R.string.article_unavailable : R.string.article_always_available;
        } else {
            id = R.string.resource_unavailable_placeholder;
        }
        return id;
    }

    private void displayLoggedInStock(){
        StockVisualizationModel visualizationModel = _stockVisualizationModelFactory.createModelForSum();
        // Infinite stock has no meaningful count, so only its color is shown.
        boolean isStockVisible = visualizationModel.stockState != StockVisualizationModel.StockState.INFINITE;
        setColor(visualizationModel.color);
        setStock(visualizationModel.stock);
        setStockVisibility(isStockVisible);
    }

    private void displayAnonymousStock(){
        int color = getAnonymousWarehouseColor();
        setColor(color);
        // The anonymous view shows a color only, never a count.
        setStockVisibility(false);
    }

    private int getAnonymousWarehouseColor(){
        int color;
        Integer availability = availableForAnonymousWarehouse();
        if(availability != null){
            // Same three-way choice as the label: 0 gives the unavailable color, other amounts the
            // available color, and null the unknown color.
            color = availability == 0 ? _stockAvailabilityStyle.getUnavailableColor() : _stockAvailabilityStyle.getAvailableColor();
        } else {
            color = _stockAvailabilityStyle.getUnknownColor();
        }
        return color;
    }

    private void hideDescription(){
        View description = getDescription();
        description.setVisibility(View.GONE);
    }

    // The description is the second child of the first nested layout in the cell
    private View getDescription(){
        // The casts assume the cell root and its first child are LinearLayouts; a changed layout
        // throws ClassCastException here during assembly.
        LinearLayout mainLayout = (LinearLayout) getCell().getRoot();
        LinearLayout firstLayout = (LinearLayout) mainLayout.getChildAt(0);
        return firstLayout.getChildAt(1);
    }

    private boolean isFullyLoggedIn(){
        // Needs both a login and a user domain qualifier; a logged-in user without a qualifier is
        // treated as anonymous.
        return (getApp().getLoginService().isLoggedIn()
                && CAAccountDomainQualifier.withUserDomainQualifier() != null);
    }

    private Integer availableForAnonymousWarehouse(){
        Integer amount = null;
        Ident32 warehouseId = getAnonymousWarehouseId();
        if(warehouseId != null){
            StockHelper stockHelper = getStockHelper();
            // Without loaded stock the amount stays null, which callers show as unknown rather
            // than unavailable.
            if(stockHelper.isStockAvailable()){
                amount = stockHelper.availableForWarehouse(warehouseId);
            }
        }
        return amount;
    }

    private Ident32 getAnonymousWarehouseId(){
        Shop shop = getShop();
        // Assumes the shop fields are this storefront's type.
        SOCAShopFields shopFields = (SOCAShopFields) shop.getFields();
        return shopFields.getAnonymousWarehouseId();
    }

    private User getUser() {
        App app = getApp();
        return app.getUser_2();
    }

    private Shop getShop() {
        App app = getApp();
        return app.getShop();
    }

    private App getApp() {
        return App.getInstance();
    }
}
