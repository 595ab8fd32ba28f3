/*
 * Keeps an edit toolbar for a position list view in step with the list's selection and the
 * account's role. The constructor inflates the hidden toolbar, wires the toggle-all, delete and
 * export buttons, and registers this object with the list's selection model and with the account.
 * From then on, onSelectionChanged and onRoleUpdated store what matters in four flags and call
 * updateButtons only when a flag changes. A deletion and any export action that reports success
 * both end in exportActionPerformed, which forwards to the optional Callback.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.factory.ExportActionFactory;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExportActionListener;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Zeigt eine Toolbar mit Edit-Möglichkeiten für eine Positionsliste an (z.b. Auswählen, Exportieren,
 * Löschen) und beobachtet Änderungen am Selektionsmodell.
 */
public class PositionListEditToolBar implements PositionListSelectionModel.Observer, RoleObserver, ExportActionListener {

    /**
     * Callback für ausgeführte Aktionen.
     */
    public interface Callback {
        /**
         * Wird nach der Ausführung einer Toolbaraktion aufgerufen.
         */
        void onToolBarActionPerformed();
    }

    private Context _context;
    private PositionListView _positionListView;
    private View _toolbar;
    private CheckBox _toggleAllButton;
    private View _deleteButton;
    private View _exportButton;
    private Callback _callback;
    /**
     * True while no position is selected; toggleAll passes it to setAllSelected, so one tap
     * selects every selectable position and the next tap clears the selection.
     */
    private boolean _selectAll;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    /**
     * Created once and used only by updateButtons to check whether any export action exists for
     * the list type.
     */
    private final ExportActionFactory _exportActionFactory;

    /**
     * These four flags start false, so updateButtons in the constructor leaves delete and export
     * disabled until the first selection or role update.
     */
    private boolean _hasCreateShoppingListPermission;
    private boolean _hasUpdateShoppingListPermission;
    private boolean _hasDeletablePositions;
    private boolean _hasExportablePositions;

