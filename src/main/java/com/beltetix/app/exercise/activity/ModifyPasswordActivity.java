package com.beltetix.app.exercise.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import info.ishared.kyzz.R;

/**
 * Password change form; validation and submission are handled in ModifyPasswordSubmitListener with
 * the old, new and repeated-new fields.
 */
public class ModifyPasswordActivity extends AppCompatActivity   {
	static AppCompatActivity currentActivity;

	private TextView titleView ;

	private ImageView backButton ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modifypassword);
		// Static reference so listeners and other code can reach this screen; it is overwritten
		// each time the activity is created.
		currentActivity=this;

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("密码修改");

		backButton = (ImageView) findViewById(R.id.left_btn);
		backButton.setOnClickListener(new ModifyPasswordBackListener(this));
		Button submitButton=(Button)findViewById(R.id.button);
		EditText oldpassword_et=(EditText)findViewById(R.id.old_password_editText);
		EditText password_et=(EditText)findViewById(R.id.password_editText);
		EditText password2_et=(EditText)findViewById(R.id.password2_editText);

		submitButton.setOnClickListener(new ModifyPasswordSubmitListener(this,oldpassword_et,password_et,password2_et));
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
}
