/*
 * Walks the user through a four-step address picker in which four LinearLayout panels act as
 * pages, and exactly one panel is visible at a time. The first three ListViews show the in-memory
 * sheng, shi and qu lists filled in onCreate. Picking a qu entry starts MyTsak, which maps the
 * name to a code, fetches the fourth list through WebServices on a background thread and then
 * fills mListView4. Picking a row there builds one space-separated string, sends it to
 * AddressActivity as the "addAddress" extra and closes this screen.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseActivity extends Activity implements
        View.OnClickListener {

    /**
     * Final address text, built in the mListView4 click handler and sent as the Intent extra.
     */
    private String addAddress;
    private AddressChooseActivity me;
    private ListView mListView1, mListView2, mListView3, mListView4;
    private TextView tv_sheng1, tv_sheng2, tv_shi2, tv_sheng3, tv_shi3,
            tv_qu3, tv_sheng, tv_shi, tv_qu, tv_qu2;
    /**
     * Result of the last MyTsak fetch; mListView4 positions index into it, so it must be the same
     * list the mListView4 adapter shows.
     */
    private List<String> list;
    private ArrayAdapter adapter;
    private LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3, mLinearLayout4;
    private AppConfig config;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.address_choose_activity);
        // Not cancelable, so the user cannot dismiss it while MyTsak is fetching; MyTsak shows it
        // in onPreExecute and dismisses it in onPostExecute.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        config = AppConfig.getInstance();

        // 对地址进行封装
        sheng.add("湖北");
        shi.add("武汉市");
        qu.add("江岸区");
        qu.add("江汉区");
        qu.add("硚口区");
        qu.add("汉阳区");
        qu.add("武昌区");
        qu.add("青山区");
        qu.add("洪山区");
        qu.add("东西湖区");
        qu.add("汉南区");
        qu.add("蔡甸区");
        qu.add("江夏区");
        qu.add("武汉市新洲区");
        qu.add("黄陂区");
        // Must be set before initView, which passes me as the click listener and as the adapter
        // context.
        me = this;
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.page_title_name_text)).setText("添加收货地址");
        LinearLayout page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
        // A tap on the title area reaches the page_title_area_linear case in onClick, which saves
        // a config value and closes the screen.
        page_title_area_linear.setOnClickListener(me);

        // Each panel has header TextViews; onClick uses them to jump back to an earlier panel.
        tv_sheng1 = (TextView) findViewById(R.id.my_set_adresschoose_textview_1);
        tv_sheng1.setOnClickListener(me);

        tv_sheng2 = (TextView) findViewById(R.id.my_set_adresschoose_textview_2);
        tv_shi2 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
        tv_sheng2.setOnClickListener(me);
        tv_shi2.setOnClickListener(me);

        tv_sheng3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
        tv_shi3 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
        tv_qu3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
        tv_sheng3.setOnClickListener(me);
        tv_shi3.setOnClickListener(me);
        tv_qu3.setOnClickListener(me);

        mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);

        // The picker always starts on panel 1 with the other three hidden.
        mLinearLayout1.setVisibility(View.VISIBLE);
        mLinearLayout2.setVisibility(View.GONE);
        mLinearLayout3.setVisibility(View.GONE);
        mLinearLayout4.setVisibility(View.GONE);

        // All three adapters share one item layout and one text view id inside it.
        shengAdapter = new ArrayAdapter(me, R.layout.my_set_addresschoose_listview_item,
                R.id.my_set_adresschoose_textview, sheng);
        shiAdapter = new ArrayAdapter(me, R.layout.my_set_addresschoose_listview_item,
                R.id.my_set_adresschoose_textview, shi);
        quAdapter = new ArrayAdapter(me, R.layout.my_set_addresschoose_listview_item,
                R.id.my_set_adresschoose_textview, qu);

        mListView1 = (ListView) findViewById(R.id.my_set_adresschoose_listview);
        mListView1.setAdapter(shengAdapter);
        mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
        mListView2.setAdapter(shiAdapter);
        mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        mListView3.setAdapter(quAdapter);
        // mListView4 gets no adapter here; MyTsak's onPostExecute sets one after the fetch.
        mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked position is not read, so any row advances to panel 2.
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
            }
        });

        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.VISIBLE);
                mLinearLayout4.setVisibility(View.GONE);
                // tv_qu2 is assigned only here, and the mListView3 handler writes into it. It
                // looks up the same view id as tv_qu3, so the chosen qu name shows in panel 4's
                // header and is read back when the address is built.
                tv_qu2 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
            }
        });

        mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.VISIBLE);
                // The name is taken straight from qu, e.g. position 4 gives the fifth qu entry,
                // which MyTsak then maps to its code.
                area = qu.get(position);
                tv_qu2.setText(area);
                // A new task is created on each click because an AsyncTask instance can be
                // executed only once.
                new MyTsak(area).execute();
            }
        });

        mListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The header texts are read at click time. tv_qu3 holds the qu name written
                // through tv_qu2, while tv_sheng3 and tv_shi3 are not written anywhere in this
                // class.
                String sheng = tv_sheng3.getText().toString();
                String shi = tv_shi3.getText().toString();
                String qu = tv_qu3.getText().toString();
                Logger.i("mListView4", "mListView4++");
                // Row 0 yields only the three header texts, e.g. "A B C". Any other row appends
                // list.get(position), giving "A B C D", so the text of row 0 is never appended.
                if (position == 0) {
                    addAddress = sheng + " " + shi + " " + qu;
                } else {
                    String street = list.get(position);
                    Logger.i("mListView4", street);
                    addAddress = sheng + " " + shi + " " + qu + " " + street;
                }
                Toast.makeText(me, "您选择的是" + addAddress, Toast.LENGTH_SHORT)
                        .show();
                // finish() after startActivity keeps the picker from staying under AddressActivity
                // in the back stack.
                Intent intent = new Intent(me,
                        AddressActivity.class);
                intent.putExtra("addAddress", addAddress);
                me.startActivity(intent);
                me.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case shows one panel and hides the other three. Taps on header texts of later
        // panels step back to panel 1, 2 or 3.
        switch (v.getId()) {
            case R.id.my_set_adresschoose_textview_1:
                mLinearLayout1.setVisibility(View.VISIBLE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_textview_2:
                mLinearLayout1.setVisibility(View.VISIBLE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_sheng_2:
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_textview_3:
                mLinearLayout1.setVisibility(View.VISIBLE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_sheng_3:
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_shi_3:
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.VISIBLE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.page_title_area_linear:
                // Closing through the title area stores "address" = "1" in AppConfig; leaving
                // through a mListView4 pick does not.
                config.saveConfig("address", "1");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * These fields are declared below onCreate but their initializers run when the object is
     * constructed, before onCreate adds to them.
     */
    private List<String> sheng = new ArrayList<String>();
    private List<String> shi = new ArrayList<String>();
    private List<String> qu = new ArrayList<String>();
    private String area;
    private ArrayAdapter shengAdapter, shiAdapter, quAdapter;

    private ProgressDialog dialog;

    /**
     * Shows the dialog, maps the district name to a code, fetches that code's list off the main
     * thread and then fills mListView4.
     */
    private class MyTsak extends AsyncTask<Void, Void, List<String>> {

        private String district;
        /**
         * Stays null if the district matches none of the names tested below.
         */
        private String code;

        public MyTsak(String district) {
            this.district = district;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            // The checks are independent ifs; each name matches at most one branch, and a name not
            // listed leaves code null for getAddress.
            Logger.i("city", district);
            if (district.equals("江岸区")) {
                code = "420102";
            }
            if (district.equals("江汉区")) {
                code = "420103";
            }
            if (district.equals("硚口区")) {
                code = "420104";
            }
            if (district.equals("汉阳区")) {
                code = "420105";
            }
            if (district.equals("武昌区")) {
                code = "420106";
            }
            if (district.equals("青山区")) {
                code = "420107";
            }
            if (district.equals("洪山区")) {
                code = "420111";
            }
            if (district.equals("东西湖区")) {
                code = "420112";
            }
            if (district.equals("汉南区")) {
                code = "420113";
            }
            if (district.equals("蔡甸区")) {
                code = "420114";
            }
            if (district.equals("江夏区")) {
                code = "420115";
            }
            if (district.equals("黄陂区")) {
                code = "420116";
            }
            if (district.equals("武汉市新洲区")) {
                code = "420117";
            }
            // Stored in the activity's list field as well as returned, because the mListView4
            // click handler reads rows from list.
            list = WebServices.getAddress(code);
            return list;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so it can set the adapter and dismiss the
            // dialog here.
            adapter = new ArrayAdapter(me, R.layout.my_set_addresschoose_listview_item,
                    R.id.my_set_adresschoose_textview, result);
            mListView4.setAdapter(adapter);
            dialog.dismiss();
        }

    }

}
