/*
 * Queues Runnables and runs them all when the model next reports an update. The executor observes
 * the model only while tasks are waiting. Tasks run on the thread that delivers the update, in the
 * order they were submitted.
 */
package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs the given tasks once the model reports its next update, i.e. when the search started after
 * them has finished.
 */
public class WaitForAttributeSearchExecutor implements Executor, AttributeSearchModelObserver {
    private final AttributeSearchModel _attributeSearchModel;
    private final List<Runnable> _tasks = new ArrayList<>();

    public WaitForAttributeSearchExecutor(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public void execute(Runnable task) {
        // Registering only for the first queued task keeps the executor from being added as an
        // observer more than once.
        if (_tasks.isEmpty()) {
            _attributeSearchModel.addObserver(this, false);
        }
        _tasks.add(task);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        // Unregistered before the tasks run, so one update drains the queue once; a task that
        // calls execute registers again and waits for the following update.
        _attributeSearchModel.removeObserver(this);
        // Copied and cleared first, because a task may call execute, which must see an empty list
        // to register again.
        List<Runnable> tasks = new ArrayList<>(_tasks);
        _tasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
