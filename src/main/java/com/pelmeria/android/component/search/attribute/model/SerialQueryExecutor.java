/*
 * Runs attribute searches one at a time through the core service's resource manager, in the order
 * they were submitted. Each query is queued with its listener. A query starts only when none is
 * running, and finishing one starts the next.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.service.core.CoreService;

import java.util.LinkedList;
import java.util.Queue;

@Deprecated
public class SerialQueryExecutor {
    /**
     * Created lazily by getInstance.
     */
    private static SerialQueryExecutor _instance;

    private Queue<Task> _tasks;
    /**
     * True while a query is running; new tasks stay queued until it clears.
     */
    private boolean _isSearching;

    private SerialQueryExecutor() {
        _tasks = new LinkedList<>();
    }

    public static SerialQueryExecutor getInstance() {
        if (_instance == null) {
            _instance = new SerialQueryExecutor();
        }
        return _instance;
    }

    public synchronized void executeAttributeSearch(AttributeSearchQuery query, AttributeSearchResultListener listener) {
        Task task = new Task(query, listener);
        _tasks.add(task);
        doTasks();
    }

    /**
     * Called both on submit and on completion; it does nothing while a search is running or the
     * queue is empty.
     */
    private synchronized void doTasks() {
        if (!_isSearching) {
            final Task task = _tasks.poll();
            if (task != null) {
                _isSearching = true;
                CoreService.getResourceManager().attributeSearch(task.getQuery(), new AttributeSearchResultListener() {
                    @Override
                    public void attributeSearchFinished(AttributeSearchResult result) {
                        // The next queued search starts before this result is delivered, and
                        // delivery happens outside the lock.
                        synchronized (SerialQueryExecutor.this) {
                            _isSearching = false;
                            doTasks();
                        }
                        task.getListener().attributeSearchFinished(result);
                    }
                });
            }
        }
    }

    private static class Task {
        private AttributeSearchResultListener _listener;
        private AttributeSearchQuery _query;

        private Task(AttributeSearchQuery query, AttributeSearchResultListener listener) {
            _query = query;
            _listener = listener;
        }

        public AttributeSearchResultListener getListener() {
            return _listener;
        }

        public AttributeSearchQuery getQuery() {
            return _query;
        }
    }
}