    /**
     * Initialisiert eine neue Instanz.
     *
     * @param context Android-Kontext
     * @param listView Die beobachtete Positionsliste
     * @param callback Benachrichtigungsobjekt bei ausgeführten Aktionen
     * @param trackCategory Kategorie für Reporting
     * @param trackContext Kontext für Reporting
     */
    public PositionListEditToolBar(Context context, PositionListView listView, Callback callback, TrackCategory trackCategory, TrackContext trackContext) {
        _context = context;
        _positionListView = listView;
        _callback = callback;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _exportActionFactory = Factory.instance.create(ExportActionFactory.class, context);

        // Inflated without a parent, so the owner must add getView() to its own layout; the
        // toolbar stays hidden until show() is called.
        _toolbar = LayoutInflater.from(context).inflate(R.layout.list_detail_toolbar, null);
        _toolbar.setVisibility(View.GONE);

        _toggleAllButton = (CheckBox)_toolbar.findViewById(R.id.toggle_all_button);
        _toggleAllButton.setOnClickListener(view -> toggleAll());

        _deleteButton = _toolbar.findViewById(R.id.delete_button);
        _deleteButton.setOnClickListener(view -> deleteSelection());

        _exportButton = _toolbar.findViewById(R.id.export_button);
        _exportButton.setOnClickListener(view -> showExportDialog());

        // When this resource flag is false, the export button is never shown, although
        // updateButtons still sets its enabled state.
        if (!context.getResources().getBoolean(R.bool.canExportArticlesToList)) {
            _exportButton.setVisibility(View.GONE);
        }

        updateButtons();

        // Registering here means every selection change, including those made by toggleAll or
        // deleteSelection, comes back through onSelectionChanged.
        listView.getSelectionModel().addObserver(this);

        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void exportActionCancelled() {

    }

    @Override
    public void exportActionPerformed() {
        // The callback is optional and may also be replaced later through setCallback.
        if (_callback != null) {
            _callback.onToolBarActionPerformed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRoleUpdated(Role role) {
        // Both permissions are cached, but updateButtons only reads the update permission, and
        // only for shopping lists (type 256), where it gates the delete button.
        boolean hasUpdatePermission = role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
        boolean hasCreatePermission = role.hasPermission(Permission.CREATE_SHOPPINGLIST);
        if (hasCreatePermission != _hasCreateShoppingListPermission || hasUpdatePermission != _hasUpdateShoppingListPermission) {
            _hasCreateShoppingListPermission = hasCreatePermission;
            _hasUpdateShoppingListPermission = hasUpdatePermission;
            updateButtons();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelectionChanged(PositionListSelectionModel selectionModel) {
        PositionListSelectionModel model = _positionListView.getSelectionModel();
        // Reads the lists that the selection model rebuilds on each change; an empty list disables
        // the matching button.
        boolean hasDeletablePositions = !model.getSelectedDeletablePositions().isEmpty();
        boolean hasExportablePositions = !model.getSelectedExportablePositions().isEmpty();
        if (hasDeletablePositions != _hasDeletablePositions || hasExportablePositions != _hasExportablePositions) {
            _hasDeletablePositions = hasDeletablePositions;
            _hasExportablePositions = hasExportablePositions;
            updateButtons();
        }

        // Runs on every notification, not only when a flag changes, because a click on the
        // CheckBox toggles its own checked state and must be overwritten with the real state. For
        // example, with 0 of 5 positions selected the box is checked and _selectAll is true.
        boolean selectAll = model.getSelectedPositions().size() == 0;
        _selectAll = selectAll;
        setToggleAllButton(selectAll);
    }

    /**
     * Setzt einen neuen Callback.
     *
     * @param callback Callback
     */
    public void setCallback(Callback callback) {
        _callback = callback;
    }

    /**
     * Gibt die View zurück.
     *
     * @return View
     */
    public View getView() {
        return _toolbar;
    }

    /**
     * Versteckt die Toolbar.
     */
    public void hide() {
        _toolbar.setVisibility(View.GONE);
    }

    /**
     * Gibt an, ob der Löschen-Button angezeigt wird
     * @param visible IFF der Löschen-Button angezeigt werden soll
     */
    public void setDeleteButtonVisible(boolean visible) {
        _deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Zeigt die Toolbar an.
     */
    public void show() {
        _toolbar.setVisibility(View.VISIBLE);
    }

    protected void deleteSelection() {
        List<Position> positions = _positionListView.getSelectionModel().getSelectedDeletablePositions();

        // After the deletion, exportActionPerformed is reused so the callback fires for deletions
        // as well as for exports.
        ListUtil.deletePositions(positions, _positionListView.getPositionList());
        exportActionPerformed();
    }

    protected void setToggleAllButton(boolean selectAll) {
        _toggleAllButton.setChecked(selectAll);
    }

    protected void showExportDialog() {
        Context context = _context;
        PositionListView listView = _positionListView;
        // Only positions that are selected, unlocked, article positions and whose article is
        // available are exported.
        List<Position> positions = listView.getSelectionModel().getSelectedExportablePositions();
        int listType = listView.getListType();
        final ExportActionFactory factory = Factory.instance.create(ExportActionFactory.class, context);

        ContextMenu menu = new ContextMenu(context);
        menu.setHeaderTitle(context.getString(R.string.export));

        // list types: 16 = orders, 2 = basket, 256 = shopping list
        List<ExportAction> actions;
        // Each list type has its own set of actions. Any other type is logged and gets an empty
        // menu, which still opens with only its header.
        if (listType == 16) {
            actions = factory.getOrdersExportActions(positions);
        } else if (listType == 2) {
            actions = factory.getBasketExportActions(positions);
        } else if (listType == 256) {
            actions = factory.getShoppinglistExportActions(positions);
        } else {
            Log.d("IFXShop", "Cannot find export dialog for listType " + listType);
            actions = new ArrayList<>();
        }

        for (ExportAction action : actions) {
            MenuItem item = menu.add(action.getTitleResourceId());
            // Each item captures its own action. Passing this toolbar as the listener sends a
            // completed export back to exportActionPerformed, and the tracking values are read
            // when the item is clicked.
            item.setOnMenuItemClickListener(menuItem -> action.execute(context, PositionListEditToolBar.this, _trackCategory, _trackContext));
            item.setEnabled(action.isEnabled());
        }

        menu.createDialog().show();
    }

    protected void toggleAll() {
        Log.d("IFXShop", "toggleAll(): " + _selectAll);
        // _selectAll holds the value from the last selection notification, not the checkbox state
        // the click has just toggled.
        boolean selectAll = _selectAll;
        PositionListSelectionModel selectionModel = _positionListView.getSelectionModel();
        selectionModel.setAllSelected(selectAll);
    }

    protected void updateButtons() {
        int listType = _positionListView.getListType();
        // The delete button needs deletable positions in the selection. For shopping lists it also
        // needs the update permission. The export button needs exportable positions and at least
        // one export action for the list type. Any type other than basket or shopping list uses
        // the order export check.
        if (listType == 2) {
            _deleteButton.setEnabled(_hasDeletablePositions);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasBasketExportActions());
        } else if (listType == 256) {
            _deleteButton.setEnabled(_hasDeletablePositions && _hasUpdateShoppingListPermission);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasShoppinglistExportActions());
        } else {
            _deleteButton.setEnabled(_hasDeletablePositions);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasOrderExportActions());
        }
    }
}
