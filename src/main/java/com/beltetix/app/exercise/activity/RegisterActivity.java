package com.beltetix.app.exercise.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DeviceUtil;

import info.ishared.kyzz.R;

/**
 * Registration screen; stores the device id like LoginActivity and hands the three fields to
 * RegisterSubmitListener.
 */
public class RegisterActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static AppCompatActivity currentActivity;
    String uuid = "0";

    private TextView titleView ;

    private ImageView backButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Static reference, replaced on each creation.
        currentActivity=this;

        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("注册");

        backButton = (ImageView) findViewById(R.id.left_btn);
        backButton.setOnClickListener(new RegisterBackListener(this));
        // Without the permission the id is stored only after it is granted; a denial keeps "0" in
        // uuid.
        int permissioncheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        //先判断有没有权限
        if (permissioncheck != PackageManager.PERMISSION_GRANTED)
        {
            //请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        else {
            uuid=DeviceUtil.getDeviceId(currentActivity);
            SharedPreferences UUIDSettings = getSharedPreferences("user", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = UUIDSettings.edit();
            editor.putString("com.beltetix.app.exercise.activity.uuid",DeviceUtil.getDeviceId(currentActivity));
            editor.commit();
        }
        Button submitButton=(Button)findViewById(R.id.button);
        EditText mobile_et=(EditText)findViewById(R.id.mobile_editText);
        EditText password_et=(EditText)findViewById(R.id.password_editText);
        EditText password2_et=(EditText)findViewById(R.id.password2_editText);

        submitButton.setOnClickListener(new RegisterSubmitListener(this,mobile_et,password_et,password2_et));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        //通过requestCode来识别是否同一个请求
        if (requestCode == 1 &&grantResults.length > 0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            uuid=DeviceUtil.getDeviceId(currentActivity);
            SharedPreferences UUIDSettings = getSharedPreferences("user", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = UUIDSettings.edit();
            editor.putString("com.beltetix.app.exercise.activity.uuid",DeviceUtil.getDeviceId(currentActivity));
            editor.commit();
        }
    }
}
