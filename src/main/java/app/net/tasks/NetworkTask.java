package app.net.tasks;

public abstract class NetworkTask implements Runnable {

    public static int retryCount = 0;

    public void enqueue() {

	TaskQueue.getInstance().add(this);
    }

    public void onPrepare() {

    }

    @Override
    public void run() {

    }

    protected void finish() {

	TaskQueue.getInstance().remove(this);
    }
}
