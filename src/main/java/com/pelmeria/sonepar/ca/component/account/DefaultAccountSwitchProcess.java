/*
 * Switches the app to a CAAccount. It picks a shop id and compares the current user qualifier with
 * the account's. When needed, it syncs the shop, shared and target user domains, then syncs
 * pending changes of the account being left. Finally it stores the new shop id, qualifier and
 * permissions and runs the caller's continuation. The steps chain through sync callbacks and a
 * dialog, so the account, callback, qualifiers and shop id sit in fields for one switch at a time.
 * _isSwitchInProgress guards them, and each ending path clears it through finishProcess.
 */
package com.pelmeria.sonepar.ca.component.account;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

@Product(
		path = "commerce/wholesale/ca",
		productId = AccountSwitchProcess.class
)
public class DefaultAccountSwitchProcess implements AccountSwitchProcess {
	/**
	 * Set only inside the synchronized switchAndSync; cleared by finishProcess from sync
	 * callbacks, dialog buttons or the delayed continuation.
	 */
	private boolean _isSwitchInProgress = false;
	private Runnable _onContinue;
	private ActivityBase _activity;
	private CAAccount _account;
	/**
	 * Stays -1 until findShopIdWithMatchingLanguage runs; after that it holds the chosen shop
	 * configuration's domain id.
	 */
	private int _shopId = -1;
	/**
	 * Qualifier of the user domain before the switch; null when no user domain key exists or the
	 * key has no qualifier.
	 */
	private DomainQualifier _fromQualifier;
	private DomainQualifier _toQualifier;

	/**
	 * Fetches Shop Id, qualifier based Domains and, if needed, synchronizes them.
	 * @param activity: activity used to show dialogs and to post the continuation.
	 * @param account: the account to switch to.
	 * @param onContinue: The callback to execute once the domain is synchronized and active.
	 */
	@Override
	public synchronized void switchAndSync(@NonNull ActivityBase activity, @NonNull CAAccount account, @NonNull Runnable onContinue) {
		// Always keep the latest activity, also while a switch is in progress.
		_activity = activity;
		// ensures one switch at a time
		if (_isSwitchInProgress) {
			// The account and onContinue of an ignored call are not kept, so that call's callback
			// never runs.
			return;
		}
		// The flag is set before the steps because they can end later, through sync callbacks or
		// the dialog, after this method has returned.
		_isSwitchInProgress = true;
		_account = account;
		_onContinue = onContinue;
		prepareAndExecuteDomainSwitch();
	}

	private void prepareAndExecuteDomainSwitch() {
		// Must run before the check below, because the shop id it sets decides whether the switch
		// goes ahead.
		findShopIdWithMatchingLanguage();
		_fromQualifier = CAAccountDomainQualifier.withUserDomainQualifier();
		_toQualifier = new CAAccountDomainQualifier(_account.getCustomerNo(), _account.getShipTo());
		// A qualifier equal to the target one, or a shop id of -1, ends the process; finishProcess
		// only clears the flag, so onContinue is not called here.
		if (Objects.equals(_fromQualifier, _toQualifier) || _shopId == -1) {
			finishProcess();
			return;
		}
		// Without a user domain key, no domain is synced and the new shop id, qualifier and
		// permissions are stored at once.
		if (CoreService.getUserDomainKey() != null) {
			switchShopAndUserDomain();
			return;
		}
		performPostSyncActions();
	}

	private void switchShopAndUserDomain() {
		List<Domain> domainsToSync = new ArrayList<>();
		// The private shop domain key carries no qualifier; the shared domain below uses id 0.
		DomainKey privateDomainKey = new GenericDomainKey<>(_shopId, null);
		if (isSyncNeeded(privateDomainKey)) {
			domainsToSync.add(CoreService.getDomainConfigForPrivateDomain(privateDomainKey));
		}
		DomainKey commonDomainKey = new GenericDomainKey<>(0, null);
		if (isSyncNeeded(commonDomainKey)) {
			domainsToSync.add(CoreService.getDomainConfigForSharedDomain());
		}
		// Keeps the current user domain id and attaches the new account's qualifier; for example,
		// id 5 with customer 1001 and ship-to 02 gives key (5, 1001/02).
		DomainKey toKey = new GenericDomainKey<>(CoreService.getUserDomainKey().getId(), _toQualifier);
		if (isSyncNeeded(toKey)) {
			domainsToSync.add(CoreService.getDomainConfigForUserDomain(toKey));
		}
		if (!domainsToSync.isEmpty()) {
			// All needed domains go into one sync call. On success the old account's pending
			// changes are checked next; on failure the switch ends without calling onContinue.
			syncDomains(domainsToSync, this::makeSureCurrentDomainIsSynchronized, this::finishProcess);
		} else {
			makeSureCurrentDomainIsSynchronized();
		}
	}

	private void findShopIdWithMatchingLanguage() {
		String language = Localization.getLocale().getLanguage();
		List<ShopConfiguration> availableShopConfigurations = ShopSelectionService.getAvailableShopConfigurations();
		// Defaults to the first configuration, so at least one must be available. The loop then
		// takes the first configuration whose language matches the locale and whose domain id is
		// in the account's shop ids. With locale fr, configurations (10, en) and (11, fr), and
		// account shops [11], the result is 11; with account shops [12] it stays 10.
		_shopId = availableShopConfigurations.get(0).getDomainId();
		for (ShopConfiguration shopConfiguration : availableShopConfigurations) {
			int shopId = shopConfiguration.getDomainId();
			if (TextUtils.equals(language, shopConfiguration.getLanguage()) && _account.getShopIds().contains(shopId)) {
				_shopId = shopId;
				break;
			}
		}
	}

