/*
 * Shows the About screen. It sets the title bar, wires the back button to BackListener, and fills
 * the text view with the app name and the installed versionName read from PackageManager.
 */
package com.beltetix.app.exercise.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import info.ishared.kyzz.R;

/**
 * 关于我们：应用名称及版本
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        findViewById(R.id.left_btn).setOnClickListener(new BackListener(this));
        // Stays empty if the package lookup fails, so the text then ends with "版本 " and no number
        // after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }
}
