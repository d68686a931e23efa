/*
 * Holds one shared Gson for all JSON reading and starts activities. An optional Bundle goes under
 * the "bundle" extra, which WXPayEntryActivity and Waits.started read by that key.
 */
package com.bradavia.jinghedd.utils.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

public class Tools {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Opens cls; a bundle travels in the Intent extra "bundle".
     */
    public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // Without a bundle the Intent carries no extra, so getBundleExtra("bundle") on the other
        // side returns null.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
    }
}
