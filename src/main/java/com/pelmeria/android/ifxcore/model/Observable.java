package com.pelmeria.android.ifxcore.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * An observable similar to {@link java.util.Observable}. Allows to register an
 * arbitrary interface and holds the observers by weak references so they can
 * be garbage collected.
 * <p/>
 * All of the methods beginning with the 'notifyObserver' prefix dispatch the
 * notifications straight away, avoiding handler posts.
 * <p/>
 * In case if you'll have a need to notify observers from a non-UI thread then
 * you can use one of the postNotifyObservers methods overloads. The posted
 * notifications are handled on the main looper unless a custom looper is
 * passed to the constructor.
 *
 * @param <O> interface type that can act as an observer
 */
public class Observable<O> {

    // ----------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------

    private static final boolean LOG_STACK_TRACE = false;

    /**
     * Stored in Message.arg1 to tag posted notifications; handleMessage only dispatches messages
     * carrying this tag.
     */
    public static final int MESSAGE_UPDATED = 0;

    /**
     * Global switch shared by every instance; when false, both the direct and the posted
     * notifications are dropped.
     */
    public static boolean isEnabled = true;

    // ----------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------

    /**
     * Guarded by {@link #_lock}
     */
    private volatile WeakHashMap<O, Object> _observers =
            new WeakHashMap<>();

    /**
     * Lock object guarding {@link #_observers}
     */
    private final Object _lock = new Object();

    private Looper _looper;
    /**
     * Created lazily on the first observer, so an observable that never had observers never posts
     * anything.
     */
    private volatile Handler _handler;

    private Notifier<O> _notifier;

    // ----------------------------------------------------------------------
    // Classes: Notifier
    // ----------------------------------------------------------------------

    /**
     * Observable notifier. The implementers of this interface are responsible
     * of notifying the observer object accordingly to the event semantics and
     * message if any.
     *
     * @param <O> interface type that can act as an observer
     */
    public interface Notifier<O> {

        /**
         * Notifies the specified observer.
         *
         * @param observer observer to notify
         * @param what     identifies the kind of event
         * @param obj      optional event payload
         */
        void notifyObserver(O observer, int what, Object obj);
    }

    // ----------------------------------------------------------------------
    // Ctors
    // ----------------------------------------------------------------------

    protected Observable() {
    }

    /**
     * Constructs an observable with the specified notifier.
     *
     * @param notifier observable callback notifier
     */
    public Observable(Notifier<O> notifier) {
        this();
        _notifier = notifier;
    }

    /**
     * Constructs an observable with the specified notifier supplying custom
     * looper to use when posting handler messages.
     * <p/>
     * Refer to {@link Observable} notes for more info regarding threading.
     *
     * @param notifier observable notifier callback
     * @param looper   Looper passed to the {@link Handler}.
     */
    public Observable(Notifier<O> notifier, Looper looper) {
        this(notifier);
        _looper = looper;
    }

    // ----------------------------------------------------------------------
    // Methods: Notifier setup
    // ----------------------------------------------------------------------

    protected void setNotifier(Notifier<O> notifier) {
        _notifier = notifier;
    }

    // ----------------------------------------------------------------------
    // Methods: Observers
    // ----------------------------------------------------------------------

    public void addObserver(O observer) {
        // The handler is created before the observer is registered, so a post issued right after
        // addObserver has a handler to go through.
        if (_handler == null) {
            initHandler();
        }

        synchronized (_lock) {
            // WeakHashMap is used as a weak set; the value is always null and only the keys
            // matter.
            if (!_observers.containsKey(observer)) {
                _observers.put(observer, null);
            }
        }
    }

    public void removeObserver(O observer) {
        synchronized (_lock) {
            _observers.remove(observer);
        }
    }

    public boolean containsObserver(O observer) {
        synchronized (_lock) {
            return _observers.containsKey(observer);
        }
    }

    public void postNotifyObservers() {
        postNotifyObservers(MESSAGE_UPDATED, null);
    }

    public void postNotifyObservers(int what) {
        postNotifyObservers(what, null);
    }

