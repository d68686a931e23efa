/*
 * Shows short toasts through App.instance, so no Activity is needed. showTopToast pins the toast
 * to the top, yOffset pixels down.
 */
package com.bradavia.jinghedd.utils.view;

import android.view.Gravity;
import android.widget.Toast;

import com.bradavia.jinghedd.App;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTopToast(String msg, int yOffset) {
        Toast toast = Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, yOffset);
        toast.show();
    }
}
