/*
 * Drives the account switch screen. On create it loads all accounts; each time that list updates,
 * it sorts the accounts and hands them to the list controller with itself as selection observer.
 * The menu holds a collapsible search field, whose text becomes the list filter, and a Done item
 * enabled only when the selected account differs from the current one. Done runs the
 * switch-and-sync process, then reports the account through the callback. A back press reports a
 * cancel, and a null callback is skipped.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ui.recycler.adapter.selection.RecyclerSelectionEntityList;
import com.pelmeria.android.ui.recycler.adapter.selection.RecyclerSelectionEntityListObserver;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Collections;
import java.util.List;

/**
 * Provides user story: list of accounts and selection of current one.
 */
@Product(path = "commerce/wholesale/ca", productId = AccountSwitchViewController.class)
public class SOCAAccountSwitchViewController extends ViewControllerBase implements AccountSwitchViewController, ComponentAssembly,
        SearchView.OnQueryTextListener, RecyclerSelectionEntityListObserver, ResourceModelList.Observer
{
    /**
     * Created in assemble; its component's root view is the screen's content.
     */
    private AccountSwitchListController _accountListController;
    private Callback _callback;
    private AccountSwitchProcess _accountSwitchProcess;
    /**
     * Kept so selection changes can enable or disable Done; null until the menu is prepared.
     */
    private MenuItem _nextItem;
    private ResourceModelList<CAAccount> _accounts;

    // ComponentAssembly interface

    @Override
    public void assemble(ComponentFactory anFactory, AssemblyContext anContext)
    {
        _accountListController = anFactory.create(AccountSwitchListController.class);
        _accountSwitchProcess = anFactory.create(AccountSwitchProcess.class);
    }

    // ViewController interface

    @Override
    public void onCreate()
    {
        super.onCreate();
        loadAccounts();
    }

    @Override
    public View onCreateView(LayoutInflater anInflater)
    {
        setTitle(R.string.account_selection_title);
        return _accountListController.getComponent().getRoot();
    }

    @Override
    public boolean onBackPressed()
    {
        // The callback hears of the cancel before the base class handles the back press.
        if (_callback != null) {
            _callback.onCancel();
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        setupSearchMenu(menu);
        _nextItem = menu.add(0, MENU_NEXT, 1, R.string.Done);
        _nextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateNextButton();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {

            case MENU_NEXT:
                // With no selected account, the case falls through to the base handling instead of
                // returning.
                final CAAccount account = _accountListController.getSelectedAccount();
                if (account != null) {
                    // The callback field is read when the switch finishes, not when Done is
                    // pressed, so a callback set in between still receives the account.
                    _accountSwitchProcess.switchAndSync(getActivity(), account, () -> {
                        if (_callback != null) {
                            _callback.onContinue(account);
                        }
                    });
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    // RecyclerSelectionEntityListObserver interface

    @Override
    public void onSelectionUpdated(RecyclerSelectionEntityList anList)
    {
        updateNextButton();
    }

    // SearchView interface

    @Override
    public boolean onQueryTextSubmit(String anQuery)
    {
        // Filtering already happens on each text change, so submitting only hides the keyboard.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String anNewText)
    {
        _accountListController.setSearchToken(anNewText);
        return true;
    }

    // AccountSwitchViewController

    @Override
    public void setCallback(Callback aCallback)
    {
        _callback = aCallback;
    }

    // Resource Observer interface

    @Override
    public void onModelListUpdated(ResourceModelList<?> anList)
    {
        // Sorted with the account comparator before display, so rows appear in that order;
        // Collections.sort reorders the list returned by getModels in place.
        List<CAAccount> accounts = (List<CAAccount>)anList.getModels();
        Collections.sort(accounts, new SOCAAccountComparator());
        _accountListController.updateWithAccounts(accounts, this);
    }

    // Private interface

    private static final int MENU_SEARCH = 101;
    /**
     * Distinct ids let onOptionsItemSelected tell the Done item from the search item.
     */
    private static final int MENU_NEXT = 102;

    private void setupSearchMenu(Menu menu)
    {
        // The SearchView is built with the navigation bar's context, so it takes that bar's theme
        // rather than the screen's.
        final Context context = getNavigationBar().getRoot().getContext();
        final SearchView searchView = new SearchView(context);
        searchView.setOnQueryTextListener(this);

        MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search)
                .setIcon(R.drawable.ic_btn_search);
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void updateNextButton()
    {
        if (_nextItem != null) {
            final CAAccount currentAccount = _accountListController.getSelectedAccount();
            // For example, with current account 1001/7, selecting 1001/7 leaves Done disabled and
            // selecting 1001/8 enables it; no selection keeps it disabled.
            final boolean isNextEnabled = currentAccount != null ? !isCurrentAccountSelected(currentAccount) : false;
            _nextItem.setEnabled(isNextEnabled);
        }
    }

    private boolean isCurrentAccountSelected(CAAccount selectedAccount)
    {
        // Without a user qualifier no account counts as current, so any selection enables Done.
        final CAAccountDomainQualifier domainQualifier = CAAccountDomainQualifier.withUserDomainQualifier();
        if (domainQualifier != null) {
            String customerNumber = domainQualifier.getCustomerNumber();
            String shipTo = domainQualifier.getShipTo();
            return TextUtils.equals(customerNumber, selectedAccount.getCustomerNo()) && TextUtils.equals(shipTo, selectedAccount
                    .getShipTo());
        } else {
            return false;
        }
    }

    private void loadAccounts()
    {
        // The true flag is passed when the observer is added, so it can fire with data already
        // loaded as well as on later updates. Kept in a field: the model cache holds full lists
        // weakly, so an unreferenced list is collected before its load completes.
        _accounts = getApp().getResourceModelManager().getAllModels(SOCAResourceId.ACCOUNT);
        _accounts.addObserver(this, true);
    }
}
