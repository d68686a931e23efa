/*
 * Opens a screen with no content view, only the title set after super.onCreate; it reads no extras
 * and makes no requests.
 */
package com.bradavia.jinghedd.ui.order_pay.collectbills;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Collecting bills for a promotion, work outside this code: the screen only opens, titled.
 */
public class Act_CollectBills extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("去凑单");
    }
}
