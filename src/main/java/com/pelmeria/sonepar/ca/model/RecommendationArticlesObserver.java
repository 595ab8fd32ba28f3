/*
 * Receives a recommendation articles model when it updates, or its id and codes when unavailable.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface RecommendationArticlesObserver {
    void onRecommendationArticlesUpdated(RecommendationArticles recommendationArticles);

    void onRecommendationArticlesUnavailable(Ident32 modelId, int responseCode, int errorCode);
}
