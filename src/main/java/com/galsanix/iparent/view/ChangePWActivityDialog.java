/*
 * Lets the current user change their password. onClick checks that the old password is filled in
 * and that the two new-password fields are non-empty and equal. It then runs MyTask, built on the
 * afinal library's AsyncTask. MyTask shows the progress dialog, sends uid and the old and new
 * passwords to WebServices.ChangePwd, and maps the returned code to a toast.
 */
package com.galsanix.iparent.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Utils;

import net.tsz.afinal.core.AsyncTask;

public class ChangePWActivityDialog extends Activity implements OnClickListener {
	private ProgressDialog dialog;
	private ChangePWActivityDialog me;
	private EditText et_pwd_older;
	private EditText et_pwd_new;
	private EditText et_pwd_new1;
	private TextView tv_pwd_confirm;
	private TextView tv_pwd_cancel;
	private AppConfig config;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_dialog);
		me = this;
		config = AppConfig.getInstance();
		uid = config.getuid();
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		et_pwd_older = (EditText)findViewById(R.id.et_pwd_older);
		et_pwd_new = (EditText)findViewById(R.id.et_pwd_new);
		et_pwd_new1 = (EditText)findViewById(R.id.et_pwd_new1);
		tv_pwd_confirm = (TextView)findViewById(R.id.tv_pwd_confirm);
		tv_pwd_confirm.setOnClickListener(me);
		tv_pwd_cancel = (TextView)findViewById(R.id.tv_pwd_cancel);
		tv_pwd_cancel.setOnClickListener(me);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pwd_confirm:
			String older = et_pwd_older.getText().toString();
			String pwd = et_pwd_new.getText().toString();
			String pwd1 = et_pwd_new1.getText().toString();
			// Checks run in order: an empty old password is reported first, then empty new fields,
			// then a mismatch. The request is sent only when all pass.
			if(older == null || older.isEmpty()){
				Toast.makeText(me, "原密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (pwd!=null && pwd1!=null && !pwd.isEmpty() && !pwd1.isEmpty()) {
				if (pwd.equals(pwd1)) {
					new MyTask().execute();
				}else{
					Toast.makeText(me, "两次输入的新密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(me, "新密码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_pwd_cancel:
			finish();
			break;
		}
	}
	private class MyTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... arg0) {
			// The fields are read again here rather than passed in from onClick, so the values
			// sent are whatever the fields hold when the task runs.
			String pwdo = et_pwd_older.getText().toString();
			String pwdn = et_pwd_new.getText().toString();
			return WebServices.ChangePwd(uid, pwdo, pwdn);
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 1 means the password changed and closes the dialog. 2 means the old password was
			// wrong and keeps the dialog open for a retry. Any other code closes it with a failure
			// toast. No setResult call is made on any path.
			if (result == 1) {
				Toast.makeText(me, "密码修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}else if (result == 2) {
				Toast.makeText(me, "输入的原密码有误，请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(me, "修改密码失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
