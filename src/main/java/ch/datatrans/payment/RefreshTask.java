/*
 * Runnable that resumes the alias flow of the PaymentController it was built with.
 */
package ch.datatrans.payment;

class RefreshTask implements Runnable {
    @Override
    public void run() {
        PaymentController.resumeAliasFlow(owner);
    }

    RefreshTask(PaymentController paymentController) {
        this.owner = paymentController;
    }

    final PaymentController owner;

}
