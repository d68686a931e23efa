package com.bradavia.jinghedd.utils.view;

import android.widget.Toast;

import com.bradavia.jinghedd.App;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
