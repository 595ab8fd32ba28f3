/*
 * Shared base for picker-driven option-menu items: it adds one menu item, keeps its title and
 * enabled state current, and runs the subclass's applyValue when the item is selected. init stores
 * the quantity, picker model, event handler and remark model, then registers this object as a
 * quantity and role observer. Each quantity or role change, and each menu preparation, calls
 * updateMenuItemState. That method asks the subclass's isItemEnabled and swaps in the delete label
 * at zero when deletion is allowed. Events, including tracking events built from
 * getTrackActionForQuantity, go out through fireEvent.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.annotations.Inject;

abstract public class PickerOptionMenuItemControllerBase
		implements PickerOptionMenuItemController, QuantityObserver, RoleObserver {

	/**
	 * Injected context, passed to QuantityValidator so it can build its correction dialog.
	 */
	@Inject
	protected Context _context;

	/**
	 * Zero means no icon is set on the menu item.
	 */
	private int _iconResId;
	/**
	 * Menu id used both to add the item and to recognise it in onOptionsItemSelected.
	 */
	private final int _itemId;
	private int _labelResId;
	/**
	 * Label shown instead of the normal one when the picked quantity is zero and the picker allows
	 * deletion.
	 */
	private int _deleteLabelResId;

	protected StringEditTextModel _textModel;
	private TrackCategory _trackCategory;
	private TrackContext _trackContext;
	protected QuantityPickerModel _quantityPickerModel;
	private EventHandler _eventHandler;
	/**
	 * Null until onPrepareOptionsMenu runs; updateMenuItemState does nothing before that.
	 */
	private MenuItem _menuItem;

	protected Quantity _quantity;
	/**
	 * Null role keeps the item disabled regardless of quantity.
	 */
	private Role _role;


	protected PickerOptionMenuItemControllerBase(int itemId, int labelResId) {
		_itemId = itemId;
		_labelResId = labelResId;
		_iconResId = 0;
		_deleteLabelResId = R.string.delete;
	}


	/**
	 * Decides the enabled state from the current picker value and role.
	 */
	protected abstract boolean isItemEnabled(int selectedValue, Role role);


	/**
	 * Performs the actual change with a quantity that has already been validated or confirmed.
	 */
	protected abstract void applyWith(int quantity);


	/**
	 * Runs when the item is selected; subclasses validate the current quantity and then call
	 * applyWith.
	 */
	protected abstract void applyValue();


	/**
	 * Returning null suppresses tracking for that quantity.
	 */
	protected abstract TrackAction getTrackActionForQuantity(int quantity);


	// OptionsMenuController methods

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Other menu ids are ignored. The method returns false even when it handled the selection.
		if (menuItem.getItemId() == _itemId) {
			applyValue();
		}
		return false;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item is added with group 0 and order 2 and always shown in the action bar. The state
		// is then refreshed so the title and enabled flag match the current quantity and role.
		_menuItem = menu.add(0, _itemId, 2, _labelResId);
		if (_iconResId != 0) {
			_menuItem.setIcon(_iconResId);
		}
		_menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		updateMenuItemState();

		return true;
	}

	@Override
	public void onRoleUpdated(Role role) {
		_role = role;
		updateMenuItemState();
	}


	@Override
	public void onQuantityUpdated(Quantity quantity, int changedValue) {
		updateMenuItemState();
	}


	// PickerOptionMenuItemController methods

	@Override
	public void setLabelResId(int labelResId) {
		_labelResId = labelResId;
	}


	@Override
	public void setIconResId(int iconResId) {
		_iconResId = iconResId;
	}


	@Override
	public void setTrackCategory(TrackCategory trackCategory) {
		_trackCategory = trackCategory;
	}


	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}


	@Override
	public TrackCategory getTrackCategory() {
		return _trackCategory;
	}


	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}


	protected final QuantityPickerModel getQuantityPickerModel() {
		return _quantityPickerModel;
	}


	/**
	 * Events are dropped silently when no handler was supplied to init.
	 */
	protected final void fireEvent(Event event) {
		if (_eventHandler != null) {
			_eventHandler.handleEvent(event);
		}
	}


	/**
	 * The role is stored here first, and onRoleUpdated replaces it with the new one.
	 */
	protected void init(Quantity quantity, QuantityPickerModel quantityPickerModel, EventHandler eventHandler, StringEditTextModel textModel) {
		// Fields are assigned before the observers are registered, because observer callbacks call
		// updateMenuItemState, which reads _quantity, _quantityPickerModel and _role.
		_quantity = quantity;
		_textModel = textModel;
		_quantityPickerModel = quantityPickerModel;
		_eventHandler = eventHandler;
		_role = App.getInstance().getAccount().getCurrentRole();

		Account account = App.getInstance().getAccount();
		registerObservers(account);
	}


	private void registerObservers(Account account) {
		_quantity.addObserver(this, true);
		account.addRoleObserver(this, true);
	}


	private void updateMenuItemState() {
		if (_menuItem != null) {
			// At zero with deletion allowed the title becomes the delete label; in every other
			// case it reverts to the normal label.
			if (_quantityPickerModel.canDelete() && (_quantity.getValue() == 0)) {
				_menuItem.setTitle(_deleteLabelResId);
			} else {
				_menuItem.setTitle(_labelResId);
			}
			boolean enabled = (_role != null) && isItemEnabled(_quantity.getValue(), _role);
			_menuItem.setEnabled(enabled);
		}
	}


	/**
	 * The tracking event carries the configured category and context, the action chosen for this
	 * quantity, and the quantity. It carries the article id only when one is known.
	 */
	protected void trackAction(Ident32 articleId, int quantity) {
		TrackCategory trackCategory = getTrackCategory();
		TrackContext trackContext = getTrackContext();
		TrackAction action = getTrackActionForQuantity(quantity);
		if (action != null) {
			TrackActionEvent event = new TrackActionEvent(trackCategory, trackContext, action);
			event.setQuantity(quantity);
			if (articleId != null) {
				event.setArticleId(articleId);
			}
			fireEvent(event);
		}
	}


	/**
	 * Only ArticlePosition instances yield an id; any other position, including null, yields null.
	 */
	protected Ident32 getArticleIdForPosition(Position selectedPosition) {
		Ident32 articleId = null;
		if (selectedPosition instanceof ArticlePosition) {
			ArticlePosition articlePosition = (ArticlePosition) selectedPosition;
			articleId = articlePosition.getArticleId();
		}
		return articleId;
	}

}
