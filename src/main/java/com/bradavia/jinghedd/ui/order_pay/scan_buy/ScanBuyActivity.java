/*
 * Calls super.onCreate, which an AppCompatActivity needs first, then sets its title. It sets no
 * content view and starts no camera.
 */
package com.bradavia.jinghedd.ui.order_pay.scan_buy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Scan buy. Scanning itself is the device's camera work, outside this code: the screen only
 * opens, titled.
 */
public class ScanBuyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫码购买");
    }
}
