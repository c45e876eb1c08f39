/*
 * Runs started intents one at a time on its own HandlerThread and drops any start whose
 * download_id is already running or queued. The id travels as Message.what and the start id as
 * arg1, so the worker can call stopSelf for that start once onHandleIntent returns. Subclasses
 * supply onHandleIntent and can read currentId and cancelled, which the worker resets around each
 * job.
 */
package app.prompts;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class IntentWorkerService extends Service {
    private volatile ServiceHandler serviceHandler;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reset for each message, so a flag raised during an earlier job does not carry into
            // this one.
            cancelled = false;
            currentId = msg.what;
            onHandleIntent((Intent)msg.obj);
            currentId = -1;
            // stopSelf(int) stops the service only when this is the newest start id, so later
            // starts keep it alive.
            stopSelf(msg.arg1);
        }
    }

    private volatile Looper looper;
    private boolean redeliver;
    private String threadName;
    protected boolean cancelled;
    protected int currentId;

    protected abstract void onHandleIntent(Intent i);

    public IntentWorkerService(String threadName) {
        super();
        this.threadName = threadName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();

        // getLooper blocks until the new thread has prepared its looper, so the handler built next
        // is never given a null one.
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // quit drops any messages still queued, so pending intents are discarded when the service
        // is destroyed.
        looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        int wantedId = intent.getIntExtra("download_id", -1);

        // A skipped start is the newest, so the stopSelf of the message that does its work would
        // fail; its own stopSelf runs after that message, on a handler that hasMessages ignores.
        if (currentId == wantedId) {
            // the same message is being handled
            new Handler(looper).post(() -> stopSelf(startId));
        }
        else if (serviceHandler.hasMessages(wantedId)) {
            // already in queue
            new Handler(looper).post(() -> stopSelf(startId));
        }
        else {
            // new not-in-queue message
            Message msg = serviceHandler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            msg.what = wantedId;
            serviceHandler.sendMessage(msg);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT has the system resend the last intent after the process is
        // killed; START_NOT_STICKY does not restart the service.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }
}
