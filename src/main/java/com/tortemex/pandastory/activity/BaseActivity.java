/*
 * Wraps each screen's layout in activity_base. setContentView(int) inflates the base binding and
 * the given layout into its container. Only this overload is wrapped, so setContentView(View)
 * leaves baseBinding null.
 */
package com.tortemex.pandastory.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.pandastory.databinding.ActivityBaseBinding;

/** Puts each screen's layout into activity_base's container, under its action bar area. */
public class BaseActivity extends AppCompatActivity {
    private ActivityBaseBinding baseBinding;

    @Override
    public void setContentView(int layoutResID) {
        baseBinding = ActivityBaseBinding.inflate(getLayoutInflater());
        getLayoutInflater().inflate(layoutResID, baseBinding.container, true);
        super.setContentView(baseBinding.getRoot());
    }

    protected void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // baseBinding is null until setContentView(int) has run, and then only the support action
        // bar is hidden.
        if (baseBinding != null) {
            baseBinding.actionBar.setVisibility(View.GONE);
        }
    }
}
