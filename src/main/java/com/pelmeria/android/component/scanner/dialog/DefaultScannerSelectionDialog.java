/*
 * Shows a single-choice dialog of the scanner types the loader reports as available, with the
 * currently selected type pre-checked, and on OK stores the checked type back through the same
 * loader. The loader is created in assemble, so assemble must run before show. Checked positions
 * are mapped back to types through getAvailableScannerTypeList, so its order must be the same on
 * each call.
 */
package com.pelmeria.android.component.scanner.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmeria.android.component.scanner.ScannerLoader;
import com.pelmeria.android.component.scanner.ScannerType;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
        productId = ScannerSelectionDialog.class,
        path = "commerce"
)
public class DefaultScannerSelectionDialog implements ScannerSelectionDialog, ComponentAssembly {

    private ScannerLoader _scannerLoader;

    @Inject
    private Context _context;
    private boolean _isShowing;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _scannerLoader = componentFactory.create(ScannerLoader.class);
    }

    @Override
    public void show() {

        // Stops a second dialog from being built while the flag is set; it is set just before the
        // dialog is shown.
        if (_isShowing) { return; }

        AlertDialog.Builder builder = new AlertDialog.Builder(_context);

        ScannerType defaultScanner = _scannerLoader.getSelectedScannerType();
        // If the selected type is not in the list, indexOf gives -1 and the dialog opens with no
        // item checked.
        int defaultIndex = _scannerLoader.getAvailableScannerTypeList().indexOf(defaultScanner);

        builder.setTitle(R.string.act_barcode_scanner);
        // No item listener is given, so tapping a row only moves the check mark; the choice is
        // read only when OK is pressed.
        builder.setSingleChoiceItems(getMenuOptionListAdapter(), defaultIndex, null);
        builder.setPositiveButton(_context.getString(R.string.ok), getDialogClickHandler());
        builder.setNegativeButton(_context.getString(R.string.cancel), (dialog, which) -> {
            // do nothing
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        _isShowing = true;
        dialog.show();

    }

    private void updatePreferences(AlertDialog dialog) {

        ListView lv = dialog.getListView();
        int selectedScanner = lv.getCheckedItemPosition();

        List<ScannerType> types = _scannerLoader.getAvailableScannerTypeList();
        // getCheckedItemPosition returns -1 when nothing is checked, so the range test keeps that
        // and any out-of-range position from being looked up; in either case nothing is persisted.
        ScannerType selectedType = selectedScanner >= 0 && selectedScanner < types.size() ? types.get(selectedScanner) : null;
        if (null != selectedType) {
            _scannerLoader.persistSelectedScannerType(selectedType);
        }

    }

    private ArrayAdapter<CharSequence> getMenuOptionListAdapter() {
        List<CharSequence> labels = new ArrayList<>();
        for (ScannerType type : _scannerLoader.getAvailableScannerTypeList()) {
            labels.add(type.getLabel());
        }
        return new ArrayAdapter<>(_context, R.layout.select_dialog_singlechoice, labels);
    }

    private DialogInterface.OnClickListener getDialogClickHandler() {
        return (dialog, which) -> updatePreferences((AlertDialog)dialog);
    }

}
