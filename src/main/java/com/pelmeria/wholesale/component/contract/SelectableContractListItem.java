/*
 * A list row that shows one contract as formatted text, with a radio button bound to that
 * contract's selection model. setContract registers the row as an observer of the contract, and
 * onContractUpdated refreshes the text through a ContractFormatter taken from the component
 * factory. setSelectionModel gives the same model to both the click handler and the radio button,
 * so they stay in step. Both setters must run before the row is clicked, because onClick uses the
 * model directly.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.common.widget.CheckableLinearLayout;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.account.contract.ContractFormatter;

public class SelectableContractListItem extends ListItem implements ContractObserver, SelectableListItem {

    private Contract _contract;
    private TextView _textView;
    private SelectionModel<Contract> _selectionModel;
    private RadioButtonController _radioButtonController;

    public SelectableContractListItem(Context context){
        super(context);

        // _context is inherited and set by the ListItem constructor, so it can only be used after
        // super(context).
        LayoutInflater inflater = LayoutInflater.from(_context);
        CheckableLinearLayout view = (CheckableLinearLayout) inflater.inflate(R.layout.list_item_checkable_text_multiline, null);
        _textView = (TextView) view.findViewById(R.id.text);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(R.id.widget_frame);
        // The radio button sits in the layout's widget frame and follows whichever selection model
        // is set later.
        _radioButtonController = new RadioButtonController(context, widgetFrame);
        setView(view);
    }


    @Override
    public SelectionModel<Contract> getSelectionModel() {
        return _selectionModel;
    }

    @Override
    public void onContractUpdated(Contract contract) {
        setText(contractToString(contract));
    }

    @Override
    protected void onClick() {
        // Toggling the model, not the view, changes the selection; the radio button shows the
        // model's state.
        _selectionModel.toggleSelection();
    }

    public Contract getContract() { return _contract; }

    public void setContract(Contract contract) {
        // Detaching from the previous contract stops the row from reacting to updates of a
        // contract it no longer shows.
        if (_contract != null) {
            _contract.removeObserver(this);
        }
        _contract = contract;
        _contract.addObserver(this, true);
    }

    public void setSelectionModel(SelectionModel<Contract> selectionModel) {
        _selectionModel = selectionModel;
        _radioButtonController.setSelectionModel(_selectionModel);
    }

    protected CharSequence contractToString(Contract contract) {
        // A formatter is obtained from the factory on every update rather than kept in a field.
        return Factory.instance.create(ContractFormatter.class, _context).format(contract);
    }

    private void setText(CharSequence text) {
        _textView.setText(text);
    }
}
