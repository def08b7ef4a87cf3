/*
 * Shows short toasts from anywhere, using the application context held by CommonModule. The show
 * methods build a toast through one of the private create methods and display it. String toasts
 * use MyQianFuRenToast when the current app name is "app_qian_fu_ren" and MyToast otherwise. On
 * API level N_MR1, each created toast goes through hookToast. That method reaches by reflection
 * into the platform Toast's internal mTN object and wraps its mHandler in ToastHandlerProxy, so
 * exceptions thrown while that handler processes toast messages are swallowed.
 */
package com.pro.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pro.common.CommonModule;
import com.pro.common.widget.MyQianFuRenToast;
import com.pro.common.widget.MyToast;

import java.lang.reflect.Field;

public final class XYToastUtil {

    public static void show(String content) {
        if (CommonModule.getCurAppName() == "app_qian_fu_ren") {
            ((MyQianFuRenToast) createQianfurenStringToast(CommonModule.getApp(), content, Toast.LENGTH_SHORT)).setGravity().show();
        } else {
            ((MyToast) createStringToast(CommonModule.getApp(), content, Toast.LENGTH_SHORT)).setGravity().show();
        }
    }

    public static void showDebug(String content) {
        // Shown only when CommonModule.isDebug() is true; otherwise the call does nothing.
        if (CommonModule.isDebug()) {
            if (CommonModule.getCurAppName() == "app_qian_fu_ren") {
                ((MyQianFuRenToast) createQianfurenStringToast(CommonModule.getApp(), content, Toast.LENGTH_SHORT)).setGravity().show();
            } else {
                ((MyToast) createStringToast(CommonModule.getApp(), content, Toast.LENGTH_SHORT)).setGravity().show();
            }
        }
    }

    /**
     * Resource-text toasts always use MyToast, whatever the current app name.
     */
    public static void show(final int res) {
        ((MyToast) createResToast(CommonModule.getApp(), res, Toast.LENGTH_SHORT)).setGravity().show();
    }

    public static void show(final String content, int res, int duration) {
        // An empty content string suppresses the toast; otherwise the text of resource res is
        // shown.
        if (TextCheckUtil.isEmpty(content)) {
            return;
        }
        ((MyToast) createResToast(CommonModule.getApp(), res, Toast.LENGTH_SHORT)).setGravity().show();
    }

    /**
     * The builder calls return the toast itself, so the chain yields the configured MyToast that
     * is hooked and returned.
     */
    private static Toast createStringToast(Context context, String content, int duration) {
        MyToast toast = new MyToast(context)
                .setContent(content)
                .setDur(duration)
                .setGravity();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {//android 7.1 Toast bug
            hookToast(toast);
        }
        return toast;
    }

    private static Toast createQianfurenStringToast(Context context, String content, int duration) {
        MyQianFuRenToast toast = new MyQianFuRenToast(context)
                .setContent(content)
                .setDur(duration)
                .setGravity();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {//android 7.1 Toast bug
            hookToast(toast);
        }
        return toast;
    }

    private static Toast createResToast(Context context, int res, int duration) {
        MyToast toast = new MyToast(context)
                .setTextRes(res)
                .setDur(duration)
                .setGravity();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) { //android 7.1 Toast bug
            hookToast(toast);
        }
        return toast;
    }

    /**
     * Reads Toast's private mTN field, then that object's own mHandler field, and swaps the
     * handler for a proxy that delegates to the original. Any reflection failure, such as a field
     * that does not exist, is ignored, and the toast is left unhooked.
     */
    private static void hookToast(Toast toast) {
        try {
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object obj = field.get(toast);
            field = field.getType().getDeclaredField("mHandler");
            field.setAccessible(true);
            Handler handler = (Handler) field.get(obj);
            field.set(obj, new ToastHandlerProxy(handler));
        } catch (Exception e) {
        }
    }

    /**
     * Forwards every message to the wrapped handler and discards any exception it throws, so a
     * failing toast update does not escape message dispatch.
     */
    static class ToastHandlerProxy extends Handler {
        private Handler mHandler;

        public ToastHandlerProxy(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                mHandler.handleMessage(msg);
            } catch (Exception e) {
            }
        }
    }
}
