// Stand-in for the camera scanner (no camera here): a plain screen whose text field takes the code
// the camera would have read; its button returns it as the scanner does (result code 1, extra "result").
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	public EditText codeField;
	public Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		codeField = new EditText(this);
		codeField.setHint("快递单号");
		doneButton = new Button(this);
		doneButton.setText("确定");
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("result", codeField.getText().toString());
				setResult(1, result);
				finish();
			}
		});
		root.addView(codeField);
		root.addView(doneButton);
		setContentView(root);
	}
}
