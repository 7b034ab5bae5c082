/*
 * Shows toasts through the application context from AppContext, so callers need no Context of
 * their own. The int overload resolves a string resource first, and both showToast overloads go
 * through showLongToast. All three ToastHolder fields refer to one instance bound to the main
 * looper.
 */
package com.honeywell.granite.framework.presentation.utils;

import android.os.Looper;
import android.widget.Toast;

import app.context.AppContext;
import toast.ToastHolder;

public abstract class ToastUtils {
    public static final ToastHolder mainHandler = new ToastHolder(Looper.getMainLooper(), 5);
    public static final ToastHolder holder = mainHandler;
    public static final ToastHolder toastHolder = mainHandler;

    public static void showToast(int messageId) {
        showLongToast(AppContext.INSTANCE.getContext().getString(messageId));
    }

    public static void showToast(String message) {
        showLongToast(message);
    }

    public static void showLongToast(final String message) {
        Toast.makeText(AppContext.INSTANCE.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(final String message) {
        Toast.makeText(AppContext.INSTANCE.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
