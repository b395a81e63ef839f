/*
 * A dialog that shows a title and a message given to its constructor and closes when either of its
 * two text buttons is tapped. The four-argument constructor supplies the text, while the
 * one-argument one leaves both fields null.
 */
package com.galsanix.iparent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galsanix.iparent.R;

public class SendOrderDialog extends Dialog implements View.OnClickListener {

	Context context;
	String messagebody;
	String type;

	public SendOrderDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SendOrderDialog(Context context, int theme, String messagebody, String type) {
		super(context, theme);
		this.context = context;
		this.messagebody = messagebody;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_order_dialog);

		// The fields are copied into the views only here, when the dialog builds its layout.
		TextView tv_dialog_message = (TextView) findViewById(R.id.tv_dialog_message);
		tv_dialog_message.setText(messagebody);
		TextView tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText(type);
		TextView tv_dialog_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);
		TextView tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Confirm and cancel both just dismiss, so nothing in this class tells the caller which
		// one was chosen.
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			dismiss();
			break;
		case R.id.tv_dialog_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
