/*
 * Builds the ordered list of entries on the account profile screen, each tied to the event it
 * fires. A logged-in user gets logout, a change account entry labelled with the current customer
 * number and ship-to, addresses, and quick list. Quotes and approval orders follow when permitted.
 * A logged-out user gets login and registration. Shopping lists follow in both cases, and
 * logged-in users then also get orders and product history.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.factory.AccountProfileSectionFactory;
import com.pelmeria.android.component.account.factory.DefaultAccountProfileSectionFactory;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;
import com.pelmeria.sonepar.ca.component.account.event.OpenAccountSwitchEvent;
import com.pelmeria.sonepar.ca.event.OpenProductHistoryEvent;
import com.pelmeria.sonepar.ca.event.OpenQuickListEvent;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the list of items to be displayed in the account profile screen.
 */
@Product(path = "commerce/wholesale/ca", productId = AccountProfileSectionFactory.class)
public class SOCAAccountProfileSectionFactory extends DefaultAccountProfileSectionFactory
{
    @Override
    protected List<ItemModel> createListItems()
    {
        final List<ItemModel> items = new ArrayList<>();
        final App app = App.getInstance();
        final LoginService loginService = app.getLoginService();

        // The list order is the call order below, so moving a call moves the entry on screen.
        if (loginService.isLoggedIn()) {
            createLogoutItemModel(items, loginService.getPrincipal());
            createItem(items, R.string.change_account, createLabelForCurrentAccount(), R.drawable.act_login, new OpenAccountSwitchEvent());
            createAddressesItemModelIfNecessary(items, app);
            createItem(items, R.string.act_quick_list, R.drawable.act_quick_list, new OpenQuickListEvent());
            createQuotesItemModelIfNecessary(items);
            createApprovalOrdersItemModelIfNecessary(items);
        } else {
            createLoginItemModel(items);
            createRegistrationItemModelIfNecessary(items, app);
        }

        // Added in both states between the two logged-in blocks, so the logged-in entries sit on
        // either side of shopping lists.
        createShoppingListsItemModelIfNecessary(items, app);

        if (app.getLoginService().isLoggedIn()) {
            createOrdersItemModelIfNecessary(items, app);
            createItem(items, R.string.act_product_history, R.drawable.act_order_history, new OpenProductHistoryEvent());
        }

        return items;
    }

    /**
     * Builds the sub-label for the change account entry from the user's domain qualifier; returns
     * null when there is no qualifier.
     */
    private String createLabelForCurrentAccount()
    {
        final CAAccountDomainQualifier domainQualifier = CAAccountDomainQualifier.withUserDomainQualifier();
        if (domainQualifier != null) {

            final String customerNumber = domainQualifier.getCustomerNumber();
            final String shipTo = domainQualifier.getShipTo();

            // The separator appears only when both parts are non-empty: "1001" and "7" give "1001
            // / 7", while "1001" and "" give just "1001".
            final String separator = TextUtils.isEmpty(customerNumber) || TextUtils.isEmpty(shipTo) ? "" : " / ";
            return customerNumber + separator + shipTo;

        } else {
            return null;
        }
    }

    private void createQuotesItemModelIfNecessary(List<ItemModel> anItems)
    {
        // Quotes are listed only when the permission helper allows reading quotes.
        if (SOCAPermissionHelper.functionalityReadQuotes()) {
            createItem(anItems, R.string.act_quotes, null, R.drawable.act_quotes, new QuotesItemClickedEvent());
        }
    }

    private void createApprovalOrdersItemModelIfNecessary(List<ItemModel> anItems)
    {
        // Approval orders appear only when the helper allows showing orders awaiting approval.
        if (SOCAPermissionHelper.functionalityShowAwaiting()) {
            createItem(anItems, R.string.act_approval_orders, R.drawable.act_approval_orders, new OpenApprovalOrdersEvent());
        }
    }
}
