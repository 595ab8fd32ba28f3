package com.pelmeria.android.component.common.positionedit;

/**
 * Rounds quantities to multiples of a quantity step (e.g. the sales unit's quantity). A step of 0
 * or less leaves the quantity as it is.
 */
public final class QuantityStepUtil {

	private QuantityStepUtil() {
	}

	/**
	 * The largest multiple of the step not above the quantity: step 6 turns 13 into 12.
	 */
	public static int floorToQuantityStep(int quantity, int step) {
		// floorDiv rounds toward negative infinity, so negative quantities land on multiples too:
		// step 6 turns -1 into -6.
		return step > 0 ? Math.floorDiv(quantity, step) * step : quantity;
	}

	/**
	 * The smallest multiple of the step not below the quantity: step 6 turns 13 into 18.
	 */
	public static int ceilToQuantityStep(int quantity, int step) {
		// Ceiling by negating around floorDiv: -floorDiv(-13, 6) is 3, and 3 times 6 gives 18.
		return step > 0 ? -Math.floorDiv(-quantity, step) * step : quantity;
	}
}
