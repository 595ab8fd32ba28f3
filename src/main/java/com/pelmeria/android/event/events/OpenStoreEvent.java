/*
 * Event naming the Store to open, given either as a Store object or as an id that is resolved into
 * a Store when the event is constructed. The store can be replaced later through setStore.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.store.Store;

public class OpenStoreEvent implements Event {
	
	private Store _store;
	
	public OpenStoreEvent(Store store) {
		super();
		this._store = store;
	}
	
	public OpenStoreEvent(Ident32 storeId) {
		super();
		this._store = loadStoreWithStoreId(storeId);
	}
	
	private Store loadStoreWithStoreId(Ident32 storeId) {
		// Runs inside the constructor, so building the event from an id performs the load on the
		// caller's thread and keeps whatever getUnsafeModel returns.
		Store store = Store.load(storeId).getUnsafeModel();
		return store;
	}

	@Override
	public String toString() {
		return "OpenStoreEvent{_store=" + _store + "}";
	}

	public Store getStore() {
		return _store;
	}

	public void setStore(Store store) {
		this._store = store;
	}
	
}
