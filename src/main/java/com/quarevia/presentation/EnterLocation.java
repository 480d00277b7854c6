/*
 * Dialog with no title bar that collects a location as free text and returns it under "location"
 * with RESULT_OK when the save button is pressed. If the text is empty, nothing happens. The
 * editor listener only hides the soft keyboard when Done is pressed.
 */
package com.quarevia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevia.R;

public class EnterLocation extends Activity implements View.OnClickListener,TextView.OnEditorActionListener {

	private Button mSave;

	private EditText mLocationText;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_as_dialog_enter_location);
		setControls();
		setOnClickListeners();
	}

	private void setControls() {
		mLocationText=(EditText) findViewById(R.id.edt_location);
		mSave=(Button) findViewById(R.id.btn_save_location);
		
	}
	
	private void setOnClickListeners() {
		mLocationText.setOnClickListener(this);
		mLocationText.setOnEditorActionListener(this);
		mSave.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		final Intent returnIntent=new Intent();
		switch (v.getId()) {
		case R.id.btn_save_location:
			// Empty input sets no result and keeps the dialog open, so the user must type
			// something or leave another way.
			if(mLocationText.getText().toString().length()>0){
				returnIntent.putExtra("location", mLocationText.getText().toString());
				setResult(RESULT_OK,returnIntent); 
				finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mLocationText.getWindowToken(), 0);
		}
		// Returning false lets the default IME handling still run after the keyboard has been
		// hidden.
		return false;
	}

}
