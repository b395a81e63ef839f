/*
 * Runs once per process before any activity starts. It readies the shared image loader and the
 * preference-backed config for every screen.
 */
package com.galsanix.iparent;

import android.app.Application;
import android.content.SharedPreferences;

import com.galsanix.iparent.util.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：图片加载器和配置只初始化一次，哪个界面先启动都能用
 */
public class IparentApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before any displayImage call from the list adapters, because they all use
		// this one global loader instance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// The config singleton gets both the private "config" preferences file and an editor on
		// that same file.
		AppConfig.getInstance().initConfig(sp, sp.edit());
	}
}
