/*
 * Changes the status bar of a FragmentActivity's window: its colour, whether it is hidden, and
 * whether its icons are dark. setColor and setTextColor each replace the whole system UI
 * visibility value, so the later call's flags win.
 */
package com.pro.qianfuren.utils;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class StatusBar {

    private FragmentActivity activity;

    public StatusBar(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置 状态栏 背景颜色
     *
     * @param color 背景颜色Id
     */
    public void setColor(int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0 set color
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // getColor resolves a resource id, so color must be a colour resource id, not an ARGB
            // value.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(color));
        }
    }

    /**
     * 隐藏状态栏
     */
    public void hide() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0 hide
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置状态栏字体颜色 是否为深色
     *
     * @param isDarkText true  字体为深色
     *                   false 字体为浅色
     */
    public void setTextColor(boolean isDarkText) {

        View decorView = activity.getWindow().getDecorView();
        if (isDarkText) {
            // The light-status-bar flag asks for dark icons and text, and is honoured from API 23.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
