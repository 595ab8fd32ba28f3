/*
 * Stands in for: the native core's attribute index of one search index id in one domain, read from
 * the index data the shop server serves (GET .../index?domainKey=D&indexId=N, in the server's wire format: length n, then n
 * times (string key, length m, m times (string attributeId, string value))), and the evaluation of
 * attribute search criteria and comparators over it. A value that reads as an integer is an
 * integer value, one that reads "<from>..<to>" an integer range (int[] {from, to}); any other is text.
 */
package host.ifxcore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class AttributeIndex {
	/** key -> attribute id -> values (Integer or String). */
	final Map<Integer, Map<Integer, List<Object>>> entries = new LinkedHashMap<>();

	static AttributeIndex decode(byte[] data) {
		AttributeIndex index = new AttributeIndex();
		if (data == null) return index;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			int n = uvarint(in);
			for (int i = 0; i < n; i++) {
				String key = str(in);
				int m = uvarint(in);
				Map<Integer, List<Object>> attributes = new LinkedHashMap<>();
				for (int j = 0; j < m; j++) {
					int attribute = Integer.parseInt(str(in));
					String value = str(in);
					if (value.isEmpty()) continue;
					attributes.computeIfAbsent(attribute, a -> new ArrayList<>()).add(parse(value));
				}
				index.entries.put(Integer.parseInt(key), attributes);
			}
		} catch (IOException | NumberFormatException e) {
			throw new IllegalStateException("ifxcore stand-in: unreadable index data", e);
		}
		return index;
	}

	private static Object parse(String value) {
		try {
			if (value.matches("-?\\d+\\.\\.-?\\d+")) {
				String[] bounds = value.split("\\.\\.");
				return new int[] {Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1])};
			}
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return value;
		}
	}

	private static int uvarint(DataInputStream in) throws IOException {
		int value = 0;
		while (true) {
			int b = in.readUnsignedByte();
			value = (value << 7) | (b & 0x7f);
			if ((b & 0x80) == 0) return value;
		}
	}

	private static String str(DataInputStream in) throws IOException {
		byte[] bytes = new byte[uvarint(in)];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	List<Object> values(int key, int attribute) {
		Map<Integer, List<Object>> attributes = entries.get(key);
		List<Object> values = attributes == null ? null : attributes.get(attribute);
		return values == null ? Collections.emptyList() : values;
	}

	// region Text

	/** Lower case without accents. */
	static String fold(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT).trim();
	}

	static List<String> words(String s) {
		List<String> words = new ArrayList<>();
		for (String w : fold(s).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) words.add(w);
		return words;
	}

	// endregion

	// region Criteria

	/** A criterion's state: whether a key of an index matches. */
	abstract static class Criterion {
		final int attribute;
		boolean matchUnspecified;

		Criterion(int attribute) { this.attribute = attribute; }

		boolean matches(AttributeIndex index, int key) {
			List<Object> values = index.values(key, attribute);
			if (values.isEmpty()) return matchUnspecified;
			return matchesValues(values);
		}

		boolean matchesValues(List<Object> values) { return false; }
	}

	static final class Contained extends Criterion {
		final Set<Integer> wanted;
		Contained(int attribute, Set<Integer> wanted) { super(attribute); this.wanted = wanted; }

		@Override boolean matchesValues(List<Object> values) {
			for (Object v : values) {
				if (wanted.contains(v)) return true;
				if (v instanceof int[]) for (int w : wanted) if (((int[]) v)[0] <= w && w <= ((int[]) v)[1]) return true;
			}
			return false;
		}
	}

	static final class Range extends Criterion {
		final int min, max;
		Range(int attribute, int min, int max) { super(attribute); this.min = min; this.max = max; }

		@Override boolean matchesValues(List<Object> values) {
			for (Object v : values) {
				if (v instanceof Integer && (Integer) v >= min && (Integer) v <= max) return true;
				if (v instanceof int[] && ((int[]) v)[0] <= max && ((int[]) v)[1] >= min) return true;
			}
			return false;
		}
	}

	/**
	 * Text: MATCH (0) when a value equals the query, QUERY (1) when every word of the query starts
	 * a word of the values; a query in "|" delimiters (|text|) must equal a value.
	 */
	static final class Text extends Criterion {
		final String query;
		final int matchType;
		final boolean approximate;
		Text(int attribute, String query, int matchType, boolean approximate) {
			super(attribute);
			this.query = query == null ? "" : query;
			this.matchType = matchType;
			this.approximate = approximate;
		}

		@Override boolean matchesValues(List<Object> values) {
			String q = query;
			boolean exact = matchType == 0;
			if (q.length() >= 2 && q.startsWith("|") && q.endsWith("|")) {
				q = q.substring(1, q.length() - 1);
				exact = true;
			}
			if (exact) {
				for (Object v : values) if (fold(String.valueOf(v)).equals(fold(q))) return true;
				return false;
			}
			List<String> text = new ArrayList<>();
			for (Object v : values) text.addAll(words(String.valueOf(v)));
			List<String> wanted = words(q);
			if (wanted.isEmpty()) return false;
			for (String w : wanted) {
				boolean found = false;
				for (String t : text) {
					if (t.startsWith(w) || (approximate && w.length() > 3 && t.contains(w.substring(0, w.length() - 1)))) {
						found = true;
						break;
					}
				}
				if (!found) return false;
			}
			return true;
		}
	}

	static final class KeysIn extends Criterion {
		final Values keys;
		KeysIn(Values keys) { super(-1); this.keys = keys; }

		@Override boolean matches(AttributeIndex index, int key) { return keys.values.contains(key); }
	}

	static final class Or extends Criterion {
		final List<Criterion> criteria;
		Or(List<Criterion> criteria) { super(-1); this.criteria = criteria; }

		@Override boolean matches(AttributeIndex index, int key) {
			for (Criterion c : criteria) if (c.matches(index, key)) return true;
			return false;
		}
	}

	static final class Not extends Criterion {
		final Criterion criterion;
		Not(Criterion criterion) { super(-1); this.criterion = criterion; }

		@Override boolean matches(AttributeIndex index, int key) { return !criterion.matches(index, key); }
	}

	// endregion

	// region Values

	/** Attribute values (or keys): in order, with occurrence counts among the searched keys. */
	static final class Values {
		final List<Integer> values = new ArrayList<>();
		final Map<Integer, Integer> counts = new LinkedHashMap<>();
		/** A range attribute's ranges (its values are then their bounds). */
		final List<int[]> ranges = new ArrayList<>();
		int unspecified;
		Object source;

		Values add(int value) {
			if (!counts.containsKey(value)) values.add(value);
			counts.merge(value, 1, Integer::sum);
			return this;
		}

		static Values of(int[] values) {
			Values v = new Values();
			if (values != null) for (int value : values) v.add(value);
			return v;
		}

		int[] toArray() { return values.stream().mapToInt(Integer::intValue).toArray(); }
	}

	// endregion

	// region Comparators

	/** Sorts by attributes in turn: ascending/descending, or values starting with a prefix first. */
	static final class Sort {
		static final class Entry {
			final int attribute;
			final boolean ascending;
			final String prefix;
			Entry(int attribute, boolean ascending, String prefix) {
				this.attribute = attribute;
				this.ascending = ascending;
				this.prefix = prefix;
			}
		}

		final List<Entry> entries = new ArrayList<>();
		String prefix;

		Comparator<Integer> over(AttributeIndex index) {
			return (a, b) -> {
				for (Entry e : entries) {
					Object va = first(index.values(a, e.attribute));
					Object vb = first(index.values(b, e.attribute));
					int c;
					if (e.prefix != null) {
						c = Integer.compare(rank(va, e.prefix), rank(vb, e.prefix));
						if (c == 0) c = compare(va, vb);
					} else {
						c = compare(va, vb);
						if (!e.ascending) c = -c;
					}
					if (c != 0) return c;
				}
				return Integer.compare(a, b);
			};
		}

		private static Object first(List<Object> values) { return values.isEmpty() ? null : values.get(0); }

		private static int rank(Object v, String prefix) {
			return v != null && fold(String.valueOf(v)).startsWith(fold(prefix)) ? 0 : 1;
		}

		private static int compare(Object a, Object b) {
			if (a == null || b == null) return a == b ? 0 : a == null ? 1 : -1;
			if (a instanceof Integer && b instanceof Integer) return Integer.compare((Integer) a, (Integer) b);
			return fold(String.valueOf(a)).compareTo(fold(String.valueOf(b)));
		}
	}

	// endregion
}
