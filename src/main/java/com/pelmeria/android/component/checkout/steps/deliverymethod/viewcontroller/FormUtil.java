package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.widget.Toast;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Validation of the rows of an input form.
 */
public final class FormUtil {

    /**
     * Static helpers only; never instantiated.
     */
    private FormUtil() {
    }

    /**
     * Validates every row that can validate itself (each one marks its own failure); when one
     * fails, an "invalid input" notice is shown.
     *
     * @return true when all rows are valid; false for a null list.
     */
    public static boolean validateInput(List<ListItem> formItems, Context context) {
        // A null list counts as invalid. An empty list has nothing to fail and counts as valid.
        if (formItems == null) {
            return false;
        }
        boolean valid = true;
        for (ListItem item : formItems) {
            if (item instanceof Validatable) {
                ValidationResult result = ((Validatable) item).validate();
                // Every row is validated, so all failing rows show their state at once.
                if (result != null && result.isFailed()) {
                    valid = false;
                }
            }
        }
        // Without a context no notice is shown; the result is the same.
        if (!valid && context != null) {
            Toast.makeText(context, R.string.invalid_input, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }
}
