/*
 * Checks a picked quantity against a step size and a minimum and maximum, and settles invalid
 * values through a confirmation dialog. The bounds are moved onto the step grid once, in the
 * constructor, by QuantityStepUtil. validateQuantity is the entry point: a valid value goes
 * straight to the listener with changed=false. An invalid one is replaced by roundInvalidQuantity
 * and offered in a dialog, and the listener is called with changed=true only if the user presses
 * OK.
 */
package com.pelmeria.android.component.common.positionedit;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.ifxshop.R;

public class QuantityValidator {

	/**
	 * Step used for every later rounding; the two bounds below are already aligned to it.
	 */
	private int _step;
	private int _adjustedMinimumValue;
	private int _adjustedMaximumValue;


	/**
	 * The minimum is rounded with the ceil helper and the maximum with the floor helper, so both
	 * bounds stay inside the raw range.
	 */
	public QuantityValidator(int step, int minimumValue, int maximumValue) {
		_step = step;
		_adjustedMinimumValue = QuantityStepUtil.ceilToQuantityStep(minimumValue, step);
		_adjustedMaximumValue = QuantityStepUtil.floorToQuantityStep(maximumValue, _step);
	}


	/**
	 * A value passes only if rounding it to the step leaves it unchanged and it lies within the
	 * adjusted bounds.
	 */
	public boolean hasValidQuantity(int valueToCheck) {
		int correctedValue = QuantityStepUtil.ceilToQuantityStep(valueToCheck, _step);
		boolean validQuantity =
				(valueToCheck == correctedValue) &&
						(correctedValue >= _adjustedMinimumValue) &&
						(correctedValue <= _adjustedMaximumValue);

		return validQuantity;
	}


	public void showQuantityCorrectionDialog(Context context, int quantity, final OnQuantityValidatedListener onQuantityValidatedListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.picker_value_correction_title);

		final int roundedQuantity = roundInvalidQuantity(quantity);
		builder.setMessage(context.getString(R.string.picker_value_correction_message_d, roundedQuantity));

		// The listener gets the rounded value, not the original, with changed=true.
		builder.setPositiveButton(R.string.ok, (dialog, which) -> onQuantityValidatedListener.onQuantityValidated(roundedQuantity, true));
		// Cancel closes the dialog without calling the listener, so the caller's apply step never
		// runs.
		builder.setNegativeButton(R.string.cancel, (dialog, which) -> {

		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}


	public void validateQuantity(Context context, int quantity, final OnQuantityValidatedListener onQuantityValidatedListener) {
		if (!hasValidQuantity(quantity)) {
			showQuantityCorrectionDialog(context, quantity, onQuantityValidatedListener);
		} else {
			onQuantityValidatedListener.onQuantityValidated(quantity, false);
		}
	}


	/**
	 * Out-of-range values clamp to the nearest adjusted bound: with bounds 10 and 50, 3 gives 10
	 * and 70 gives 50. In-range values are rounded to the step.
	 */
	protected int roundInvalidQuantity(int quantity) {
		if (quantity < _adjustedMinimumValue) {
			return _adjustedMinimumValue;
		} else if (quantity > _adjustedMaximumValue) {
			return _adjustedMaximumValue;
		} else {
			return QuantityStepUtil.ceilToQuantityStep(quantity, _step);
		}
	}

	public interface OnQuantityValidatedListener {
		void onQuantityValidated(int quantity, boolean changed);
	}
}
