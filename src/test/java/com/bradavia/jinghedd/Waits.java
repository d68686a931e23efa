/*
 * Shared Robolectric helpers: one MainAct controller kept statically, the stub server, and
 * main-looper pumping. Every action idles the looper afterwards, so posted work and server answers
 * run before the test reads views. until polls within a ten-second limit, and started, row and
 * dialogText read what the code under test opened or drew.
 */
package com.bradavia.jinghedd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.StubServer;

import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.main.MainAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test helpers: the backend stand-in, waiting for the server's answers, views and dialogs. */
public class Waits {
    /**
     * The last MainAct started; openMain ends it before starting another.
     */
    private static ActivityController<MainAct> main;

    /** Starts MainAct as the host would, ending the one opened before. */
    public static MainAct openMain() {
        closeMain();
        // setup runs the whole start-up lifecycle to a visible activity.
        main = Robolectric.buildActivity(MainAct.class).setup();
        return main.get();
    }

    /** Ends the open MainAct, so its pages leave EventBus. */
    public static void closeMain() {
        // Pending posts run first, so nothing queued for the old activity runs after it is
        // destroyed.
        idle();
        // Skipped when nothing was opened or the activity is already gone.
        if (main != null && !main.get().isDestroyed()) {
            main.get().finish();
            // The controller walks the activity through pause, stop and destroy, which finish
            // alone doesn't trigger here.
            main.pause().stop().destroy();
        }
    }

    public static void startServer() throws Exception {
        StubServer.start(Constant.getBaseUrl());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles before testing, so an answer already posted counts at once; a pass after
        // the deadline fails the assertion.
        for (long deadline = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
        }
    }

    public static void click(View view) {
        view.performClick();
        // Idles so the click's posted work runs before the caller looks.
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bundle of the screen activity opened last, of type. */
    public static Bundle started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails unless the started activity is of type. The bundle is the "bundle" extra
        // Tools.openActivity writes, and null when none was sent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("bundle");
    }

    /** The row at position as the adapter draws it now. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the position's view type, so a footer position returns the footer view; binding
        // needs the adapter attached to list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The message of the latest dialog, or null while none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts, and its message is read from the platform's
        // android.R.id.message view.
        return dialog instanceof AlertDialog && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : null;
    }

    public static void confirmDialog() {
        // Taps the positive button of the latest dialog, which must be an AlertDialog, then idles.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
