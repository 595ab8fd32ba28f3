package com.pelmeria.utils.common;

public final class Levenshtein {

	public static int distance(String s0, String s1) {
		// Both lengths get one extra row and column to hold the cost against an empty prefix.
		int len0 = s0.length() + 1;
		int len1 = s1.length() + 1;

		// the array of distances
		int[][] cost = new int[len0][len1];

		// initial cost of skipping prefix in String s0
		for (int i = 0; i < len0; i++) {
			cost[i][0] = i;
		}

		// initial cost of skipping prefix in String s1
		for (int j = 0; j < len1; j++) {
			cost[0][j] = j;
		}

		// dynamically computing the array of distances

		// transformation cost for each letter in s0
		for (int i = 1; i < len0; i++) {
			int sChar0 = s0.charAt(i - 1);

			// transformation cost for each letter in s1
			for (int j = 1; j < len1; j++) {
				// matching current letters in both strings
				int sChar1 = s1.charAt(j - 1);
				// A substitution costs 1 unless the chars match, so "kitten" to "sitting" gives 3.
				// Comparison is by char, so case counts.
				int replace = (sChar0 == sChar1) ? 0 : 1;

				// computing cost for each transformation
				int cost_replace = cost[i - 1][j - 1] + replace;
				int cost_insert = cost[i][j - 1] + 1;
				int cost_delete = cost[i - 1][j] + 1;

				// keep minimum cost
				cost[i][j] = minimum(cost_insert, cost_delete, cost_replace);
			}
		}

		// the distance is the cost for transforming all letters in both strings
		return cost[len0 - 1][len1 - 1];
	}

	private static int minimum(int a, int b, int c) {
		int min = a;

		if (b < min) {
			min = b;
		}

		if (c < min) {
			min = c;
		}

		return min;
	}

	private Levenshtein() {
		// no instances
	}
}