	private void makeSureCurrentDomainIsSynchronized() {
		// Reached only through switchShopAndUserDomain, after the user domain key was found
		// non-null; with a null _fromQualifier the method goes straight to performPostSyncActions.
		DomainKey fromKey = new GenericDomainKey<>(CoreService.getUserDomainKey().getId(), _fromQualifier);
		if (_fromQualifier != null && hasUnsyncedChanges(fromKey)) {
			// Pending changes of the account being left are synced first; if that sync fails, the
			// user decides whether to switch anyway.
			syncQualifiedUserDomain(fromKey, this::performPostSyncActions, this::askUserToContinueUnsynced);
		} else {
			performPostSyncActions();
		}
	}

	private void askUserToContinueUnsynced() {
		// Uses the latest activity that switchAndSync stored.
		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);

		builder.setTitle(R.string.change_account_unsynced_changes_title);
		builder.setMessage(R.string.change_account_unsynced_changes_message);

		builder.setPositiveButton(R.string.change_account_continue, (dialog, which) -> {
			dialog.dismiss();
			performPostSyncActions();
		});
		builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
			dialog.dismiss();
			finishProcess();
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setOnCancelListener(dialog -> finishProcess());
		// Back ends the process like the cancel button, and a touch outside does not close the
		// dialog, so the process always ends in continue or finish.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	private void performPostSyncActions() {
		// Order matters: the basket copy checks that the current user domain has no qualifier,
		// which stops being true once saveDomainQualifier stores the target qualifier.
		copyAnonymousBasketIfExists();
		saveNewShopId();
		saveDomainQualifier();
		saveNewPermissions();
		// Continue after a short delay on the main thread.
		new Handler(_activity.getMainLooper()).postDelayed(this::callOnContinue, 100);
	}

	private void copyAnonymousBasketIfExists() {
		// Applies only when a user domain key exists but carries no qualifier before the switch.
		if (CoreService.getUserDomainKey() != null && CAAccountDomainQualifier.withUserDomainQualifier() == null) {
			int shopId = CoreService.getUserDomainKey().getId();
			// Both keys share the current user domain id and differ only in the qualifier.
			DomainKey anonymousKey = new GenericDomainKey<>(shopId, null);
			DomainKey customerKey = new GenericDomainKey<>(shopId, _toQualifier);
			// Moves the basket positions from the anonymous user domain to the new account's
			// domain.
			CoreService.getResourceManager().getStorage().moveAllInstancesSynchronously(ResourceId.BASKET_POSITION, anonymousKey, customerKey);
		}
	}

	private void saveNewShopId() {
		CoreService.setPrivateDomainId(_shopId);
	}

	private void saveDomainQualifier() {
		CoreService.setUserDomainQualifier(_toQualifier);
	}

	private void saveNewPermissions() {
		// Passes a HashSet built from the account's permissions; callOnContinue passes the
		// permissions again after the delay.
		getApp().getAccount().loginPerformed(new HashSet<>(_account.getPermissions()));
	}

	private void callOnContinue() {
		getApp().getAccount().loginPerformed(_account.getPermissions());
		// The flag is cleared before onContinue runs, so a switch started from inside that
		// callback is not ignored.
		finishProcess();
		if (_onContinue != null) {
			_onContinue.run();
		}
	}

	private void finishProcess() {
		// Clearing the flag is the only cleanup; the stored account, callback and qualifiers keep
		// their values until the next switch overwrites them.
		_isSwitchInProgress = false;
	}

	private boolean isSyncNeeded(DomainKey key) {
		return getSyncService().needsSync(key);
	}

	private boolean hasUnsyncedChanges(DomainKey fromKey) {
		return getSyncService().hasUnsyncedChanges(fromKey);
	}

	private void syncDomain(@NonNull Domain domain, @NonNull Runnable onSuccess, @NonNull Runnable onFailure) {
		syncDomains(Collections.singletonList(domain), onSuccess, onFailure);
	}

	private void syncDomains(@NonNull List<Domain> domains, @NonNull Runnable onSuccess, @NonNull Runnable onFailure) {
		// The list becomes an array and two null arguments are passed. The result callback then
		// runs onSuccess or onFailure by its boolean and returns null.
		getSyncService().syncDomains(domains.toArray(new Domain[0]), null, null, (success) -> {
			if (success) {
				onSuccess.run();
			} else {
				onFailure.run();
			}
			return null;
		});
	}

	private void syncQualifiedUserDomain(@NonNull DomainKey key, @NonNull Runnable onSuccess, @NonNull Runnable onFailure) {
		// Builds the user domain config for the given qualified key and syncs that domain alone.
		syncDomain(CoreService.getDomainConfigForUserDomain(key), onSuccess, onFailure);
	}

	private SyncService getSyncService() {
		return getApp().getSyncService();
	}

	private App getApp() {
		return App.getInstance();
	}
}
