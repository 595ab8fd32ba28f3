/*
 * Runs article and department searches on the core search engine for an attribute-filter UI, and
 * turns the engine's collected values into Attribute objects. setDepartment sets initial criteria
 * that later article or department searches include. textSearch, updateResults,
 * updateTopNAttributes and updateOccurrenceCount each build an engine AttributeSearch from those
 * criteria, the selected attribute values and a typed query. Each one starts the search
 * asynchronously and, on a completion that was not cancelled, reports ids through a ResultListener
 * or refreshes attributes from value counts. Result searches and top-N searches keep separate
 * handles, so each new request cancels the previous one of its kind. The attribute meta map
 * decides whether an attribute becomes a ValuesAttribute or a NumericAttribute and whether it is
 * enabled.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DefaultAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeEnumValue;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity for a complex criteria based search:
 * <ul>
 * <li>search terms can be typed in directly</li>
 * <li>attributes and their meta information describe the search capabilities</li>
 * </ul>
 */
public class AttributeSearch implements
        AttributeSearchResultConfiguration {

    public static final String LOG_TAG = "IFXShopAttributeSearch";

    private static final boolean LOG_VERBOSE = false;

    /**
     * Upper bound on how many attributes the top-N search returns; it is cast to short where it is
     * used.
     */
    private static final int MAX_ATTRIBUTES = 30;
    /**
     * Together with the sleep below, this bounds the wait in createOrUpdateAttributes: at most 10
     * passes with a 200 ms sleep after each empty one, about 2 seconds in all.
     */
    private static final int MAX_META_LOAD_RETRIES = 10;
    /**
     * Cap on collected keys per search; articleTextSearch lowers it by the ids already gathered in
     * a combined department-then-article search.
     */
    private static final int MAX_RESULTS = 100;
    private static final int META_LOAD_RETRY_SLEEP_MILLISECONDS = 200;

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    private static final boolean DEBUG = IfxAssert.isDebug();

    /**
     * Handle of the running result or occurrence search, kept so that the next such search can
     * cancel it; cancelLastSearch clears it.
     */
    private AsyncResult _lastSearch;
    /**
     * Handle of the running top-N search. Its own completion sets it to null before any follow-up
     * starts, because articleSearchWithAttributes does not run while it is non-null.
     */
    private AsyncResult _lastTopNSearch;
    /**
     * Held weakly, so the listener can be collected while registered; hasAttributeSearchListener
     * checks both the reference and its target before each notification.
     */
    private WeakReference<AttributeSearchListener> _attributeSearchListener;
    // search index 1: articles
    private int[] _articleIndexes = {1};
    // search index 2: departments
    private int[] _departmentIndexes = {2};
    /**
     * Decides whether textSearch starts with departments and whether departmentTextSearch
     * continues into articles; the default is both.
     */
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;

    /**
     * setDepartment sets both criteria together, and they are added to article and department
     * searches respectively; null means no department restriction.
     */
    private SearchCriterion _initialArticleSearchCriterion;
    private SearchCriterion _initialDepartmentSearchCriterion;

    /**
     * Engine that runs each search asynchronously and returns an AsyncResult handle for completion
     * and cancelling.
     */
    private final Search _search;
    /**
     * May be null outside debug builds; createOrUpdateAttribute then returns null, and
     * updateAttributes and enableAttribute do nothing.
     */
    private AttributeMetaMap _metaMap;
    private AttributeSearchSortStrategy _articleSortStrategy;
    private AttributeSearchSortStrategy _departmentSortStrategy;
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;
    /**
     * Passed to collectTopNAttributeValues so these attributes are left out of the top-N list; the
     * Builder turns null into an empty array.
     */
    private short[] _ignoredAttributeIds;

    /**
     * Prevent instantiation to the outside.  Use the builder!
     */
    private AttributeSearch(AttributeSearchSortStrategy articleSortStrategy,
                            AttributeSearchSortStrategy departmentSortStrategy,
                            short[] ignoredAttributeIds) {

        App app = App.getInstance();

        _search = CoreService.getResourceManager().getSearch();

        // Meta map for index 1, the article index; only debug builds fail fast when it is missing.
        _metaMap = CoreService.getAttributeMetaMap(1);
        if (DEBUG && _metaMap == null) {
            throw new IllegalStateException("Meta map could not be loaded");
        }

        _articleSortStrategy = articleSortStrategy;
        _departmentSortStrategy = departmentSortStrategy;

        // The text strategy comes from the component factory and can be replaced later; the
        // criteria builders use it to turn the typed query into criteria.
        _attributeSearchTextSearchStrategy = Factory.instance.create(AttributeSearchTextSearchStrategy.class, app.getBaseContext());

        _ignoredAttributeIds = ignoredAttributeIds;
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        // Replaces the index set used by every later article search; the array reference is stored
        // as given.
        _articleIndexes = articleIndexes;
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent attributeSearchResultContent) {
        _attributeSearchResultContent = attributeSearchResultContent;
    }

    public void setAttributeSearchListener(AttributeSearchListener exclusiveSearchListener) {
        // Each call creates a new weak reference; passing null gives a reference with no target,
        // which hasAttributeSearchListener treats as no listener.
        _attributeSearchListener = new WeakReference<>(exclusiveSearchListener);
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
    }

    /**
     * Sets the initial department to search for
     *
     * @param department the initial department to search for
     */
    public void setDepartment(Department department) {
        // reset:
        _initialArticleSearchCriterion = null;
        // Both criteria are cleared first, so passing null removes any earlier department
        // restriction.
        _initialDepartmentSearchCriterion = null;

        if (department != null) {
            // Ad-hoc departments are built from their child and article id lists; regular
            // departments are resolved through a department search.
            if (department.isAdHocDepartment()) {
                // the department criterion must be set before the article criterion is built, as the latter reads the field
                _initialDepartmentSearchCriterion = initialDepartmentCriterionForAdhocDepartment(department);
                _initialArticleSearchCriterion = initialArticleCriterionForAdhocDepartment(department, _initialDepartmentSearchCriterion);
            } else {
                // regular department
                // search criterion for departments: search departments that have the selected department as a child
                final Ident32 departmentId = department.getDepartmentId();
                // Matches departments whose attribute 0 contains the selected department's id.
                _initialDepartmentSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionContains(
                        (short) 0, departmentId.getId32());

                // search criterion for articles: search articles in the selection of maybe multiple departments
                // collect all departments including children...
                com.pelmeria.android.ifxcore.search.AttributeSearch departmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(
                        _departmentIndexes
                );
                // collectKeys returns the matching ids directly instead of through _search, so
                // setDepartment has the id list before it builds the article criterion.
                departmentSearch.addCriterion(_initialDepartmentSearchCriterion);
                KeyAttributeValues departmentIds = departmentSearch.collectKeys();
                // The selected department's own id is added, so its articles match alongside those
                // of the collected departments.
                departmentIds.addKey(departmentId.getId32());

                // ...and use this selection for the article criterion.
                _initialArticleSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(
                        (short) 1, departmentIds);
            }
        }
    }

    public void textSearch(String searchQuery, ResultListener listener) {
        // Null and empty queries are rejected up front, so an empty text search never starts.
        if (TextUtils.isEmpty(searchQuery)) {
            throw new IllegalArgumentException("Query may not be null or empty.");
        }
        // Routing works in three ways. If only an article criterion is set, articles are searched
        // directly. Otherwise, result content that includes departments starts with
        // departmentTextSearch, which may continue into articles, and other content searches
        // articles only.
        if (_initialArticleSearchCriterion != null && _initialDepartmentSearchCriterion == null) {
            // department search (starting with maybe multiple ad-hoc department hits...)
            articleTextSearch(searchQuery, listener);
        } else if (_attributeSearchResultContent.includesDepartments()) {
            departmentTextSearch(searchQuery, listener);
        } else {
            articleTextSearch(searchQuery, listener);
        }
    }

    /**
     * Article search with all selected attributes for which the attribute value counts are collected.
     *
     * @param attributes    attributes for search construction
     * @param exclusiveSearchListener  The exclusiveSearchListener that receives the found article IDs. If exclusiveSearchListener == null, the article IDs are not collected!
     * @param searchQuery   this search may have an associated user input search query
     */
    public void updateOccurrenceCount(List<Attribute> attributes,
                                      String searchQuery,
                                      ResultListener exclusiveSearchListener) {

        // Public entry point: runs the occurrence-count article search with no top-N notification
        // and no top-N search object.
        updateOccurrenceCount(
                attributes,
                searchQuery,
                false,
                exclusiveSearchListener,
                null
        );
    }

    /**
     * Search in articles using the given attributes.
     *
     * @param attributes            Attributes for search construction.
     * @param searchQuery           may be null. The search query from the attribute search view.
     * @param searchListener   allows to retrieve the entities that match the search. The Listener will be notified when the search results are ready to consume.
     */
    public void updateResults(List<Attribute> attributes,
                              String searchQuery,
                              ResultListener searchListener) {

        // A plain key search without occurrence counting, since only ids are reported.
        com.pelmeria.android.ifxcore.search.AttributeSearch articleSearch = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes);

        // Every selected attribute counts here, not only master ones.
        List<SearchCriterion> criteria
                = articleCriteriaForSelectedAttributes(
                attributes,
                searchQuery,
                false
        );

        // If the builder yields no criteria, no search starts, any earlier search keeps running
        // and the listener is not called.
        if (!criteria.isEmpty()) {
            addCriteriaToSearch(criteria, articleSearch);

            // Asks for at most 100 keys, sorted by the article strategy; the excess count later
            // becomes the omitted count.
            AttributeSearchUtil.collectKeys(searchQuery,
                    MAX_RESULTS,
                    articleSearch,
                    _articleSortStrategy
            );

            // The previous search is cancelled right before this one starts, so its completion
            // sees isCanceled and delivers nothing.
            cancelLastSearch();

            _lastSearch = _search.startSearch(articleSearch);
            _lastSearch.onComplete((ResultCompletion<AsyncResult>) asyncResult -> {
                // Null or cancelled results are dropped without a call, which keeps a stale search
                // from overwriting newer results.
                if (asyncResult != null && !asyncResult.isCanceled()) {
                    InternalSearchResult searchResult = new InternalSearchResult();
                    searchResult.setArticleIds(articleSearch.collectedKeys().toArray());
                    searchResult.setOmittedCount(articleSearch.excessKeys());
                    searchResult.setTotalMatches(articleSearch.totalMatches());
                    finishWithSearchResults(searchResult, searchListener);
                }
            });
        }

    }

    public void updateTopNAttributes(List<Attribute> attributes,
                                     String searchQuery,
                                     final boolean updateOccurrences,
                                     final ResultListener attributeSearchResponse) {

        // Created with occurrence counting; createOrUpdateAttributes and enableAttribute later
        // read its collected values.
        com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch = AttributeSearchUtil.createWithCountOccurrences(_articleIndexes);
        // Only selected master attributes narrow this search, so a selected non-master value does
        // not restrict the article set that the top-N attributes are computed from.
        addCriteriaToSearch(
                articleCriteriaForSelectedAttributes(
                        attributes,
                        searchQuery,
                        true  // <- only master attributes
                ),
                topNSearch
        );

        // Values are also collected for every attribute that has a selection, master or not, so
        // those attributes get fresh value data along with the top-N ones.
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                if (attribute.hasSelectedValues()) {
                    topNSearch.collectAttributeValues(attribute.getAttributeId());
                }
            }
        }
        // Up to 30 top attributes, skipping the ignored ids.
        topNSearch.collectTopNAttributeValues((short) MAX_ATTRIBUTES, _ignoredAttributeIds);

        // Cancels an earlier top-N search, so only the newest one's completion goes on.
        cancelLastTopNSearch();

        _lastTopNSearch = _search.startSearch(topNSearch);
        _lastTopNSearch.onComplete((ResultCompletion<AsyncResult>) asyncResult -> {
            if (asyncResult != null && !asyncResult.isCanceled()) {
                // Cleared before the follow-up, so the guard in articleSearchWithAttributes lets
                // the occurrence search run.
                _lastTopNSearch = null;
                short[] attributeIds = topNSearch.collectedAttributes();

                // Lookup of the caller's attributes by id, so matching ones are updated in place
                // and keep their state instead of being recreated.
                SparseArray<Attribute> existingAttributes = new SparseArray<>();
                if (attributes != null && attributeIds != null) {
                    for (Attribute attribute : attributes) {
                        existingAttributes.put(attribute.getAttributeId(), attribute);
                    }
                }

                // May block with retries while the meta map is incomplete; attributes whose meta
                // is missing are dropped from the list.
                List<Attribute> newAttributes = createOrUpdateAttributes(attributeIds, existingAttributes, topNSearch);
                fixDuplicateAttributeNames(newAttributes);

                // With updateOccurrences, the attribute listener hears of the new attributes only
                // after their counts are refreshed, through updateAttributes; otherwise it is
                // notified at once and a plain result search follows.
                if (updateOccurrences) {
                    updateOccurrenceCount(newAttributes, searchQuery, true, attributeSearchResponse, topNSearch);
                } else {
                    notifyTopNSearchFinished(newAttributes);
                    updateResults(newAttributes, searchQuery, attributeSearchResponse);
                }
            }
        });
    }


    /**
     * Criteria are added in list order; the initial department criterion, when set, comes first.
     */
    private void addCriteriaToSearch(List<SearchCriterion> criteria, com.pelmeria.android.ifxcore.search.AttributeSearch search) {
        for (SearchCriterion criterion : criteria) {
            search.addCriterion(criterion);
        }
    }

    /**
     * Search that collects the occurrence counts for all attribute values on all given attributes.
     *
     * @param attributes     List of attributes for search construction.
     * @param searchQuery    may be null. The search query from the attribute search view.
     * @param calledFromTopNSearch   Flag that shall be set to true, if the method is called from a TOP N search so that the attribute search listener is notified of the finished TOP N search.
     * @param exclusiveSearchListener   allows to retrieve the entities that match the search. The Listener will be notified when the article ids are ready to consume.
     */
    private void articleSearchWithAttributes(
            final List<Attribute> attributes,
            final String searchQuery,
            final boolean calledFromTopNSearch,
            final ResultListener exclusiveSearchListener,
            com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch) {

        // Skips the occurrence search while a top-N search is pending, since that search's
        // completion starts its own follow-up; the given listener is then not called.
        if (_lastTopNSearch != null) {
            return;
        }

        com.pelmeria.android.ifxcore.search.AttributeSearch articleSearchWithAttributes = AttributeSearchUtil.createWithCountOccurrences(_articleIndexes);
        addCriteriaToSearch(
                articleCriteriaForSelectedAttributes(
                        attributes,
                        searchQuery,
                        false
                ),
                articleSearchWithAttributes
        );

        // Values are collected for every given attribute, selected or not, so all of them get
        // current counts; attributes must not be null here.
        for (Attribute attribute : attributes) {
            articleSearchWithAttributes.collectAttributeValues(attribute.getAttributeId());
        }

        // note: collecting keys is performed only when an exclusiveSearchListener is registered. In all other cases, only the occurrence counts are updated.
        if (exclusiveSearchListener != null) {
            AttributeSearchUtil.collectKeys(searchQuery, MAX_RESULTS, articleSearchWithAttributes, _articleSortStrategy);
            // The previous result search is cancelled only when keys are collected; otherwise its
            // handle is simply replaced by the new one.
            cancelLastSearch();
        }

        _lastSearch = _search.startSearch(articleSearchWithAttributes);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) asyncResult -> {
            if (asyncResult != null && !asyncResult.isCanceled()) {
                // Counts are applied before the result is reported, so the listener sees
                // attributes that are already updated.
                updateAttributes(attributes, articleSearchWithAttributes, calledFromTopNSearch);
                if (exclusiveSearchListener != null) {
                    InternalSearchResult searchResult = new InternalSearchResult();
                    searchResult.setArticleIds(articleSearchWithAttributes.collectedKeys().toArray());
                    searchResult.setOmittedCount(articleSearchWithAttributes.excessKeys());
                    searchResult.setTotalMatches(articleSearchWithAttributes.totalMatches());
                    finishWithSearchResults(searchResult, exclusiveSearchListener);
                }
            }
        });
    }

    private void articleTextSearch(final String searchQuery, ResultListener searchListener) {
        // A fresh holder has no department ids, so all 100 result slots are available.
        articleTextSearch(searchQuery, new InternalSearchResult(), searchListener);
    }

    private void articleTextSearch(final String searchQuery,
                                   final InternalSearchResult searchResultHolder,
                                   ResultListener searchListener) {
        // A typed query replaces a pending top-N search, which is cancelled.
        cancelLastTopNSearch();

        com.pelmeria.android.ifxcore.search.AttributeSearch articleSearch = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes);
        // Passing null attributes means that only the initial article criterion and the query form
        // the criteria.
        addCriteriaToSearch(
                articleCriteriaForSelectedAttributes(
                        null,
                        searchQuery,
                        false
                ),
                articleSearch
        );

        // Slots left after the ids already in the holder; for example, 30 department ids leave 70,
        // and 120 would clamp to 0.
        int remainingAvailableResultSpace = Math.max(0, MAX_RESULTS - searchResultHolder.countMatches());
        AttributeSearchUtil.collectKeys(searchQuery, remainingAvailableResultSpace, articleSearch, _articleSortStrategy); // FIXME: always collectKeys with given text, even if remainingAvailableResultSpace is <= 0

        cancelLastSearch();

        _lastSearch = _search.startSearch(articleSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) asyncResult -> {
            if (asyncResult != null && !asyncResult.isCanceled()) {
                // With no slot left, article ids and their match total are not added, but their
                // excess count still raises the omitted count.
                if (remainingAvailableResultSpace > 0) {
                    searchResultHolder.setArticleIds(articleSearch.collectedKeys().toArray());
                    searchResultHolder.setTotalMatches(searchResultHolder.getTotalMatches() + articleSearch.totalMatches());
                }
                searchResultHolder.setOmittedCount(searchResultHolder.getOmittedCount() + articleSearch.excessKeys());
                finishWithSearchResults(searchResultHolder, searchListener);
            }
        });
    }

    /**
     * Cancelling and then clearing the handle lets the cancelled search's completion see
     * isCanceled and do nothing.
     */
    private void cancelLastTopNSearch() {
        if (_lastTopNSearch != null) {
            _lastTopNSearch.cancel();
            _lastTopNSearch = null;
        }
    }

    private void cancelLastSearch() {
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }

    /**
     * Returns null when the meta map or this id's meta is missing, or when the attribute is
     * neither enum nor numeric; createOrUpdateAttributes drops null entries.
     */
    private Attribute createOrUpdateAttribute(short attributeId, SparseArray<Attribute> existingAttributes, com.pelmeria.android.ifxcore.search.AttributeSearch searchResult) {
        if (_metaMap == null) {
            // this is a critical state!! the meta map should always!!! be present!
            Log.i("IFXShop", "AttributeSearch.createOrUpdateAttribute: meta map is null");
            return null;
        }

        AttributeMeta attributeMeta = _metaMap.getAttributeMeta(attributeId);
        if (attributeMeta == null) {
            Log.i("IFXShop", "AttributeSearch.createOrUpdateAttribute: no attribute meta found for attribute (" + attributeId + ")");
            return null;
        }

        Attribute attribute = null;
        if (_metaMap.isEnumAttribute(attributeId)) {
            attribute = createOrUpdateEnumAttribute(attributeId, existingAttributes, (EnumAttributeMeta) attributeMeta);
        } else if (_metaMap.isNumericAttribute(attributeId)) {
            attribute = createOrUpdateNumericAttribute(attributeId, existingAttributes, searchResult, (NumericAttributeMeta) attributeMeta);
        }

        if (attribute != null) {
            // Master flag and priority are refreshed from the meta map on every pass, reused
            // attributes included.
            attribute.setMaster(_metaMap.isMasterAttribute(attributeId));
            attribute.setPriority(_metaMap.getAttributePriority(attributeId));

            // Enablement is judged from the values this search collected for the attribute,
            // compared with its total match count.
            AttributeValues collectedValues = searchResult.collectedValuesForAttribute(attributeId);
            enableAttribute(attribute, collectedValues, searchResult.totalMatches());
        }

        return attribute;
    }

    private Attribute createOrUpdateNumericAttribute(short attributeId, SparseArray<Attribute> existingAttributes, com.pelmeria.android.ifxcore.search.AttributeSearch searchResult, NumericAttributeMeta numericAttributeMeta) {
        Attribute existingAttribute = existingAttributes.get(attributeId);
        Attribute numericAttribute;
        AttributeValues numericValues = searchResult.collectedValuesForAttribute(attributeId);
        // An existing attribute of another kind is not reused; a new NumericAttribute takes its
        // place in the returned list.
        if (existingAttribute instanceof NumericAttribute) {  // important: this may not be ValuesAttribute!
            NumericAttribute existingNumericAttribute = (NumericAttribute) existingAttribute;
            existingNumericAttribute.update(numericAttributeMeta, numericValues);
            existingNumericAttribute.setTitle(_metaMap.getAttributeName(attributeId));
            numericAttribute = existingNumericAttribute;
        } else {
            numericAttribute = new NumericAttribute(attributeId, _metaMap.getAttributeName(attributeId), numericValues, numericAttributeMeta);
        }

        return numericAttribute;
    }

    private Attribute createOrUpdateEnumAttribute(short attributeId, SparseArray<Attribute> existingAttributes, EnumAttributeMeta enumAttributeMeta) {
        Attribute enumAttribute;
        Attribute existingAttribute = existingAttributes.get(attributeId);
        boolean exclusive = enumAttributeMeta.isEnumValuesExclusive();
        // A reused ValuesAttribute keeps its current values; a new one starts with an empty list
        // until updateAttributes fills it through updateEnumValues.
        if (existingAttribute instanceof ValuesAttribute) {  // important: this may not be NumericAttribute!!!
            ValuesAttribute existingValuesAttribute = (ValuesAttribute) existingAttribute;
            existingValuesAttribute.setTitle(_metaMap.getAttributeName(attributeId));
            existingValuesAttribute.setExclusive(exclusive);
            enumAttribute = existingValuesAttribute;
        } else {
            enumAttribute = new ValuesAttribute(attributeId, _metaMap.getAttributeName(attributeId), new ArrayList<Value>(), exclusive);
        }

        return enumAttribute;
    }

    /**
     * @param attributeIds       List of attributes for which attribute values shall be added to the result
     * @param existingAttributes List of already existing attributes for which the values shall be updated
     * @param searchResult       The search result (in general, the TopN search result) from which the attribute values shall be collected
     * @return create or update attribute entries with the attribute values found in the search result for the given attributes.
     */
    private List<Attribute> createOrUpdateAttributes(short[] attributeIds, SparseArray<Attribute> existingAttributes, com.pelmeria.android.ifxcore.search.AttributeSearch searchResult) {
        // A null id array, like an empty one, yields an empty list without any retry.
        if (attributeIds == null) return new ArrayList<>();
        List<Attribute> attributes = new ArrayList<>(attributeIds.length);

        if (attributeIds.length == 0) return attributes;

        int tries = 0;
        do {
            for (short attributeId : attributeIds) {
                Attribute attribute = createOrUpdateAttribute(attributeId, existingAttributes, searchResult);
                if (attribute != null) {
                    attributes.add(attribute);
                }
            }
            // A completely empty result is taken as an incompletely loaded meta map, so the whole
            // pass is repeated; a partial result is accepted at once.
            if (attributes.size() == 0) {
                // it is very likely that the meta map has not been fully provided yet.
                tries++;
                Log.i("IFXShop", "AttributeSearch.createOrUpdateAttributes: Meta map most likely not fully loaded yet -> retry " + tries + " in 200 ms");
                try {
                    // Blocks the calling thread; after 10 empty passes this adds up to about 2000
                    // ms before an empty list is returned.
                    Thread.sleep(META_LOAD_RETRY_SLEEP_MILLISECONDS);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current sleep short; the retry loop continues
                    // afterwards.
                    Log.w("IFXShop", "AttributeSearch.createOrUpdateAttributes: retry " + tries + " was interrupted");
                }
            }
        } while (attributes.size() == 0 && tries < MAX_META_LOAD_RETRIES);

        return attributes;
    }

    private List<SearchCriterion> articleCriteriaForSelectedAttributes(List<Attribute> attributes,
                                                                       String searchQuery,
                                                                       final boolean onlyMasterAttributes) {
        // Builder for index 1, the article index.
        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(1);

        // The department restriction from setDepartment comes first when present.
        builder.addIfNotNull(_initialArticleSearchCriterion);

        if (attributes != null) {
            for (Attribute attribute : attributes) {
                // Only attributes with a selection contribute; with onlyMasterAttributes set,
                // non-master ones are skipped as well.
                if (attribute.hasSelectedValues()) {
                    if (!onlyMasterAttributes || attribute.isMaster()) {
                        builder.attribute(attribute);
                    }
                }
            }
        }

        // The typed query is added last, through the current text strategy.
        builder.searchQuery(searchQuery, _attributeSearchTextSearchStrategy);
        return builder.build();
    }

    private void departmentTextSearch(final String searchQuery, ResultListener searchListener) {
        com.pelmeria.android.ifxcore.search.AttributeSearch departmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);

        // Builder for index 2, the department index, holding only the department restriction and
        // the query.
        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(2);
        builder.addIfNotNull(_initialDepartmentSearchCriterion);
        builder.searchQuery(searchQuery, _attributeSearchTextSearchStrategy);
        addCriteriaToSearch(builder.build(), departmentSearch);

        // Department keys are capped at 100 and sorted by the department strategy.
        AttributeSearchUtil.collectKeys(searchQuery, MAX_RESULTS, departmentSearch, _departmentSortStrategy);

        cancelLastSearch();

        _lastSearch = _search.startSearch(departmentSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) asyncResult -> {
            if (asyncResult != null && !asyncResult.isCanceled()) {
                try {
                    InternalSearchResult searchResult = new InternalSearchResult();
                    searchResult.setDepartmentIds(departmentSearch.collectedKeys().toArray());
                    searchResult.setOmittedCount(departmentSearch.excessKeys());
                    searchResult.setTotalMatches(departmentSearch.totalMatches());

                    // Department ids go into the holder first. For article content the same holder
                    // is passed on, so article ids fill the remaining slots and the totals add up,
                    // and the listener is called once at the end.
                    if (_attributeSearchResultContent == AttributeSearchResultContent.ARTICLE
                            || _attributeSearchResultContent == AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT) {
                        articleTextSearch(searchQuery, searchResult, searchListener);
                    } else {
                        finishWithSearchResults(searchResult, searchListener);
                    }
                } catch (Throwable t) {
                    // Any error while building or passing on the result is printed and swallowed,
                    // so the listener may then never be called.
                    t.printStackTrace();
                }
            }
        });
    }

    private void enableAttribute(Attribute attribute, AttributeValues values, int totalMatches) {
        if (attribute == null || _metaMap == null) {
            return;
        }

        boolean enabledAttribute = false;
        // values must not be null here; the casts below also require occurrence-counted values for
        // enums and a NumericAttribute for numeric ids.
        int distinctValueCount = values.valueCount();

        // select value
        if (_metaMap.isEnumAttribute(attribute.getAttributeId())) {
            // A current selection keeps the attribute enabled whatever the value count.
            if (distinctValueCount > 1 || attribute.hasSelectedValues()) {
                // set attribute enabled if there is more than 1 uniquely selectable value
                enabledAttribute = true;
            } else if (distinctValueCount == 1) {
                // For example, one value found in 40 of 40 matches disables the attribute, since
                // choosing it would filter nothing, while 25 of 40 enables it.
                int soleValueId = values.toArray()[0];
                int occurrencesOfOnlyValue = ((OccurrenceCountedSetAttributeValues) values).getOccurrenceCountForValue(soleValueId);
                // do not set attribute enabled if there is a single value that is present for all articles that match.
                enabledAttribute = occurrencesOfOnlyValue < totalMatches;
            }
        } else {
            NumericAttribute numericAttribute = (NumericAttribute) attribute;

            if (numericAttribute.isRange()) {
                RangeAttributeValues rangeValues = (RangeAttributeValues) values;
                // Overlapping ranges are merged before counting. For example, 3 merged ranges over
                // 50 matches enable it, while 0 ranges, or at least as many ranges as matches,
                // disable it.
                int rangeCount = rangeValues.getRanges().mergedRanges().getRangeCount();
                enabledAttribute = rangeCount > 0 && rangeCount < totalMatches;
            } else {
                // Discrete numeric values: two or more values, or a single value plus unspecified
                // entries, enable the attribute; one value alone does not.
                enabledAttribute = distinctValueCount > 1 || (distinctValueCount == 1 && values.hasUnspecified());
            }
        }

        attribute.setEnabled(enabledAttribute);
    }

    private void finishWithSearchResults(InternalSearchResult searchResult, ResultListener searchListener) {
        // A null listener makes this a no-op; either id array may be null when that part was not
        // searched.
        if (searchListener != null) {
            searchListener.onAttributeSearchFinished(
                    searchResult.getArticleIds(),
                    searchResult.getDepartmentIds(),
                    searchResult.getTotalMatches(),
                    searchResult.getOmittedCount()
            );
        }
    }

    /**
     * Marks attributes with duplicate titles to use their extended title.
     *
     * @param newAttributes newly created or updated attributes
     */
    private void fixDuplicateAttributeNames(List<Attribute> newAttributes) {
        Map<String, Integer> dupeTitles = new HashMap<>(); // key: title, value: occurrence count
        for (Attribute attribute : newAttributes) {
            String title = attribute.getTitle();
            Integer dupes = dupeTitles.get(title);
            if (dupes == null) {
                dupes = 0;
            }
            dupeTitles.put(title, dupes + 1);
        }
        // A map smaller than the list means that at least one title repeats. For example, Size,
        // Size and Color give 2 keys for 3 attributes, and both Size attributes switch to extended
        // titles.
        if (dupeTitles.size() < newAttributes.size()) {
            for (Attribute attribute : newAttributes) {
                Integer indexHolder = dupeTitles.get(attribute.getTitle());
                if (indexHolder != null && indexHolder > 1) {
                    attribute.setUseExtendedTitle();
                }
            }
        }
    }

    private boolean hasAttributeSearchListener() {
        return _attributeSearchListener != null && _attributeSearchListener.get() != null;
    }

    private SearchCriterion initialArticleCriterionForAdhocDepartment(Department department, SearchCriterion initialDepartmentSearchCriterion) {
        int articleCount = department.getArticleCount();
        SearchCriterion articleKeysSearchCriterion = null;

        // The ad-hoc department's explicit article ids become a keys-in criterion; there is none
        // when it lists no articles.
        if (articleCount > 0) {
            JNIKeyAttributeValues articleIds = JNIKeyAttributeValues.createWithArray(Ident32.toIntArray(department.getArticleIds()));
            articleKeysSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(articleIds);
        }

        SearchCriterion articleIntersectionWithDepartmentsSearchCriterion = null;
        if (initialDepartmentSearchCriterion != null) {
            // search criterion for articles: search articles in the selection of maybe multiple departments, collect all departments including children and use the result for constructing the search criterion for the article search
            com.pelmeria.android.ifxcore.search.AttributeSearch departmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);
            departmentSearch.addCriterion(_initialDepartmentSearchCriterion);
            // Departments that match the ad-hoc department criterion are collected directly and
            // form the set that articles must intersect on attribute 1.
            KeyAttributeValues departmentIds = departmentSearch.collectKeys();
            articleIntersectionWithDepartmentsSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(
                    (short) 1, departmentIds);
        }

        // With both criteria present, an OR lets an article match by explicit id or by department.
        // Otherwise whichever one exists is returned, or null when neither does.
        if (articleKeysSearchCriterion != null && articleIntersectionWithDepartmentsSearchCriterion != null) {
            // check for articles that either are one of the department's articles _or_ that lie within the department selection:
            return AttributeSearchCriterionFactory.INSTANCE.orSearchCriterion(
                    articleKeysSearchCriterion, articleIntersectionWithDepartmentsSearchCriterion);
        } else if (articleKeysSearchCriterion == null) {
            // check for articles that lie within the department selection:
            return articleIntersectionWithDepartmentsSearchCriterion;
        } else {
            return articleKeysSearchCriterion;
        }
    }

    private SearchCriterion initialDepartmentCriterionForAdhocDepartment(Department department) {
        // The ad-hoc department's child ids form one key set that is used twice below.
        int[] departmentIds = Ident32.toIntArray(department.getChildrenIds());
        JNIKeyAttributeValues keys = JNIKeyAttributeValues.createWithArray(departmentIds);

        SearchCriterion defaultDepartmentContainsCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(
                (short) 0,
                keys
        );

        // include adhoc departments identified via their ident in the search criterion:
        SearchCriterion defaultDepartmentIntersectsSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(
                keys
        );

        // A department matches if it is itself one of the children, or if its attribute 0 shares
        // an id with them.
        return AttributeSearchCriterionFactory.INSTANCE.orSearchCriterion(
                defaultDepartmentIntersectsSearchCriterion, defaultDepartmentContainsCriterion
        );
    }

    private void notifyTopNSearchFinished(List<Attribute> attributes) {
        if (hasAttributeSearchListener()) {
            _attributeSearchListener.get().topNSearchFinishedWithAttributes(attributes);
        }
    }

    /**
     * @param attributes       List of Attributes whose occurrence counts shall be updated based on the provided search.
     * @param search           The search that contains all collected attribute value occurrence counts.
     * @param collectTopNAttrs Flag that determines, whether the listener is notified of the updated TopN search attributes.
     *                         Note: even if this flag is false, occurrence counts are updated.
     */
    private void updateAttributes(List<Attribute> attributes, com.pelmeria.android.ifxcore.search.AttributeSearch search, boolean collectTopNAttrs) {
        // With no meta map, nothing is updated and no top-N notification is sent.
        if (_metaMap != null) {
            for (Attribute attribute : attributes) {
                short attributeId = attribute.getAttributeId();
                AttributeValues allAttributeValues = search.collectedValuesForAttribute(attributeId);
                // The unspecified count is copied for occurrence-counted and range values; other
                // value types leave it unchanged.
                setOccurrenceCountForUnspecifiedOnAttributeIfAvailable(attribute, allAttributeValues);

                if (_metaMap.isEnumAttribute(attributeId)) {
                    EnumAttributeMeta enumAttributeMeta = (EnumAttributeMeta) _metaMap.getAttributeMeta(attributeId);
                    OccurrenceCountedSetAttributeValues occurrenceCountedAttributeValues = (OccurrenceCountedSetAttributeValues) allAttributeValues;
                    ValuesAttribute enumAttribute = (ValuesAttribute) attribute;
                    updateEnumValues(occurrenceCountedAttributeValues, enumAttributeMeta, enumAttribute);
                } else {
                    NumericAttributeMeta numericMeta = (NumericAttributeMeta) _metaMap.getAttributeMeta(attributeId);
                    NumericAttribute numericAttribute = (NumericAttribute) attribute;
                    numericAttribute.update(numericMeta, allAttributeValues);
                }
                // Enablement is recomputed after the new values are in place.
                enableAttribute(attribute, allAttributeValues, search.totalMatches());
            }
            if (collectTopNAttrs) {
                notifyTopNSearchFinished(attributes);
            }
        }
    }

    private void updateEnumValues(OccurrenceCountedSetAttributeValues occurrenceCountedAttributeValues,
                                  EnumAttributeMeta enumAttributeMeta,
                                  ValuesAttribute enumAttribute) {
        // Without collected values, the attribute keeps its current list.
        if (occurrenceCountedAttributeValues == null) {
            return;
        }
        List<AttributeEnumValue> sortedEnumValues;
        if (enumAttributeMeta != null) {
            // we have meta data, get them sorted
            sortedEnumValues = enumAttributeMeta.getSortedEnumValues(occurrenceCountedAttributeValues.toArray());
        } else {
            // without meta data, no enum values are available
            sortedEnumValues = new ArrayList<>();
        }
        // The list is rebuilt in the meta's sorted order. Existing Value objects are reused by id,
        // so any state they carry survives, and values not collected in this search drop out.
        List<Value> values = new ArrayList<>();
        for (AttributeEnumValue attributeEnumValue : sortedEnumValues) {
            int key = attributeEnumValue.getValueId();
            short occurrences = occurrenceCountedAttributeValues.getOccurrenceCountForValue(key);
            String newValueName = attributeEnumValue.getName();
            Value oldValue = enumAttribute.getValue(key);
            if (oldValue == null) {
                oldValue = new Value(key, newValueName, occurrences);
            } else {
                oldValue.setOccurrences(occurrences);
                oldValue.setName(newValueName);
            }
            values.add(oldValue);
        }
        enumAttribute.setValues(values);
    }

    private void updateOccurrenceCount(List<Attribute> attributes,
                                       String searchQuery,
                                       boolean calledFromTopNResultCallback,
                                       ResultListener exclusiveSearchListener,
                                       com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch) {
        // Delegates to articleSearchWithAttributes with the same arguments.
        articleSearchWithAttributes(attributes, searchQuery, calledFromTopNResultCallback, exclusiveSearchListener, topNSearch);
    }

    private void setOccurrenceCountForUnspecifiedOnAttributeIfAvailable(Attribute attribute, AttributeValues values) {
        if (values instanceof OccurrenceCountedSetAttributeValues) {
            attribute.setOccurrenceCountForUnspecified(
                ((OccurrenceCountedSetAttributeValues)values).getOccurrenceCountForUnspecified()
            );
        }

        if (values instanceof RangeAttributeValues) {
            attribute.setOccurrenceCountForUnspecified(
                    ((RangeAttributeValues)values).getOccurrenceCountForUnspecified()
            );
        }
    }

    /**
     * Collects optional configuration; build fills each unset part with a default sort strategy or
     * an empty ignore list.
     */
    public static class Builder {

        private AttributeSearchSortStrategy _articleSortStrategy;
        private AttributeSearchSortStrategy _departmentSortStrategy;
        private short[] _ignoredAttributeIds;

        public AttributeSearch build() {
            return new AttributeSearch(
                (_articleSortStrategy != null ? _articleSortStrategy : new DefaultAttributeSearchSortStrategy()),
                (_departmentSortStrategy != null ? _departmentSortStrategy : new DefaultAttributeSearchSortStrategy()),
                (_ignoredAttributeIds != null ? _ignoredAttributeIds : new short[0])
            );
        }

        /**
         * Sets the ignored attribute ids
         *
         * @param ignoredIds sets ignored attribute ids for search
         */
        public void setIgnoredAttributeIds(short[] ignoredIds) {
            // Unlike the other setters, this one returns nothing, so it cannot be chained.
            _ignoredAttributeIds = ignoredIds;
        }

        public Builder setSortArticlesStrategy(AttributeSearchSortStrategy sortArticlesStrategy) {
            _articleSortStrategy = sortArticlesStrategy;
            return this;
        }

        public Builder setSortDepartmentsStrategy(AttributeSearchSortStrategy sortDepartmentsStrategy) {
            _departmentSortStrategy = sortDepartmentsStrategy;
            return this;
        }

    }

    /**
     * Interface that retrieves two arrays of ids: one for articles and one for departments
     *
     */
    public interface ResultListener {

        /**
         * Called when the search has finished properly
         *
         * @param articleIds      the (top n) article ids from the search.
         * @param departmentIds   the (top n) department ids from the search.
         * @param totalMatches    the total number of found articles.
         * @param omittedResults  the number of omitted results from the search
         */
        void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches, int omittedResults);
    }

    /**
     * Mutable holder that gathers department ids, article ids and counts across the chained
     * department and article searches before the single listener call.
     */
    private class InternalSearchResult {

        int _articleIds[];
        int _departmentIds[];
        int _omittedCount;
        int _totalMatches;

        /**
         * Number of ids in both arrays, with null counting as zero; articleTextSearch subtracts it
         * from the 100 result slots.
         */
        int countMatches() {
            int resultEntries = 0;
            if (_articleIds != null) {
                resultEntries += _articleIds.length;
            }
            if (_departmentIds != null) {
                resultEntries += _departmentIds.length;
            }
            return resultEntries;
        }

        int[] getArticleIds() {
            return _articleIds;
        }

        int[] getDepartmentIds() {
            return _departmentIds;
        }

        int getOmittedCount() {
            return _omittedCount;
        }

        int getTotalMatches() {
            return _totalMatches;
        }

        void setArticleIds(int[] articleIds) {
            _articleIds = articleIds;
        }

        void setDepartmentIds(int[] departmentIds) {
            _departmentIds = departmentIds;
        }

        void setOmittedCount(int omittedCount) {
            _omittedCount = omittedCount;
        }

        void setTotalMatches(int totalMatches) {
            _totalMatches = totalMatches;
        }
    }
}
