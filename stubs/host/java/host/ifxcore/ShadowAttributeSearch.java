/*
 * Stands in for: the native side of the "ifxcore" attribute search (JNIAttributeSearch, its
 * criteria, attribute values and comparators) and of the async results a search start answers
 * (JNIAsyncResult). A search started through JNISearch.startSearch runs on the core's worker: it
 * reads the index data of its index ids (ShadowJNIServices.ShadowJNISearch, from the server),
 * evaluates its criteria over it (AttributeIndex), sorts and collects keys and values, then
 * completes its async result.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ShadowAttributeSearch {
	static final String J = Core.PKG + "jni.search.";

	private ShadowAttributeSearch() {}

	/** One search: its options, and once run, what it collected. */
	static final class Query {
		final int[] indexIds;
		final List<AttributeIndex.Criterion> criteria = new ArrayList<>();
		boolean countOccurrences;
		int keyLimit = -1;
		AttributeIndex.Sort sort;
		int topN;
		final List<Integer> topNIgnored = new ArrayList<>();
		final Map<Integer, AttributeIndex.Values> collected = new LinkedHashMap<>();
		AttributeIndex.Values keys = new AttributeIndex.Values();
		int totalMatches;
		int excessKeys;
		Object proxy;

		Query(int[] indexIds) { this.indexIds = indexIds == null ? new int[0] : indexIds; }

		/** The query of the resource manager's attributeSearch (an AttributeSearchQuery over one index). */
		static Query of(Object searchQuery) {
			Query q = new Query(new int[] {(Integer) Core.call(searchQuery, "getIndexId")});
			for (Object c : (List<?>) Core.call(searchQuery, "getCriteria")) q.criteria.add(fromQuery(c));
			int[] keysIn = (int[]) Core.call(searchQuery, "getKeysIn");
			if (keysIn != null) q.criteria.add(new AttributeIndex.KeysIn(AttributeIndex.Values.of(keysIn)));
			q.countOccurrences = (Boolean) Core.call(searchQuery, "isCountOccurrences");
			for (int a : (int[]) Core.call(searchQuery, "getCollectAttributeValuesArray")) q.collected.put(a, new AttributeIndex.Values());
			q.topN = (Integer) Core.call(searchQuery, "getCollectTopNAttributeValues");
			int[] ignored = (int[]) Core.call(searchQuery, "getIgnoredTopNAttributeIds");
			if (ignored != null) for (int a : ignored) q.topNIgnored.add(a);
			int limit = (Integer) Core.call(searchQuery, "getCollectKeysLimit");
			q.keyLimit = !(Boolean) Core.call(searchQuery, "isCollectKeys") ? 0 : limit > 0 ? limit : -1;
			int sortAttribute = (Integer) Core.call(searchQuery, "getCollectKeysSortAttributeId");
			if (sortAttribute >= 0) {
				q.sort = new AttributeIndex.Sort();
				q.sort.entries.add(new AttributeIndex.Sort.Entry(sortAttribute, (Boolean) Core.call(searchQuery, "isCollectKeysSortAscending"),
					(String) Core.call(searchQuery, "getCollectKeysSortPrefix")));
			}
			return q;
		}

		/** A SearchCriterion of the query API: single value (EQUAL), multi value (INTERSECTION), range, string (MATCH/QUERY). */
		private static AttributeIndex.Criterion fromQuery(Object c) {
			int attribute = (Integer) Core.call(c, "getAttributeId");
			int type = (Integer) Core.call(c, "getType");
			AttributeIndex.Criterion criterion;
			if (type == 0) {
				int value = (Integer) Core.call(c, "getValue");
				criterion = new AttributeIndex.Range(attribute, value, value);
			} else if (type == 1) {
				AttributeIndex.Values values = Core.state(Core.call(c, "getValues"));
				criterion = new AttributeIndex.Contained(attribute, new HashSet<>(values == null ? new ArrayList<>() : values.values));
			} else if (type == 2) {
				boolean inclusive = (Boolean) Core.call(c, "isInclusive");
				int min = (Integer) Core.call(c, "getMinValue"), max = (Integer) Core.call(c, "getMaxValue");
				criterion = inclusive ? new AttributeIndex.Range(attribute, min, max) : new AttributeIndex.Range(attribute, min + 1, max - 1);
			} else if (type == 3) {
				criterion = new AttributeIndex.Text(attribute, (String) Core.call(c, "getValue"), (Integer) Core.call(c, "getMatchTypeInt"), false);
			} else {
				throw new IllegalArgumentException("ifxcore stand-in: no query criterion of type " + type);
			}
			criterion.matchUnspecified = (Boolean) Core.call(c, "isMatchUnspecified");
			return criterion;
		}

		/** Evaluates the criteria over the indexes' data (read by indexData). */
		void run(Function<Integer, byte[]> indexData) {
			AttributeIndex index = new AttributeIndex();
			for (int id : indexIds) index.entries.putAll(AttributeIndex.decode(indexData.apply(id)).entries);
			List<Integer> matches = new ArrayList<>();
			for (int key : index.entries.keySet()) {
				boolean all = true;
				for (AttributeIndex.Criterion c : criteria) {
					if (!c.matches(index, key)) {
						all = false;
						break;
					}
				}
				if (all) matches.add(key);
			}
			totalMatches = matches.size();
			if (sort != null) matches.sort(sort.over(index));
			List<Integer> kept = keyLimit >= 0 && matches.size() > keyLimit ? matches.subList(0, keyLimit) : matches;
			excessKeys = matches.size() - kept.size();
			keys.values.clear();
			keys.counts.clear();
			for (int key : kept) keys.add(key);
			keys.source = proxy;
			for (int attribute : new ArrayList<>(collected.keySet())) collect(index, matches, attribute);
			if (topN > 0) {
				// The attributes with integer values held by the most matching keys.
				Map<Integer, Integer> held = new LinkedHashMap<>();
				for (int key : matches) {
					for (Map.Entry<Integer, List<Object>> a : index.entries.get(key).entrySet()) {
						if (topNIgnored.contains(a.getKey()) || a.getValue().stream().noneMatch(v -> v instanceof Integer || v instanceof int[])) continue;
						held.merge(a.getKey(), 1, Integer::sum);
					}
				}
				held.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(topN)
					.forEach(a -> collect(index, matches, a.getKey()));
			}
		}

		private void collect(AttributeIndex index, List<Integer> matches, int attribute) {
			AttributeIndex.Values values = new AttributeIndex.Values();
			values.source = proxy;
			for (int key : matches) {
				boolean any = false;
				for (Object v : index.values(key, attribute)) {
					if (v instanceof Integer) {
						values.add((Integer) v);
						any = true;
					} else if (v instanceof int[]) {
						values.ranges.add((int[]) v);
						any = true;
					}
				}
				if (!any) values.unspecified++;
			}
			if (!values.ranges.isEmpty()) {
				List<Integer> bounds = new ArrayList<>();
				for (int[] r : values.ranges) {
					bounds.add(r[0]);
					bounds.add(r[1]);
				}
				bounds.stream().distinct().sorted().forEach(values::add);
			}
			collected.put(attribute, values);
		}
	}

	static AttributeIndex.Criterion criterion(Object jniCriterion) { return Core.state(jniCriterion); }

	/** Collected values of an attribute: range values when its keys hold ranges. */
	static Object collectedValues(AttributeIndex.Values v) {
		return v == null ? null : values(v.ranges.isEmpty() ? "JNIOccurrenceCountedSetAttributeValues" : "JNIRangeAttributeValues", v);
	}

	/** Attribute values of the given JNI class over a values state. */
	static Object values(String className, AttributeIndex.Values values) {
		return Core.wrap("jni.search.values." + className, values);
	}

	@Implements(className = J + "JNIAttributeSearch", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearch extends ShadowJNIObject {
		private Query q() { return Core.state(_real); }

		@Implementation
		protected static Object attributeSearchWithIndex(int[] indexIds) {
			Query query = new Query(indexIds);
			query.proxy = Core.wrap("jni.search.JNIAttributeSearch", query);
			return query.proxy;
		}

		@Implementation
		protected void addCriterion(@ClassName(Core.PKG + "search.criteria.SearchCriterion") Object criterion) {
			q().criteria.add(criterion(criterion));
		}

		@Implementation
		protected void setCountOccurrences(boolean flag) { q().countOccurrences = flag; }

		@Implementation
		protected int[] getIndexIds() { return q().indexIds.clone(); }

		/** Runs the search at once, on the caller's thread, and answers all its keys. */
		@Implementation
		protected Object collectKeys() {
			Query q = q();
			q.keyLimit = -1;
			ResourceCore core = current;
			if (core != null) {
				synchronized (q) {
					q.run(id -> ShadowJNIServices.ShadowJNISearch.indexData(core, id));
				}
			}
			AttributeIndex.Values copy = AttributeIndex.Values.of(q.keys.toArray());
			copy.source = q.proxy;
			return values("JNIKeyAttributeValues", copy);
		}

		@Implementation
		protected Object collectKeysWithLimit(int keyLimit) {
			q().keyLimit = keyLimit;
			return values("JNIKeyAttributeValues", q().keys);
		}

		@Implementation
		protected Object collectKeysWithLimit(int keyLimit, @ClassName(Core.PKG + "search.comparators.AttributeComparator") Object sortComparator) {
			q().keyLimit = keyLimit;
			q().sort = Core.state(sortComparator);
			return values("JNIKeyAttributeValues", q().keys);
		}

		@Implementation
		protected int excessKeys() { return q().excessKeys; }

		@Implementation
		protected int totalMatches() { return q().totalMatches; }

		/** Collects the values of (at most) this many attributes the matching keys hold most. */
		@Implementation
		protected void collectTopNAttributeValues(short count) { q().topN = count; }

		@Implementation
		protected void collectTopNAttributeValues(short count, short[] ignoredAttributeIds) {
			q().topN = count;
			if (ignoredAttributeIds != null) for (short id : ignoredAttributeIds) q().topNIgnored.add((int) id);
		}

		@Implementation
		protected short[] collectedAttributes() {
			Query q = q();
			short[] ids = new short[q.collected.size()];
			int i = 0;
			for (int id : q.collected.keySet()) ids[i++] = (short) id;
			return ids;
		}

		@Implementation
		protected Object collectedKeys() { return values("JNIKeyAttributeValues", q().keys); }

		@Implementation
		protected Object collectedValuesForAttribute(short attributeId) {
			return collectedValues(q().collected.get((int) attributeId));
		}

		@Implementation
		protected Object collectAttributeValues(short attributeId) {
			AttributeIndex.Values v = q().collected.computeIfAbsent((int) attributeId, a -> new AttributeIndex.Values());
			return values("JNIOccurrenceCountedSetAttributeValues", v);
		}
	}

	// region Async results

	/** A result that completes once: its handlers run then, or at once when added after. */
	static final class Future {
		final List<Object> handlers = new ArrayList<>();
		boolean complete;
		boolean canceled;
		Object result;
		Object proxy;

		void complete(Object value) {
			List<Object> run;
			synchronized (this) {
				if (complete) return;
				complete = true;
				result = value;
				run = new ArrayList<>(handlers);
				handlers.clear();
			}
			for (Object h : run) Core.call(h, "onComplete", proxy);
		}
	}

	/** The core of the resource manager last started: a search collecting keys at once reads its index data. */
	static volatile ResourceCore current;

	static Object startSearch(Object search, ResourceCore core) {
		Function<Integer, byte[]> indexData = id -> ShadowJNIServices.ShadowJNISearch.indexData(core, id);
		Query query = Core.state(search);
		Future future = new Future();
		future.proxy = Core.wrap("concurrency.JNIAsyncResult", future);
		Core.WORKER.execute(() -> {
			synchronized (query) {
				try {
					if (!future.canceled) query.run(indexData);
				} catch (RuntimeException e) {
					// The native search logs and completes with what it has.
					e.printStackTrace();
				}
			}
			future.complete(search);
		});
		return future.proxy;
	}

	@Implements(className = Core.PKG + "concurrency.JNIAsyncResultCommon", isInAndroidSdk = false)
	public static class ShadowJNIAsyncResultCommon extends ShadowJNIObject {
		Future f() { return Core.state(_real); }

		@Implementation
		protected void onComplete(@ClassName(Core.PKG + "concurrency.ResultCompletion") Object handler) {
			Future f = f();
			synchronized (f) {
				if (!f.complete) {
					f.handlers.add(handler);
					return;
				}
			}
			Core.call(handler, "onComplete", f.proxy);
		}

		/** Cancelling completes the result without a value; handlers see isCanceled(). */
		@Implementation
		protected void cancel() {
			Future f = f();
			synchronized (f) {
				if (f.complete) return;
				f.canceled = true;
			}
			f.complete(null);
		}

		@Implementation
		protected boolean isCanceled() { return f().canceled; }

		@Implementation
		protected boolean isComplete() { return f().complete; }
	}

	@Implements(className = Core.PKG + "concurrency.JNIAsyncResult", isInAndroidSdk = false)
	public static class ShadowJNIAsyncResult extends ShadowJNIAsyncResultCommon {
		@Implementation
		protected Object get() {
			Future f = f();
			return f.canceled ? null : f.result;
		}
	}

	// endregion

	// region Values

	@Implements(className = J + "values.JNIAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIAttributeValues extends ShadowJNIObject {
		AttributeIndex.Values v() { return Core.state(_real); }

		@Implementation
		protected Object sourceSearch() { return v().source; }

		@Implementation
		protected int valueCount() { return v().values.size(); }

		@Implementation
		protected int[] toArray() { return v().toArray(); }

		@Implementation
		protected boolean hasValue(int value) { return v().counts.containsKey(value); }

		@Implementation
		protected boolean hasUnspecified() { return v().unspecified > 0; }
	}

	@Implements(className = J + "values.JNISetAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNISetAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected static Object createWithValues(int[] values) { return values("JNISetAttributeValues", AttributeIndex.Values.of(values)); }
	}

	@Implements(className = J + "values.JNIListAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIListAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected int size() { return v().values.size(); }

		@Implementation
		protected Object get(int pos) { return v().values.get(pos); }
	}

	@Implements(className = J + "values.JNIKeyAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIKeyAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected static Object createWithArray(int[] values) { return values("JNIKeyAttributeValues", AttributeIndex.Values.of(values)); }

		@Implementation
		protected void addKey(int value) { v().add(value); }
	}

	@Implements(className = J + "values.JNIOccurrenceCountedSetAttributeValues", isInAndroidSdk = false)
	public static class ShadowJNIOccurrenceCountedSetAttributeValues extends ShadowJNIAttributeValues {
		@Implementation
		protected short getOccurrenceCountForValue(int v) { return (short) (int) v().counts.getOrDefault(v, 0); }

		@Implementation
		protected short getOccurrenceCountForUnspecified() { return (short) v().unspecified; }
	}

	// endregion

	// region Criteria

	static Object wrapCriterion(String className, AttributeIndex.Criterion c) {
		return Core.wrap("jni.search.criteria." + className, c);
	}

	@Implements(className = J + "criteria.JNIAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected boolean isMatchUnspecified() { return criterion(_real).matchUnspecified; }

		@Implementation
		protected void setMatchUnspecified(boolean unspecified) { criterion(_real).matchUnspecified = unspecified; }
	}

	@Implements(className = J + "criteria.JNIContainedValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIContainedValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object withAttributeAndValue(short attribute, int value) {
			return wrapCriterion("JNIContainedValueAttributeSearchCriterion", new AttributeIndex.Contained(attribute, new HashSet<>(Arrays.asList(value))));
		}
	}

	@Implements(className = J + "criteria.JNIRangeValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIRangeValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeAndRange(int attribute, int min, int max) {
			return wrapCriterion("JNIRangeValueAttributeSearchCriterion", new AttributeIndex.Range(attribute, min, max));
		}
	}

	@Implements(className = J + "criteria.JNIApproxStringValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIApproxStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeQueryAndLengths(short attributeId, String query, Map ranks) {
			return wrapCriterion("JNIApproxStringValueAttributeSearchCriterion", new AttributeIndex.Text(attributeId, query, 1, true));
		}
	}

	@Implements(className = J + "criteria.JNIEqualValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIEqualValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeAndValue(int attribute, int value) {
			return wrapCriterion("JNIEqualValueAttributeSearchCriterion", new AttributeIndex.Range(attribute, value, value));
		}
	}

	@Implements(className = J + "criteria.JNIStringValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIStringValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object createWithAttributeQueryAndMatchType(int attribute, String query, int matchType) {
			return wrapCriterion("JNIStringValueAttributeSearchCriterion", new AttributeIndex.Text(attribute, query, matchType, false));
		}
	}

	/** The only set match type, INTERSECTION: a key matches with at least one of the values. */
	@Implements(className = J + "criteria.JNIMultiValueAttributeSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIMultiValueAttributeSearchCriterion extends ShadowJNIAttributeSearchCriterion {
		@Implementation
		protected static Object withAttributeMatchTypeAndValues(short attribute, int matchType, @ClassName(J + "values.JNIAttributeValues") Object values) {
			AttributeIndex.Values v = Core.state(values);
			return wrapCriterion("JNIMultiValueAttributeSearchCriterion", new AttributeIndex.Contained(attribute, new HashSet<>(v.values)));
		}
	}

	@Implements(className = J + "criteria.JNIOrSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIOrSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithCriteria(@ClassName("[L" + J + "criteria.JNISearchCriterion;") Object criteria) {
			List<AttributeIndex.Criterion> list = new ArrayList<>();
			for (Object c : (Object[]) criteria) list.add(criterion(c));
			return wrapCriterion("JNIOrSearchCriterion", new AttributeIndex.Or(list));
		}
	}

	@Implements(className = J + "criteria.JNIKeysInSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNIKeysInSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithValues(@ClassName(J + "values.JNIAttributeValues") Object values) {
			return wrapCriterion("JNIKeysInSearchCriterion", new AttributeIndex.KeysIn(Core.state(values)));
		}
	}

	@Implements(className = J + "criteria.JNINotSearchCriterion", isInAndroidSdk = false)
	public static class ShadowJNINotSearchCriterion extends ShadowJNIObject {
		@Implementation
		protected static Object createWithCriterion(@ClassName(J + "criteria.JNISearchCriterion") Object criterion) {
			return wrapCriterion("JNINotSearchCriterion", new AttributeIndex.Not(criterion(criterion)));
		}
	}

	// endregion

	// region Comparators

	@Implements(className = J + "comparator.JNIAttributeComparator", isInAndroidSdk = false)
	public static class ShadowJNIAttributeComparator extends ShadowJNIObject {
		@Implementation
		protected short[] sortedAttributeIds() {
			AttributeIndex.Sort sort = Core.state(_real);
			short[] ids = new short[sort.entries.size()];
			for (int i = 0; i < ids.length; i++) ids[i] = (short) sort.entries.get(i).attribute;
			return ids;
		}
	}

	@Implements(className = J + "comparator.JNIMultiAttributeComparator", isInAndroidSdk = false)
	public static class ShadowJNIMultiAttributeComparator extends ShadowJNIAttributeComparator {
		@Implementation
		protected static Object create() { return Core.wrap("jni.search.comparator.JNIMultiAttributeComparator", new AttributeIndex.Sort()); }

		@Implementation
		protected void addAttribute(short attributeId, boolean sortAscending) {
			Core.<AttributeIndex.Sort>state(_real).entries.add(new AttributeIndex.Sort.Entry(attributeId, sortAscending, null));
		}

		@Implementation
		protected void addAttributeWithComparator(short attributeId, @ClassName(Core.PKG + "search.comparators.SingleAttributeComparator") Object comparator) {
			AttributeIndex.Sort single = Core.state(comparator);
			String prefix = single == null ? null : single.prefix;
			Core.<AttributeIndex.Sort>state(_real).entries.add(new AttributeIndex.Sort.Entry(attributeId, true, prefix));
		}
	}

	/** Text matching the query (as a prefix) sorts first, both coarse and fine. */
	@Implements(className = J + "comparator.JNIAttributeStringMatchComparator", isInAndroidSdk = false)
	public static class ShadowJNIAttributeStringMatchComparator extends ShadowJNIObject {
		@Implementation
		protected Object coarseComparator() { return Core.wrap("jni.search.comparator.JNISingleAttributeComparator", Core.state(_real)); }

		@Implementation
		protected Object fineComparator() { return Core.wrap("jni.search.comparator.JNISingleAttributeComparator", Core.state(_real)); }

		@Implementation
		protected static Object createWithQuery(String query, int matchType) {
			AttributeIndex.Sort sort = new AttributeIndex.Sort();
			sort.prefix = query;
			return Core.wrap("jni.search.comparator.JNIAttributeStringMatchComparator", sort);
		}

		@Implementation
		protected static Object createWithSearchCriterion(@ClassName(J + "criteria.JNIApproxStringValueAttributeSearchCriterion") Object criterion, int matchType) {
			AttributeIndex.Sort sort = new AttributeIndex.Sort();
			sort.prefix = ((AttributeIndex.Text) criterion(criterion)).query;
			return Core.wrap("jni.search.comparator.JNIAttributeStringMatchComparator", sort);
		}
	}

	@Implements(className = J + "comparator.JNIAttributeSortStringWithPrefix", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSortStringWithPrefix extends ShadowJNIObject {
		@Implementation
		protected static Object createWithPrefix(String prefix) {
			AttributeIndex.Sort sort = new AttributeIndex.Sort();
			sort.prefix = prefix;
			return Core.wrap("jni.search.comparator.JNIAttributeSortStringWithPrefix", sort);
		}
	}

	// endregion

	/** The result an attributeSearch hands its listener: the query it ran, by handle. */
	@Implements(className = Core.PKG + "jni.JNIAttributeSearchResult", isInAndroidSdk = false)
	public static class ShadowJNIAttributeSearchResult {
		@Implementation
		protected void destroyNative(long nativePointer) { Core.release(nativePointer); }

		@Implementation
		protected int[] getAttributesNative(long nativePointer) {
			return Core.<Query>stateOfHandle(nativePointer).collected.keySet().stream().mapToInt(Integer::intValue).toArray();
		}

		@Implementation
		protected int getExcessKeysNative(long nativePointer) { return Core.<Query>stateOfHandle(nativePointer).excessKeys; }

		@Implementation
		protected int[] getKeysNative(long nativePointer) { return Core.<Query>stateOfHandle(nativePointer).keys.toArray(); }

		@Implementation
		protected int getTotalMatchesNative(long nativePointer) { return Core.<Query>stateOfHandle(nativePointer).totalMatches; }

		@Implementation
		protected Object getValuesNative(long nativePointer, int attributeId) {
			return collectedValues(Core.<Query>stateOfHandle(nativePointer).collected.get(attributeId));
		}
	}
}
