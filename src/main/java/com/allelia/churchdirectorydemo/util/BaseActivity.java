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
     * Each true call dismisses the dialog shown before and builds a new one, so a false call
     * dismisses the one dialog on screen. A false call before any true call does nothing.
     */
    protected void ShowDialog(boolean isShow) {
        if (isShow) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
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
