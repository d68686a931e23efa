/*
 * Wraps an AlertDialog that the constructor builds; showDialog only shows it.
 */
package com.bradavia.jinghedd.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message dialog of a type. With one button, closing it tells the listener (the context, when
 * it is one) its type; with two, only the confirm button does.
 */
public class Dialog_Custom {
    private final AlertDialog dialog;

    public interface ICustomDialog {
        void onDismiss(int type);
    }

    public Dialog_Custom(Context context, String msg, String button, final int type) {
        // A context that does not implement ICustomDialog gets a dialog that only closes.
        final ICustomDialog listener = context instanceof ICustomDialog ? (ICustomDialog) context : null;
        dialog = new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(button, null).create();
        // Fires on every way of closing, whether the button, the back key or a touch outside, so
        // each of them reports the type.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(type);
                }
            }
        });
    }

    /**
     * Unlike the first constructor, this one takes the listener as an argument instead of from the
     * context.
     */
    public Dialog_Custom(Activity activity, final ICustomDialog listener, String msg, String left, String right, final int type) {
        dialog = new AlertDialog.Builder(activity).setMessage(msg).setNegativeButton(left, null)
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDismiss(type);
                    }
                }).create();
    }

    public void showDialog() {
        dialog.show();
    }
}
