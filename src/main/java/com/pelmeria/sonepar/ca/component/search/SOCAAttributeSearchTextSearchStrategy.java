/*
 * Extends the default text search so that a query also matches articles whose QuickList label
 * contains the typed text. During assembly it registers with QuickListManager and keeps the latest
 * label list that is pushed to it. When it builds a criterion, it collects the article ids of
 * labels that contain the text, ignoring case, turns them into a key set and ORs that set with the
 * default criterion. Until the first update arrives, the default criterion is returned unchanged.
 */
package com.pelmeria.sonepar.ca.component.search;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.DefaultAttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.sonepar.ca.component.quick_list.QuickListManager;
import com.pelmeria.sonepar.ca.component.quick_list.QuickListObserver;
import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(productId = AttributeSearchTextSearchStrategy.class, path = "commerce/wholesale/ca")
public class SOCAAttributeSearchTextSearchStrategy extends DefaultAttributeSearchTextSearchStrategy implements AttributeSearchTextSearchStrategy, ComponentAssembly, QuickListObserver {
    private QuickListManager _manager;
    /**
     * Starts as an empty list, so searches made before the first manager update skip label
     * matching instead of reading null.
     */
    private List<UserArticleLabel> _userArticleLabels = Collections.emptyList();

    @Override
    public SearchCriterion buildCriterionForTextSearchValue(int[] textSearchKeys, String textValue, boolean startsWithValue) {
        SearchCriterion defaultCriterion = super.buildCriterionForTextSearchValue(textSearchKeys, textValue, startsWithValue);

        // Expects textSearchKeys to have at least one element. The extra criterion is added only
        // when the first key is 1 and labels exist. Example: with labels "Breaker A" and "Cable"
        // and the text "break", only the first label's article id joins the OR.
        if (textSearchKeys[0] == 1 && !_userArticleLabels.isEmpty()) {
            AttributeValues matchingIds = articleIdsForMatchingPersonalCode(textValue);
            // Also match articles whose QuickList label (personal code) contains the text value
            SearchCriterion personalCodeCriterion = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(matchingIds);
            defaultCriterion = AttributeSearchCriterionFactory.INSTANCE.orSearchCriterion(defaultCriterion, personalCodeCriterion);
        }

        return defaultCriterion;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _manager = factory.create(QuickListManager.class);
        // From here on, label changes arrive through onQuickListManagerUpdated.
        _manager.addObserver(this, true);
    }

    @Override
    public void onQuickListManagerUpdated(List<UserArticleLabel> labelModels) {
        // Keeps the reference as given and replaces the previous list as a whole.
        _userArticleLabels = labelModels;
    }

    private AttributeValues articleIdsForMatchingPersonalCode(String textValue) {
        List<Ident32> matchingPersoanlCodes = findMatchingQuickListArticleIds(textValue);
        AttributeValues matchingIds =  convertMatchingIds(matchingPersoanlCodes);
        return matchingIds;
    }

    private List<Ident32> findMatchingQuickListArticleIds(String textValue) {
        // Both sides are lowercased with the default locale, so matching ignores case.
        String lowerTextValue = textValue.toLowerCase();
        List<Ident32> results = new ArrayList<>();
        for (UserArticleLabel model : _userArticleLabels) {
            if (model.getLabel().toLowerCase().contains(lowerTextValue)) {
                // An article that has several matching labels adds its id once for each of them.
                results.add(model.getArticleId());
            }
        }

        return results;
    }

    private AttributeValues convertMatchingIds(List<Ident32> matchingIds) {
        // Copies the 32-bit id of each Ident32 into an int array in list order. An empty list
        // gives an empty array.
        int[] allMatchingIds = new int[matchingIds.size()];
        for (int i = 0; i < matchingIds.size(); i++) {
            allMatchingIds[i] = matchingIds.get(i).getId32();
        }
        AttributeValues values = JNIKeyAttributeValues.createWithArray(allMatchingIds);
        return values;
    }

}
