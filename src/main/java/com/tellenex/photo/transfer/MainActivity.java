/*
 * On each creation, reads four flags from the setting.prf preferences into static AppUtil fields,
 * so later screens see the saved state. It then maps the three buttons and the options menu to
 * activities or to a PurchaseManager. Nothing here writes those preferences back.
 */
package com.tellenex.photo.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.PurchaseManager;

/**
 * Launcher screen. Loads the flags saved in setting.prf, then leads to sending to a computer or a
 * phone, receiving, the FAQ and the purchases.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SharedPreferences preferences = getSharedPreferences("setting.prf", Context.MODE_PRIVATE);
        // Missing keys default to false for the two purchases and to true for the two first-search
        // flags. A fresh install therefore counts as unpaid, with both first searches still ahead.
        AppUtil.removeAdsPurchased = preferences.getBoolean("remove_ads", false);
        AppUtil.transferPurchased = preferences.getBoolean("buy_transfer", false);
        AppUtil.firstComputerSearch = preferences.getBoolean("first_computer", true);
        AppUtil.firstMobileSearch = preferences.getBoolean("first_mobile", true);
        findViewById(R.id.btn_send_computer).setOnClickListener(this);
        findViewById(R.id.btn_send_mobile).setOnClickListener(this);
        findViewById(R.id.btn_receive).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in onCreate get this listener, so no shown view
        // reaches the default case.
        switch (v.getId()) {
            case R.id.btn_send_computer:
                startActivity(new Intent(this, SeleteComputerActivity.class));
                break;
            case R.id.btn_send_mobile:
                startActivity(new Intent(this, SeleteMobileActivity.class));
                break;
            case R.id.btn_receive:
                startActivity(new Intent(this, ReceiveFileActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_faq:
                startActivity(new Intent(this, FAQActivity.class));
                return true;
            case R.id.action_remove_ads:
                // Both purchase items build a new PurchaseManager for the same remove_ads product:
                // one starts a purchase, the other restores earlier ones.
                new PurchaseManager(this, "remove_ads").startPurchase(this);
                return true;
            case R.id.action_restore:
                new PurchaseManager(this, "remove_ads").restorePurchases(this);
                return true;
            default:
                // Items not handled here are left to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
