/*
 * Cuts a list into consecutive copied batches whose count depends on both a batch limit and a
 * minimum batch size.
 */
package com.pelmeria.utils.collections;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
	private ListUtil() {
		// no instantiation
	}

	/**
	 * Splits the list into at most maxBatches batches of at least minBatchSize elements (one
	 * smaller batch when the list is shorter), sizes as even as possible, order kept. An empty
	 * list gives no batch.
	 */
	public static <T> List<List<T>> getBatches(List<T> list, int maxBatches, int minBatchSize) {
		List<List<T>> batches = new ArrayList<>();
		int size = list.size();
		if (size == 0) {
			return batches;
		}
		// Example: size 10, maxBatches 3, minBatchSize 4 gives min(3, 10/4=2) = 2 batches. The max
		// with 1 keeps a list shorter than minBatchSize as one batch.
		int count = Math.max(1, Math.min(maxBatches, size / minBatchSize));
		int start = 0;
		for (int i = 0; i < count; i++) {
			// This splits the remaining elements evenly over the remaining batches, so later
			// batches take the remainder. Example: size 7, count 3 gives ends 2, 4 and 7, which
			// means sizes 2, 2 and 3.
			int end = start + (size - start) / (count - i);
			batches.add(new ArrayList<>(list.subList(start, end)));
			start = end;
		}
		return batches;
	}
}
