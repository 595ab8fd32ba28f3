package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.Search;

/**
 * Runs an attribute search and reports its end on the main thread; answers the started search,
 * which the caller may cancel.
 */
public interface AttributeSearchExecution {

    interface Completion {
        /**
         * @param result the finished search, or null when it was cancelled
         */
        void complete(AsyncResult<? extends AttributeSearch> result);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static AsyncResult<? extends AttributeSearch> execute(Search search, AttributeSearch attributeSearch, final Completion completion) {
        AsyncResult asyncResult = search.startSearch(attributeSearch);
        asyncResult.onCompleteInMainThread(new ResultCompletion<AsyncResult>() {
            @Override
            public void onComplete(AsyncResult result) {
                completion.complete(result == null || result.isCanceled() ? null : result);
            }
        });
        return asyncResult;
    }
}
