package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates or edits one contract (job site); the intent's "contractId" extra names the contract to
 * edit, without it a new contract is created.
 */
@ProductId
public interface EditContractViewController extends ViewController {
}
