/*
 * Gives subclasses a shared action-bar setup, Up navigation that closes the screen, and one
 * reusable blocking progress dialog. Screens call setupToolbar after setContentView so a layout
 * toolbar can be found, and pair each showProgress with hideProgress when their work ends.
 */
package com.renrira.ssms.base;

import android.app.ProgressDialog;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrira.ssms.R;

/**
 * Toolbar and progress dialog shared by the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set only when the layout has a toolbar view; it stays null otherwise.
     */
    protected Toolbar toolbar;

    private ProgressDialog progressDialog;

    public void setupToolbar(String title) {
        // Title only, no subtitle, with the Up arrow shown.
        setupToolbar(title, null, true);
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar when there is one, else the window's own.
     */
    public void setupToolbar(String title, String subtitle, boolean homeAsUp) {
        Toolbar layoutToolbar = findViewById(R.id.toolbar);
        if (layoutToolbar != null) {
            toolbar = layoutToolbar;
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress(String message) {
        // One dialog is made lazily and reused; it can't be cancelled, so only hideProgress closes
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showProgress(boolean show) {
        if (show) {
            showProgress("");
        } else {
            hideProgress();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was ever made or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
