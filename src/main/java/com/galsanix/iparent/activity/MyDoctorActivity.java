package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Opens a separate app through its custom URI scheme. If that app is not installed, this screen
 * offers to download and install it.
 */
public class MyDoctorActivity extends Activity {
	
    private MyDoctorActivity me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydoctor_layout);
		me = this;
		((TextView) findViewById(R.id.page_title_name_text)).setText("智能医生");

		TextView btn_doctor_login = (TextView) findViewById(R.id.btn_doctor_login);
		btn_doctor_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target app must register a handler for this scheme, or startActivity finds
				// no activity to open it.
				String urlstr = "com.galsanix.wealthdoctor://login?username=";
				//判断应用程序
				boolean avilible = isAvilible(me, "com.galsanix.wealthdoctor");
				if (avilible) {
					Logger.i("----", "===");
					start(urlstr);
				} else {
					//没有这个应用 显示alertDialog提示更新
					showUpdateDialog();
				}
			}
		});
		
		LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
		page_title_doorto_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

    
    private void start(String url) {  
    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
    	i.setData(Uri.parse(url));
		startActivity(i);
    }

    
    /**
     * Exact package-name match against all installed packages. A null list counts as not
     * installed.
     */
    private boolean isAvilible(Context context, String packageName) {
    	final PackageManager packageManager = context.getPackageManager();
    	//获取手机安装的所有应用程序
    	List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
    	List<String> pName = new ArrayList<String>();
    	if (pinfo != null) {
    		for (int i = 0; i < pinfo.size(); i++) {
    			String pn = pinfo.get(i).packageName;
    			pName.add(pn);
    		}
    	}
    	//判断手机是否有这个应用程序
    	return pName.contains(packageName);
    }
    
    /*
     * 提示安装智能医生
     * */
    private void showUpdateDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(MyDoctorActivity.this);
		builder.setTitle("您还没有安装智能医生");
		builder.setMessage("您还没有安装智能医生，是否下载安装？");
		//当点确定按钮时从服务器上下载Apk并在本地安装
		builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//从服务器上下载apk
				FinalHttp finalHttp = new FinalHttp();
				// Downloads only when external storage is mounted. Otherwise a toast is shown and
				// the screen closes.
				boolean sdCardExist = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);
				final File file = new File(Environment.getExternalStorageDirectory(),
						"SmartDoctor.apk");//保存文件的路径和名称
				if(sdCardExist){
					// The base URL comes from the system property iparent.download, with a
					// built-in fallback, and the APK path is appended to it.
					finalHttp.download(System.getProperty("iparent.download", "http://203.0.113.10:90") + "/pluging/ZnysApp/update/android/SmartDoctor.apk", file.getAbsolutePath(), new AjaxCallBack<File>(){
						//进度条
						private  ProgressDialog pd;  
						boolean firstProgress=true;
						@Override  
						public void onLoading(long count,long current)  
						{  
						     super.onLoading(count, current);  
						       // Percent of bytes received, e.g. 512 of 2048 gives 25. The dialog
						       // is created on the first callback, and at 100 it is dismissed
						       // instead of updated.
						       int progress=((int)(current*100/count));  
						       if(firstProgress)  
						       {   pd = new ProgressDialog(me);  
						          pd.setTitle("智能医生");  
						          pd.setMessage("正在下载");  
						          pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
						          pd.setMax(100);  
						          firstProgress=false;  
						          pd.show();
						       }  
						       if(progress!=100)  
						       pd.setProgress(progress);  
						       else  
						     pd.dismiss();  
						}  
						//下载失败 关掉进度条并提示
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// pd is still null if the failure happens before any progress
							// callback.
							if (pd != null) pd.dismiss();
							Toast.makeText(me, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
						//下载完成 打开本地应用程序提示安装该应用
						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
							pd.dismiss();	
							// Installs from the path given to download, not from the callback's
							// File argument.
							installApk(file);
						}
					});
				}else{
					Toast.makeText(getApplicationContext(), "sdcard不可用。。。", Toast.LENGTH_SHORT).show();	
					finish();
				}
			}
		});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining closes the whole screen, not just the dialog.
				finish();//退出
			}
		});
		builder.show();
	}
    
    
    /*
     * 提醒用户安装本地apk
     * @param t
     * */
    private void installApk(File t) {
        Intent intent = new Intent();  
        //执行动作  
        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);  
        //执行的数据类型  
        intent.addCategory(Intent.CATEGORY_DEFAULT);  
        // A file URI with the APK MIME type hands the downloaded package to the system installer.
        Uri uri = Uri.fromFile(t);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");  
        startActivity(intent);  
	}
}
