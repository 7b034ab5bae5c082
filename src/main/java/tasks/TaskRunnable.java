package tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

/**
 * A job that sign-out runs on a thread of its own, so it does not wait on the network. Type 4
 * deletes this install's push (FCM) token, so no more pushes reach the signed-out user; a new
 * token is registered at the next sign-in.
 */
public final class TaskRunnable implements Runnable {
    public final int taskType;

    public TaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 4:
                FirebaseMessaging.getInstance().deleteToken();
                Logger2.debug("PushNotificationLogic", "FCM token deleted on logout");
                return;
        }
    }
}
