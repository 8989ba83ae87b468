/*
 * Static helpers that set or clear FLAG_SECURE on an activity's window. Each change is posted to
 * the UI thread, so callers may use them from any thread, and a null activity is ignored.
 */
package com.syvazo;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口安全工具类
 * 用于控制Android窗口的FLAG_SECURE标志，防止在后台截屏/预览
 */
public class WindowSecurity {

    /**
     * 启用窗口安全标志
     * 这会阻止截屏、屏幕录制以及在最近应用中显示应用预览
     *
     * @param activity 要设置安全标志的Activity
     */
    public static void enableSecureFlag(final Activity activity) {
        if (activity != null) {
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing the flag as both the value and the mask sets only that bit and
                    // leaves the window's other flags as they were.
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                    );
                }
            });
        }
    }

    /**
     * 禁用窗口安全标志
     * 允许正常的截屏和预览功能
     *
     * @param activity 要取消安全标志的Activity
     */
    public static void disableSecureFlag(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
    }
}
