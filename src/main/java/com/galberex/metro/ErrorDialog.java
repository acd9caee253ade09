package com.galberex.metro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * Simple dialog showing a message as its title and a cancel button.
 */
public class ErrorDialog extends Dialog implements View.OnClickListener {
	Context context = null;
	String message = null;

	/**
	 * Initializes a new instance of the ErrorDialog class.
	 * 
	 * @param context
	 *            The current context.
	 * @param message
	 *            The message to display.
	 */
	public ErrorDialog(Context context, String message) {
		// The theme is fixed. The context must supply a LayoutInflater service, which onCreate
		// uses.
		super(context, R.style.ThemeAlertDialog);
		this.context = context;
		this.message = message;
	}

	/**
	 * Called when the dialog is created.
	 * 
	 * @param savedInstanceState
	 *            The old instance state parameter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The message appears as the dialog title, not in its body.
		this.setTitle(message);

		// Inflate and insert my layout into the view.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and not attached; setContentView below adds it.
		View qLayout = inflater.inflate(
				LayoutIds.dialog_err, null, false);

		// Setting up click listeners for error box.
		Button button = (Button) qLayout.findViewById(ViewIds.btnCancel);
		// The dialog layout must contain btnCancel, or findViewById returns null and this call
		// throws.
		button.setOnClickListener(this);

		this.setContentView(qLayout);
	}

	/**
	 * Handles actions when a button on this dialog is clicked.
	 * 
	 * @param v
	 *            The view being clicked.
	 */
	@Override
	public void onClick(View v) {
		// Handling the cancel click: only dismiss.
		if (ViewIds.btnCancel == v.getId()) {

			// Closing dialog.
			this.cancel();
		}
	}
}
