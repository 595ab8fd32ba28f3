/*
 * Runnable that resumes the alias flow of its PaymentController, the same call RefreshTask makes.
 */
package ch.datatrans.payment;

class RetryTask implements Runnable {
    @Override
    public void run() {
        PaymentController.resumeAliasFlow(owner);
    }

    RetryTask(PaymentController paymentController) {
        this.owner = paymentController;
    }

    final PaymentController owner;

}
