package com.allelia.churchdirectorydemo;

import android.content.Intent;
import android.os.Bundle;

import com.allelia.churchdirectorydemo.service.AutoUpdate;
import com.allelia.churchdirectorydemo.util.BaseActivity;

/**
 * The launcher: shows the app and starts the sync of the parish data.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, AutoUpdate.class));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }
}
