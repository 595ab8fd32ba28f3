/*
 * Waits for the isReadyToPay task and then hands the finished task and the caller's listener to
 * GooglePayAvailabilityChecker.deliverResult, leaving the reading of the task to the checker.
 */
package ch.datatrans.payment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the isReadyToPay answer to its checker.
 */
final class AvailabilityCallback implements OnCompleteListener<Boolean> {
    private final GooglePayAvailabilityChecker checker;
    private final GooglePayAvailabilityListener listener;

    AvailabilityCallback(GooglePayAvailabilityChecker checker, GooglePayAvailabilityListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // OnCompleteListener fires on success and failure alike, so deliverResult also receives
        // failed tasks.
        GooglePayAvailabilityChecker.deliverResult(checker, task, listener);
    }
}
