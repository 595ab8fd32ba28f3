/*
 * Stands in for: the native integer ranges of "ifxcore": Int32Ranges (the ranges a range
 * attribute's matching keys hold), IntRanges (the same behind a peer handle) and
 * JNIRangeAttributeValues (collected values of a range attribute). A key's range value is
 * "<from>..<to>" in the index data (AttributeIndex); ranges are inclusive, may overlap and repeat.
 * A value's overlap count is the number of ranges that hold it; merging joins overlapping and
 * adjacent ranges into disjoint ones.
 */
package host.ifxcore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ShadowRanges {
	private ShadowRanges() {}

	/** Inclusive ranges {from, to}, ordered by from, then to. */
	static final class Ranges {
		final List<int[]> ranges = new ArrayList<>();

		Ranges(List<int[]> ranges) {
			this.ranges.addAll(ranges);
			this.ranges.sort(Comparator.<int[]>comparingInt(r -> r[0]).thenComparingInt(r -> r[1]));
		}

		int min() { return ranges.stream().mapToInt(r -> r[0]).min().orElse(0); }

		int max() { return ranges.stream().mapToInt(r -> r[1]).max().orElse(0); }

		int overlap(int value) {
			int n = 0;
			for (int[] r : ranges) if (r[0] <= value && value <= r[1]) n++;
			return n;
		}

		int[] overlaps(int[] values) {
			int[] counts = new int[values == null ? 0 : values.length];
			for (int i = 0; i < counts.length; i++) counts[i] = overlap(values[i]);
			return counts;
		}

		/** The highest overlap count: at some range's start, where counts rise. */
		int maxOverlap() {
			int best = 0;
			for (int[] r : ranges) best = Math.max(best, overlap(r[0]));
			return best;
		}

		Ranges merged() {
			List<int[]> out = new ArrayList<>();
			for (int[] r : ranges) {
				int[] last = out.isEmpty() ? null : out.get(out.size() - 1);
				if (last != null && (long) r[0] <= (long) last[1] + 1) last[1] = Math.max(last[1], r[1]);
				else out.add(new int[] {r[0], r[1]});
			}
			return new Ranges(out);
		}

		/** Merged within [min, max]: ranges reaching past the bounds are cut to them when truncated matches count, else left out. */
		Ranges merged(int min, int max, boolean includesTruncatedMatches) {
			List<int[]> in = new ArrayList<>();
			for (int[] r : ranges) {
				if (r[1] < min || r[0] > max) continue;
				boolean inside = r[0] >= min && r[1] <= max;
				if (inside) in.add(r);
				else if (includesTruncatedMatches) in.add(new int[] {Math.max(r[0], min), Math.min(r[1], max)});
			}
			return new Ranges(in).merged();
		}

		/** Each value from min to max with the number of ranges holding it. */
		LinkedHashMap<Integer, Integer> overlapCounts() {
			LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
			if (ranges.isEmpty()) return counts;
			for (long v = min(); v <= max(); v++) counts.put((int) v, overlap((int) v));
			return counts;
		}

		LinkedHashMap<Integer, Integer> asMap() {
			LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
			for (int[] r : ranges) map.put(r[0], r[1]);
			return map;
		}

		int[] flat() {
			int[] out = new int[ranges.size() * 2];
			for (int i = 0; i < ranges.size(); i++) {
				out[2 * i] = ranges.get(i)[0];
				out[2 * i + 1] = ranges.get(i)[1];
			}
			return out;
		}

		/** Pairs (overlap count, upper value): the count holding from each bound where it changes up to that value. */
		int[] countBounds() {
			List<Integer> bounds = new ArrayList<>();
			for (int[] r : ranges) {
				bounds.add(r[0]);
				bounds.add(r[1]);
			}
			bounds.sort(Integer::compare);
			List<Integer> out = new ArrayList<>();
			Integer previous = null;
			for (int b : bounds) {
				if (previous != null && previous == b) continue;
				out.add(overlap(b));
				out.add(b);
				previous = b;
			}
			return out.stream().mapToInt(Integer::intValue).toArray();
		}
	}

	static Object int32Ranges(Ranges r) { return Core.wrap("jni.collections.Int32Ranges", r); }

	/** An IntRanges over a new handle of the ranges. */
	static Object intRanges(Ranges r) {
		return Core.create("search.attribute.ranges.IntRanges", Core.handle(r), r.min(), r.max(), r.maxOverlap(), r.flat(), r.countBounds());
	}

	@Implements(className = Core.PKG + "jni.collections.Int32Ranges", isInAndroidSdk = false)
	public static class ShadowInt32Ranges extends ShadowJNIObject {
		private Ranges r() { return Core.state(_real); }

		@Implementation
		protected int getRangeCount() { return r().ranges.size(); }

		@Implementation
		protected int getMinValue() { return r().min(); }

		@Implementation
		protected int getMaxValue() { return r().max(); }

		@Implementation
		protected Object getOverlapCounts() { return r().overlapCounts(); }

		@Implementation
		protected int getMaxOverlap() { return r().maxOverlap(); }

		@Implementation
		protected int getOverlapCountForValue(int value) { return r().overlap(value); }

		@Implementation
		protected Object mergedRanges(int minValue, int maxValue, boolean includesTruncatedMatches) {
			return int32Ranges(r().merged(minValue, maxValue, includesTruncatedMatches));
		}

		@Implementation
		protected Object mergedRanges() { return int32Ranges(r().merged()); }

		@Implementation
		protected Object getRanges() { return r().asMap(); }

		@Implementation
		protected int[] getOverlapCountsMatching(int[] values) { return r().overlaps(values); }
	}

	@Implements(className = Core.PKG + "search.attribute.ranges.IntRanges", isInAndroidSdk = false)
	public static class ShadowIntRanges {
		@Implementation
		protected void destroyNative(long peer) { Core.release(peer); }

		@Implementation
		protected Object mergeNative(long peer) { return intRanges(Core.<Ranges>stateOfHandle(peer).merged()); }

		@Implementation
		protected int overlapCount(long peer, int id) { return Core.<Ranges>stateOfHandle(peer).overlap(id); }

		@Implementation
		protected int[] overlapCountsMatching(long peer, int[] ids) { return Core.<Ranges>stateOfHandle(peer).overlaps(ids); }
	}

	/** Values collected for a range attribute: the ranges of the matching keys (their bounds are the values). */
	@Implements(className = Core.PKG + "jni.search.values.JNIRangeAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIRangeAttributeValues extends ShadowAttributeSearch.ShadowJNIAttributeValues {
		private Ranges ranges() { return new Ranges(v().ranges); }

		@Implementation
		protected Object getRanges() { return int32Ranges(ranges()); }

		@Implementation
		protected short getOccurrenceCountForValue(int value) { return (short) ranges().overlap(value); }

		@Implementation
		protected short getOccurrenceCountForUnspecified() { return (short) v().unspecified; }
	}
}
