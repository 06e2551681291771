/*
 * Asks for one required text value under a given title, optionally prefilled, and reports it
 * through ValueCallback on confirm. Confirming with an empty field shows a required-field error
 * and keeps the dialog open, while cancel dismisses without calling back.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

import app.util.StringUtils;

public class ValueInputDialog extends Dialog implements View.OnClickListener {
	private ValueCallback callback;
	private EditText valueField;
	private TextView errorText;

	public ValueInputDialog(final Context context, String title, String initialValue, final ValueCallback callback) {
		super(context, R.style.DialogTransTheme);
		this.callback = callback;
		setContentView(R.layout.dialog_add_value);
		findViewById(R.id.tvPositiveBtn).setOnClickListener(this);
		findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
		((TextView)findViewById(R.id.txtTitle)).setText(title);
		errorText = findViewById(R.id.txtError);
		errorText.setVisibility(View.GONE);
		valueField = findViewById(R.id.edtValue);
		// When prefilled, the cursor is placed after the last character so typing appends to the
		// value.
		if (!StringUtils.isNullOrEmpty(initialValue)) {
			valueField.setText(initialValue);
			valueField.setSelection(valueField.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvNegativeBtn:
				dismiss();
				break;
			case R.id.tvPositiveBtn:
				// A blank field blocks confirm: the error and focus go to the field and the dialog
				// stays open.
				if (StringUtils.isNullOrEmpty(valueField.getText().toString())) {
					valueField.setError(getContext().getString(R.string.e_required));
					valueField.requestFocus();
				} else {
					if (callback != null)
						callback.onValueConfirmed(valueField.getText().toString());
					dismiss();
				}
				break;
		}
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(getWindow().getAttributes());
		// Stretches the dialog across the screen width while the height follows its content.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Implemented by callers to receive the confirmed, non-empty text.
	 */
	public interface ValueCallback {
		void onValueConfirmed(String value);
	}
}