    /**
     * Sends a message to alert all observers. This has to be used if
     * you have a need to notify given Observable from a different thread.
     * Does nothing if no observer was added yet (no handler exists).
     * <p/>
     * The message is handled on the main looper, unless a custom looper
     * was passed to the constructor.
     *
     * @param what message identifier
     * @param obj  optional message object
     */
    public void postNotifyObservers(int what, Object obj) {
        // Posts issued before any observer was added are discarded rather than queued.
        if (_handler == null || !Observable.isEnabled) {
            return;
        }

        Message message = new Message();
        // arg1 carries the internal tag while 'what' carries the caller's event id, so callers may
        // use any 'what' value, including 0.
        message.arg1 = MESSAGE_UPDATED;
        message.what = what;
        message.obj = obj;
        _handler.sendMessage(message);
    }

    public void notifyObservers() {
        notifyObservers(MESSAGE_UPDATED, null);
    }

    public void notifyObservers(int what) {
        notifyObservers(what, null);
    }

    /**
     * Sends a message to all observers. Contrary to {@link #postNotifyObservers(int)}
     * it is invoking the notification synchronously in the calling thread.
     *
     * @param what message identifier
     * @param obj  optional message object
     */
    public void notifyObservers(int what, Object obj) {
        if (Observable.isEnabled) {
            List<O> observersCopy;
            synchronized (_lock) {
                // Observers are copied under the lock and notified outside it, so callbacks may
                // add or remove observers without deadlock or ConcurrentModificationException.
                observersCopy = new ArrayList<>(_observers.keySet());
            }

            for (O observer : observersCopy) {
                notifyObserver(observer, what, obj);
            }
        }
    }

    /**
     * Sends a message to the specified observer synchronously in the calling
     * thread.
     *
     * @param observer observer to notify
     * @param what     message identifier
     */
    public void notifyObserver(O observer, int what) {
        notifyObserver(observer, what, null);
    }

    /**
     * Sends a message to the specified observer synchronously in the calling
     * thread.
     *
     * @param observer observer to notify
     * @param what     message identifier
     * @param obj      optional message object
     */
    public void notifyObserver(O observer, int what, Object obj) {
        // Requires a notifier; the protected constructor leaves it null until setNotifier is
        // called.
        _notifier.notifyObserver(observer, what, obj);
    }

    /**
     * Moves the observers from the specified source observable, clearing the
     * source listeners.
     *
     * @param source source observable
     */
    public void adoptObservers(Observable<O> source) {
        // A handler is needed here as well, since adopted observers bypass addObserver.
        if (!source._observers.isEmpty() && _handler == null) {
            initHandler();
        }

        synchronized (_lock) {
            // The map is replaced rather than merged, so this observable's previous observers are
            // dropped.
            _observers = new WeakHashMap<>(source._observers);

            source.clearObservers();
        }
    }

    private void clearObservers() {
        synchronized (_lock) {
            _observers.clear();
        }
    }

    public int getObserverCount() {
        return _observers.size();
    }

    // ----------------------------------------------------------------------
    // Handler callbacks
    // ----------------------------------------------------------------------

    private void handleMessage(Message message) {
        // Messages with any other arg1 are ignored.
        switch (message.arg1) {
            case MESSAGE_UPDATED:
                try {
                    notifyObservers(message.what, message.obj);
                } catch (Exception e) {
                    // Exceptions from observers are logged so that one failing callback does not
                    // propagate out of the looper.
                    Log.e("IFXCore", e.getMessage(), e);
                }
                break;
        }
    }

    // ----------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------

    private void initHandler() {
        Looper looper;
        if (_looper != null) {
            looper = _looper;
        } else {
            // Falls back to the main looper, so posted notifications run on the UI thread by
            // default.
            looper = Looper.getMainLooper();
        }

        _handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                Observable.this.handleMessage(message);
            }
        };
    }

    @SuppressWarnings("unused")
    private String createStackTrace() {
        Exception exception = new Exception("Message stack trace");
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
