package com.pro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class JavaUtils {

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showSoftInputFromWindow(Context context, EditText editText) {
        // Null arguments do nothing.
        if (context == null || editText == null) {
            return;
        }
        // The field must accept focus, including in touch mode, before requestFocus can take it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Only an activity has a window that can be asked for a visible keyboard. Other contexts
        // rely on showSoftInput alone.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Vibrates once with the given off/on pattern in milliseconds.
     */
    public static void vibratorForLollipop(Context context, long[] pattern) {
        if (context == null || pattern == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index -1 plays the pattern once. O and later need a VibrationEffect.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }
}
