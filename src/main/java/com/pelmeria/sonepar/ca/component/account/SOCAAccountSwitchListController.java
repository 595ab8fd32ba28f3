/*
 * Keeps the account picker list. updateWithAccounts wraps each account in an AccountItemModel and
 * builds a single-choice selection list with the user's current account preselected. It observes
 * that list, so each list update is pushed into the vertical list UI. setSearchToken swaps a text
 * filter on that list, and getSelectedAccount reads the selected row back into a CAAccount.
 * assemble must run first so the list UI exists; before the first updateWithAccounts there is no
 * list, so filtering does nothing and no account is returned.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.text.TextUtils;

import com.pelmeria.android.common.lists.EntityInitialSelectionStrategy;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.ui.list.ListUI;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.selection.RecyclerSelectionEntityList;
import com.pelmeria.android.ui.recycler.adapter.selection.RecyclerSelectionEntityListObserver;
import com.pelmeria.android.ui.recycler.adapter.selection.SelectionItemModel;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = AccountSwitchListController.class)
public class SOCAAccountSwitchListController implements AccountSwitchListController, ComponentAssembly, EntityListObserver<SelectionItemModel>
{
    private ListUI _listUI;
    /**
     * Replaced with a new list on every updateWithAccounts call; null until the first one.
     */
    private RecyclerSelectionEntityList _accountEntityList;

    // ComponentAssembly interface

    @Override
    public void assemble(ComponentFactory anFactory, AssemblyContext anContext)
    {
        _listUI = anFactory.create(VerticalListUI.class);
    }

    // AccountSwitchListController interface

    @Override
    public ComponentUI getComponent()
    {
        return _listUI;
    }

    @Override
    public void updateWithAccounts(List<CAAccount> anAccounts, RecyclerSelectionEntityListObserver anObserver)
    {
        final List<AccountItemModel> models = transformAccounts(anAccounts);
        // Computed from the models before the list is built, so the strategy points at the same
        // model instance the list holds.
        final ItemModel initialSelectedModel = findCurrentAccountInModels(models);
        _accountEntityList = new RecyclerSelectionEntityList(models, ChoiceMode.SINGLE);
        _accountEntityList.setInitialSelectionStrategy(new EntityInitialSelectionStrategy(initialSelectedModel));
        _accountEntityList.addObserver(this, true);
        // The caller's observer is optional; when given, it is told about selection changes, which
        // the view controller uses to refresh its Done button.
        if (anObserver != null) {
            _accountEntityList.addSelectionObserver(anObserver, true);
        }
    }

    @Override
    public CAAccount getSelectedAccount()
    {
        if (_accountEntityList != null) {
            final SelectionModel selectionModel = _accountEntityList.getSelectedModel();
            if (selectionModel != null) {
                // Rows hold AccountItemModel objects, so the cast recovers the account that
                // transformAccounts wrapped.
                final AccountItemModel model = (AccountItemModel)selectionModel.getObject();
                return model.getAccount();
            }
        }

        return null;
    }

    // EntityListObserver interface

    @Override
    public void onEntityListUpdated(EntityList<SelectionItemModel> anList)
    {
        final List<SelectionItemModel> items = anList.getEntities();
        // Each update replaces the rows shown with the entities the list now reports.
        _listUI.setModels(items);
    }

    @Override
    public void setSearchToken(String searchToken)
    {
        if (_accountEntityList != null) {
            // A null token removes the filter; any other token, including an empty one, installs a
            // new filter.
            final TextFilter filter = searchToken != null ? createTextFilter(searchToken) : null;
            _accountEntityList.setFilter(filter);
        }
    }

    // Privates

    private List<AccountItemModel> transformAccounts(List<CAAccount> anAccounts)
    {
        final List<AccountItemModel> list = new ArrayList<>(anAccounts.size());
        for (CAAccount account : anAccounts) {
            list.add(new AccountItemModel(account));
        }

        return list;
    }

    /**
     * Finds the row for the account the user works in now: both customer number and ship-to must
     * match, so 1001/7 matches a row 1001/7 but not 1001/8. TextUtils.equals treats two nulls as
     * equal. The first match wins, and null means there is no qualifier or no matching row.
     */
    private ItemModel findCurrentAccountInModels(List<AccountItemModel> models)
    {
        final CAAccountDomainQualifier domainQualifier = CAAccountDomainQualifier.withUserDomainQualifier();
        if (domainQualifier != null) {

            final String accountNumber = domainQualifier.getCustomerNumber();
            final String shipTo = domainQualifier.getShipTo();
            for (AccountItemModel modelItem : models) {
                if (TextUtils.equals(accountNumber, modelItem.getCustomerNo())) {
                    if (TextUtils.equals(shipTo, modelItem.getShipTo())) {
                        return modelItem;
                    }
                }
            }
        }

        return null;
    }

    private TextFilter<SelectionItemModel> createTextFilter(String aSearchCriterion)
    {
        return new TextFilter<SelectionItemModel>(aSearchCriterion)
        {
            @Override
            protected String extractText(SelectionItemModel selectionItemModel)
            {
                final AccountItemModel model = (AccountItemModel)selectionItemModel.getObject();
                return hayStackForAccount(model);
            }
        };
    }

    private String hayStackForAccount(AccountItemModel anModel)
    {
        // The searched text is the account name plus any non-empty customer number and ship-to,
        // joined by "|", for example "ACME|1001|7"; the name is added even when empty.
        List<String> items = new ArrayList<>();
        items.add(anModel.getAccountName());
        addToListIfNotEmpty(items, anModel.getCustomerNo());
        addToListIfNotEmpty(items, anModel.getShipTo());
        return StringUtil.join(items, "|");
    }

    private void addToListIfNotEmpty(List<String> items, String string)
    {
        if (!TextUtils.isEmpty(string)) {
            items.add(string);
        }
    }
}
