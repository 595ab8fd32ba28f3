/*
 * Keeps a single instance that presents ViewControllers modally. Each presentation launches
 * PresentationActivity with a new integer id in the intent and keeps the controller under that id
 * until the activity registers. On registration the activity is either initialised with the
 * controller or closed at once. It is closed when the id is missing or unknown, or when a
 * dismissal was requested before the activity arrived. dismissModalView finds the entry by
 * controller identity and either closes the registered activity or queues the dismissal.
 * Deregistration drops every entry bound to that activity.
 */
package com.pelmeria.android.service.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresentationService {
    /**
     * An id of 0 means the intent carried no id. The counter starts at 0 and is pre-incremented,
     * so the first presentation gets id 1.
     */
    private static final int NO_CONTROLLER_ID = 0;
    private static final String EXTRA_VIEW_CONTROLLER_ID = "PresentationService.viewControllerId";
    /**
     * Entries live from presentModal until removePresentation or removePresenter.
     */
    private final Map<Integer, Presentation> _presentations = new HashMap<>();
    /**
     * Controllers whose dismissal was requested before their activity registered. initPresenter
     * consumes these entries.
     */
    private final List<ViewController> _viewControllerToDismiss = new ArrayList<>();
    private final PresentationStrategy _presentationStrategy = new PresentationServicePresentationStrategy();

    /**
     * Holder class, so the instance is created when Service is first used, and Java class
     * initialisation runs only once.
     */
    private static class Service {
        private static PresentationService INSTANCE = new PresentationService();
    }

    private static class Presentation {
        private final ViewController viewController;
        private final Runnable cancelAction;
        private final int viewControllerId;
        /**
         * Null until the activity registers, and cleared again by removePresentation.
         */
        private Presenter presenter;

        Presentation(int viewControllerId, ViewController viewController, Runnable cancelAction) {
            this.viewController = viewController;
            this.viewControllerId = viewControllerId;
            this.cancelAction = cancelAction;
        }
    }

    public static PresentationStrategy getPresentationStrategy() {
        return Service.INSTANCE._presentationStrategy;
    }

    public static void presentModalView(ViewController viewController, Runnable cancelAction) {
        Service.INSTANCE.presentModal(viewController, cancelAction);
    }

    public static void presentModalView(ViewController viewController) {
        Service.INSTANCE.presentModal(viewController, null);
    }

    public static void dismissModalView(ViewController viewController) {
        Service.INSTANCE.dismiss(viewController);
    }

    /**
     * Called from PresentationActivity.onCreate.
     */
    static void register(Presenter presenter, Intent intent) {
        int viewControllerId = intent.getIntExtra(EXTRA_VIEW_CONTROLLER_ID, NO_CONTROLLER_ID);
        // An activity launched without an id closes itself immediately.
        if (viewControllerId == NO_CONTROLLER_ID) {
            presenter.dismiss();
            return;
        }

        Service.INSTANCE.initPresenter(presenter, viewControllerId);
    }

    /**
     * The intent is not used. Entries are matched by presenter identity.
     */
    static void deregister(Presenter presenter, Intent intent) {
        Service.INSTANCE.removePresenter(presenter);
    }

    private int counter = NO_CONTROLLER_ID;

    private void presentModal(ViewController viewController, Runnable cancelAction) {
        Context context = App.getInstance().getApplicationContext();
        Intent intent = new Intent(context, PresentationActivity.class);

        int viewControllerId = ++counter;
        intent.putExtra(EXTRA_VIEW_CONTROLLER_ID, viewControllerId);
        // The entry is stored before the activity starts, so that register can find it.
        _presentations.put(viewControllerId, new Presentation(viewControllerId, viewController, cancelAction));

        // Starting an activity from the application context, rather than from an activity,
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    private void initPresenter(Presenter presenter, int viewControllerId) {
        Presentation presentation = this.getPresentation(viewControllerId);
        if (presentation != null) {
            // Dismissal was requested before the activity arrived. The activity is closed at once
            // and the entry is dropped, so init is never called.
            if (_viewControllerToDismiss.contains(presentation.viewController) == true) {
                _viewControllerToDismiss.remove(presentation.viewController);
                presenter.dismiss();
                this.removePresentation(presentation.viewControllerId);
            } else {
                presentation.presenter = presenter;
                presenter.init(presentation.viewController, presentation.cancelAction);
            }
        } else {
            // The id is unknown, for example because the entry was already removed, so the
            // activity just closes.
            presenter.dismiss();
        }
    }

    private Presentation getPresentation(int viewControllerId) {
        return _presentations.get(viewControllerId);
    }

    private Presentation getPresentation(ViewController viewController) {
        // Controllers are compared by reference with a linear scan over all entries.
        for (Presentation presentation : _presentations.values()) {
            if (viewController == presentation.viewController) {
                return presentation;
            }
        }

        return null;
    }

    /**
     * Calls from other threads run again later on the main thread, and the current call returns
     * without touching state.
     */
    private void dismiss(ViewController viewController) {
        // re-post to the main thread when called from another thread
        if (Looper.myLooper() != Looper.getMainLooper()) {

            (new Handler(Looper.getMainLooper())).post(() -> dismiss(viewController));

            return;
        }


        Presenter presenter = null;
        // The presenter is only captured inside the lock. Its dismiss runs after the lock is
        // released.
        synchronized (this) {
            Presentation presentation = this.getPresentation(viewController);
            if (presentation != null) {
                if (presentation.presenter != null) {
                    // The activity is already registered, so the entry is removed and the activity
                    // is closed below.
                    presenter = this.removePresentation(presentation.viewControllerId);
                } else {
                    // No activity has registered yet. The controller is remembered so that
                    // initPresenter closes the activity when it arrives.
                    _viewControllerToDismiss.add(viewController);
                }
            }
        }

        if (presenter != null) {
            presenter.dismiss();
        }
    }

    private Presenter removePresentation(int viewControllerId) {
        Presentation presentation = _presentations.remove(viewControllerId);

        Presenter result = null;

        if (presentation != null) {
            result = presentation.presenter;
            // The removed entry no longer points at the activity.
            presentation.presenter = null;
        }

        return result != null ? result : null;
    }

    private void removePresenter(Presenter presenter) {
        List<Integer> viewControllerIds = new ArrayList<>();
        // Ids are collected first and removed after the loop, because removing from a HashMap
        // while iterating its entrySet throws ConcurrentModificationException.
        for (Map.Entry<Integer, Presentation> entry : _presentations.entrySet()) {
            if (presenter == entry.getValue().presenter) { //NOSONAR comparing by reference
                viewControllerIds.add(entry.getKey());
                // Any pending dismissal for the controller is discarded along with its entry.
                _viewControllerToDismiss.remove(entry.getValue().viewController);
            }
        }
        for (Integer id : viewControllerIds) {
            _presentations.remove(id);
        }
    }
}
