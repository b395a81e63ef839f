/*
 * Shows the first Spokesperson returned by WebServices.getSpokes: its image, its date and its
 * periodical text. getImgTask fetches the list off the main thread, stores it in spokesList and,
 * on completion, loads the image through Universal Image Loader. Until that list arrives
 * non-empty, tapping the image does nothing; after that the tap opens MienActivity with the first
 * entry's id. The two buttons open MienShowActivity and ParentApply.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsanix.iparent.R;
import com.galsanix.iparent.info.Spokesperson;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.Utils;

import java.util.ArrayList;

public class BeautifulParentActivity extends Activity implements View.OnClickListener {

    private BeautifulParentActivity me;
    private ImageView iv_parent_vp;
    private TextView tv_parent_date, tv_parent_show;
    private ArrayList<Spokesperson> spokesList;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.beautifull_parent_activity);
        me = this;
        Utils util = Utils.getInstance();
        dialog = util.getDialog(me);
        LinearLayout ll_parent_back = (LinearLayout) this
                .findViewById(R.id.ll_parent_back);
        ll_parent_back.setOnClickListener(me);
        Button btn_parent_mine = (Button) findViewById(R.id.btn_parent_mine);
        btn_parent_mine.setOnClickListener(me);
        Button btn_parent_apply = (Button) findViewById(R.id.btn_parent_apply);
        btn_parent_apply.setOnClickListener(me);

        iv_parent_vp = (ImageView) findViewById(R.id.iv_parent_vp);
        iv_parent_vp.setOnClickListener(me);
        tv_parent_show = (TextView) findViewById(R.id.tv_parent_show);
        tv_parent_date = (TextView) findViewById(R.id.tv_parent_date);
        // The fetch starts at creation, and the dialog shown in onPreExecute covers the wait.
        new getImgTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent_back:
                finish();
                break;
            case R.id.btn_parent_mine:
                me.startActivity(new Intent(me, MienShowActivity.class));
                break;
            case R.id.iv_parent_vp:
                // Guards against a tap made before the task finishes, or after it returned null or
                // an empty list.
                if (spokesList == null || spokesList.isEmpty()) break;
                Intent intent = new Intent(me, MienActivity.class);
                intent.putExtra("ID", spokesList.get(0).id);
                me.startActivity(intent);
                break;
            case R.id.btn_parent_apply:
                me.startActivity(new Intent(me, ParentApply.class));
                break;
            default:
                break;
        }

    }

    private class getImgTask extends
            AsyncTask<Void, Void, ArrayList<Spokesperson>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();

        }

        @Override
        protected ArrayList<Spokesperson> doInBackground(Void... params) {
            // Also stored in the field, so onClick can read the first entry later.
            spokesList = WebServices.getSpokes();
            return spokesList;
        }

        @Override
        protected void onPostExecute(ArrayList<Spokesperson> result) {
            super.onPostExecute(result);
            // Dismissed before the early return, so the dialog closes even when there is nothing
            // to show.
            dialog.dismiss();
            if (result == null || result.isEmpty()) return;
            // 显示图片的配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // spokesList and result are the same list here, because doInBackground returned the
            // field it had just assigned.
            ImageLoader.getInstance().displayImage(spokesList.get(0).url,
                    iv_parent_vp, options);
            tv_parent_date.setText(result.get(0).date);
            tv_parent_show.setText(result.get(0).periodical);
        }

    }
}
