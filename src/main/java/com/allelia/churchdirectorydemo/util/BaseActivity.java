package com.allelia.churchdirectorydemo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Subclasses provide their layout through getLayoutResource, which runs during onCreate before any
 * subclass code that follows super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        this.context = this;
    }

    /**
     * Each true call builds a new dialog and keeps only the newest reference, so a false call
     * dismisses only the most recent one. A false call before any true call does nothing.
     */
    protected void ShowDialog(boolean isShow) {
        if (isShow) {
            // createProgressDialog already shows the dialog, so show() on a dialog that is already
            // showing has no further effect.
            progressDialog = CommonUtil.createProgressDialog(this);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected abstract int getLayoutResource();
}
