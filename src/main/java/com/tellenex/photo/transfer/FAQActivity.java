/*
 * Shows the FAQ layout under a toolbar titled with the faq string, whose cancel-icon navigation
 * button is handled by FaqCloseListener, and passes the activity to b.b in onResume and to b.a in
 * onPause.
 */
package com.tellenex.photo.transfer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.a.a.b;

public class FAQActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);

        Toolbar toolbar = (Toolbar) findViewById(R.id.menu_toolbar);
        toolbar.setTitle(R.string.faq);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.navigation_cancel);

        toolbar.setNavigationOnClickListener(new FaqCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
    }
}
