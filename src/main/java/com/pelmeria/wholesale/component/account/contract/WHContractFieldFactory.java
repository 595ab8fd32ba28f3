/*
 * Builds the two form rows of the contract edit screen, name and number. Both rows are bound to
 * the given contract by key through one shared BeanKeyValueModel. Both are mandatory, and each has
 * its own input type and length limit.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A factory for building a contract details list
 */

public class WHContractFieldFactory {

    protected Context _context;

    public WHContractFieldFactory(Context context) {
        _context = context;
    }

    public List<ListItem> buildContractDetailFields(Contract contract) {

        Context context = getContext();

        List<ListItem> items = new ArrayList<ListItem>();
        // One model wraps the contract, and each row uses a different key, "name" and "number".
        // These keys must match the contract's bean property names.
        BeanKeyValueModel model = new BeanKeyValueModel(contract);

        // Name
        EditTextListItem.Builder nameEditTextBuilder = new EditTextListItem.Builder(context);
        nameEditTextBuilder.setLabel(R.string.contract_text);
        // Marked mandatory; the edit screen runs form validation over these rows before it saves.
        nameEditTextBuilder.setMandatory(true);
        nameEditTextBuilder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        nameEditTextBuilder.setModel(model, "name");
        // At most 40 characters; the input type asks the keyboard to capitalize sentences.
        nameEditTextBuilder.setMaxLength(40);
        EditTextListItem nameEditText = nameEditTextBuilder.build();
        items.add(nameEditText);

        // Contract number
        EditTextListItem.Builder numberBuilder = new EditTextListItem.Builder(context);
        numberBuilder.setLabel(R.string.contract_number);
        numberBuilder.setMandatory(true);
        // Numeric input limited to 6 characters, so at most six digits such as 123456.
        numberBuilder.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberBuilder.setModel(model, "number");
        numberBuilder.setMaxLength(6);
        EditTextListItem numberEditText = numberBuilder.build();
        items.add(numberEditText);


        return items;
    }

    public Context getContext() {
        return _context;
    }
}
