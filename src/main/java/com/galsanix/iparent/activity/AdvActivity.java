/*
 * Shows one advertisement image whose URL arrives as the "url" Intent extra. downloadImage picks a
 * source on a worker thread: either the cached file named after the URL's last path segment, or an
 * HTTP GET whose body is decoded and written to that file as PNG. Both paths post message 1 to
 * handler, which runs on the main thread, dismisses the progress dialog and shows the bitmap. A
 * tap on the back area closes the screen.
 */
package com.galsanix.iparent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsanix.iparent.R;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 点击广告后显示广告图片
 */
@SuppressLint("HandlerLeak")
public class AdvActivity extends Activity {

    private AdvActivity me;
    private ImageView iv_adv;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_activity);

        LinearLayout ll_adv_back = (LinearLayout) this
                .findViewById(R.id.ll_adv_back);
        ll_adv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        me = this;
        String url = this.getIntent().getStringExtra("url");
        Utils util = Utils.getInstance();
        dialog = util.getDialog(me);
        iv_adv = (ImageView) findViewById(R.id.iv_adv);

        // For this one hard-coded URL no download starts, so the dialog is not shown and the image
        // view stays empty.
        if (!"http://test.manage.example/Upload/WebManager/UpFile/SysAdImg/SysAdImg20150906180511826.jpg".equals(url)) {
            downloadImage(url);
        }

    }

    // 下载图片
    public void downloadImage(final String path) {
        dialog.show();
        // getFileName gives the last path segment, e.g. ".../UpFile/a.jpg" becomes "a.jpg", so
        // URLs ending in the same file name share one cache file.
        final File imageFile = new File(me.getCacheDir(), getFileName(path));
        if (imageFile != null && imageFile.exists()) {
            Logger.i("图片", "使用缓存。。。");
            new Thread() {

                @Override
                public void run() {
                    try {
                        // Decoding from the cache also runs on a worker thread, so file reading
                        // stays off the main thread.
                        FileInputStream inputStream = new FileInputStream(
                                imageFile);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            Logger.i("图片", "文件从服务器下载。。。");
            new Thread() {

                @Override
                public void run() {
                    try {
                        HttpGet httpRequest = new HttpGet(path);
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpResponse response = httpclient.execute(httpRequest);

                        HttpEntity entity = response.getEntity();
                        BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
                                entity);
                        InputStream is = bufferedHttpEntity.getContent();
                        // The entity was buffered first, so the stream stays readable after the
                        // connection manager is shut down.
                        httpclient.getConnectionManager().shutdown();
                        // 得到bitmap对象
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        String absolutePath = imageFile.getAbsolutePath();
                        // The cache file is written before the message is sent, so later requests
                        // for the same file name read from disk.
                        saveBitmap(bitmap, absolutePath, Bitmap.CompressFormat.PNG);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 下载失败：不留下半截的缓存文件，关掉进度框
                        imageFile.delete();
                        // An empty message carries a null obj, so handler dismisses the dialog and
                        // sets a null bitmap, which leaves the view blank.
                        handler.sendEmptyMessage(1);
                    }
                }
            }.start();
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's Looper and can touch views and the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    iv_adv.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保存方法
     */
    public void saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format)
            throws Exception {
        // Quality is 100, and the stream is closed in finally even if compress or flush throws.
        OutputStream output = new FileOutputStream(filePath);
        try {
            bitmap.compress(format, 100, output);
            output.flush();
        } finally {
            output.close();
        }
    }

    // 获取文件名。
    public String getFileName(String url) {
        // With no "/" the index is -1, so the whole string is returned.
        int index = url.lastIndexOf("/");
        return url.substring(index + 1);
    }

}
