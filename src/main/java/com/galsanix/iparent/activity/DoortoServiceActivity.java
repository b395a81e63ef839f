/*
 * Runs the form for booking a home-service order for the service item passed in the launching
 * intent under "item". onCreate starts MyItemTask, which loads that item's service types from
 * WebServices; its onPostExecute fills up to six type tiles and clicks the first one, so that
 * initRl sets typeModel and fills the duration and price slots. The user then picks a tile, a
 * duration slot, a time through the date picker and an address through ServiceAddressActivity, and
 * edits the contact name and phone. The submit case in onClick checks these inputs, copies them
 * into the shared OrderItem, and runs MyTask to send it. A non-zero server result opens
 * OrderPayActivity with the returned number. The screen state lives in shared fields that these
 * handlers read and write: order, typeModel, selectedSlot, pickedTime and pickedAddress.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.info.OrderTypeModel;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.ShowLog;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.CopyOfDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles every clickable view on the screen, including tiles, slots, rows and the submit button,
 * in a single onClick that switches on the view id. Each listener is registered with this object,
 * either as me or as this.
 */
public class DoortoServiceActivity extends Activity implements View.OnClickListener {
    private EditText tv_doorto_con_phone, et_remark;
    private TextView tv_servercontent;
    private EditText tv_doorto_contacts, et_tuijian;
    private TextView page_title_name_text;
    /**
     * Labels on the six type tiles. tv_typeN shows the type text of orderTypeList entry N-1 once
     * MyItemTask finishes.
     */
    private TextView tv_type1, tv_type2, tv_type3, tv_type4, tv_type5, tv_type6;// 服务name
    /**
     * The six type tiles. Tapping tile N selects orderTypeList index N-1 and highlights that tile
     * by swapping its background drawable.
     */
    private RelativeLayout rl_type1, rl_type2, rl_type3, rl_type4, rl_type5, rl_type6;// 服务项目
    /**
     * Duration labels of the four slots. initRl fills them from typeModel.duration1 through
     * duration4.
     */
    private TextView doorto_send_time1, doorto_send_time2, doorto_send_time3,
            doorto_send_time4;// 服务时间
    /**
     * Price labels of the four slots. initRl fills them from typeModel.price1 through price4, in
     * step with the duration labels.
     */
    private TextView doorto_send_price1, doorto_send_price2, doorto_send_price3,
            doorto_send_price4;// 服务费
    // 服务时间布局
    private RelativeLayout doorto_service_time_relative;

    // 服务时间
    private TextView doorto_time_txt;

    // 服务地址
    private RelativeLayout doorto_service_address;
    /**
     * Holds the chosen address text. The readiness checks and the submit validation read it, and
     * submit copies it into order.location.
     */
    private TextView doorto_address_txt;
    /**
     * Prompt row shown by onResume when no address is available and hidden once doorto_address_txt
     * has been given one.
     */
    private TextView tv_order_address;

    // 联系人,电话
    private RelativeLayout rl_doorto_contacts, rl_doorto_phone;

    // 发送
    private Button doorto_send_layout;

    // 服务时长
    private RelativeLayout doorto_send1, doorto_send2, doorto_send3,
            doorto_send4;
    private int selectedSlot;
    //性别
    private RelativeLayout rl_condition;
    /**
     * Writes its choice straight into order.condition when checked. The row that holds it is
     * visible only when the selected type's condition is "Y".
     */
    private RadioGroup rg_doorto_gender;
    private LinearLayout ll_order_tuijian;
    /**
     * Service item name from the intent. It selects which types MyItemTask requests, controls
     * which rows initView shows, picks the submit branch for "智能医生", and is copied into
     * order.item.
     */
    private String item;
    /**
     * Alias for this, so that inner and anonymous classes can use the activity as a Context and as
     * the click listener.
     */
    private DoortoServiceActivity me;
    /**
     * Shared config store. It supplies login state, the default contact name and phone, the server
     * time used by the picker, and the address markers that onResume reads.
     */
    private AppConfig config;
    /**
     * One progress dialog shared by both tasks. Each task shows it in onPreExecute and dismisses
     * it in onPostExecute.
     */
    private ProgressDialog dialog;
    /**
     * One OrderItem kept for the whole screen. The gender radio group fills condition at any time,
     * and submit fills the other fields. The same object is reused if submit is pressed again
     * after a failed check.
     */
    private OrderItem order;
    /**
     * Assigned only inside MyItemTask.doInBackground. Tile clicks and initRl then index into it on
     * the UI thread.
     */
    private ArrayList<OrderTypeModel> orderTypeList;
    /**
     * Type entry currently selected. Only initRl sets it, and submit reads its type, typeID and
     * its duration and price pairs.
     */
    private OrderTypeModel typeModel;
    /**
     * Text of the recommendation field. Submit reads it and passes it to WebServices.sendOrder
     * alongside the order.
     */
    private String recNo;
    /**
     * Address returned from ServiceAddressActivity. When the config address marker is "0" or "1",
     * onResume shows this value in place of the default address.
     */
    private String pickedAddress;
    private int selectedType = 6;

    private String pickedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorto_service_layout);

        RelativeLayout doorto_rl= (RelativeLayout) findViewById(R.id.doorto_rl);

        me = this;
        config = AppConfig.getInstance();
        // Both branches below read the same "item" extra. Only a logged-out user also has it saved
        // to config under "item".
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(config.getIslogin() == false){
            item = bundle.getString("item");
            config.saveConfig("item", item);
        }else{
            item = bundle.getString("item");
        }
        // The dialog must exist before the task starts, because MyItemTask.onPreExecute shows it.
        Utils utils = Utils.getInstance();
        dialog = utils.getDialog(me);
        order = new OrderItem();
        // onPostExecute runs on the main thread, which is busy until onCreate returns, so initView
        // has bound every view that the task result touches.
        new MyItemTask().execute();
        initView();
    }

    /**
     * Binds the views and registers this activity as their click listener. It prefills the contact
     * name and phone from config and shows or hides the time and recommendation rows depending on
     * item.
     */
    private void initView() {
        page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("发起预约");
        LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
        page_title_doorto_back.setOnClickListener(me);

        RelativeLayout rl_doorto_data = (RelativeLayout) findViewById(R.id.rl_doorto_data);
        rl_doorto_data.setOnClickListener(me);

        tv_type1 = (TextView) findViewById(R.id.tv_type1);
        tv_type2 = (TextView) findViewById(R.id.tv_type2);
        tv_type3 = (TextView) findViewById(R.id.tv_type3);
        LinearLayout ll_type = (LinearLayout) findViewById(R.id.ll_type);
        tv_type4 = (TextView) findViewById(R.id.tv_type4);
        tv_type5 = (TextView) findViewById(R.id.tv_type5);
        tv_type6 = (TextView) findViewById(R.id.tv_type6);
        tv_servercontent = (TextView) findViewById(R.id.tv_servercontent);
        tv_servercontent.setOnClickListener(me);
        rl_type1 = (RelativeLayout) findViewById(R.id.rl_type1);
        rl_type2 = (RelativeLayout) findViewById(R.id.rl_type2);
        rl_type3 = (RelativeLayout) findViewById(R.id.rl_type3);
        rl_type4 = (RelativeLayout) findViewById(R.id.rl_type4);
        rl_type5 = (RelativeLayout) findViewById(R.id.rl_type5);
        rl_type6 = (RelativeLayout) findViewById(R.id.rl_type6);

        rl_type1.setOnClickListener(me);
        rl_type2.setOnClickListener(me);
        rl_type3.setOnClickListener(me);
        rl_type4.setOnClickListener(me);
        rl_type5.setOnClickListener(me);
        rl_type6.setOnClickListener(me);

        et_remark = (EditText) findViewById(R.id.et_remark);

        rl_condition = (RelativeLayout) findViewById(R.id.rl_condition);//性别布局
        rg_doorto_gender = (RadioGroup) findViewById(R.id.rg_doorto_gender);
        // Maps the checked radio id to the literal strings sent as order.condition. Any id other
        // than the two listed, including the third button, gives "男".
        rg_doorto_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_unlimited:// 不限
                        order.condition = "不限";
                        break;
                    case R.id.rb_man:// 女护士
                        order.condition = "女";
                        break;
                    default:
                        order.condition = "男";
                        break;
                }
            }
        });

        // 服务时间
        doorto_service_time_relative = (RelativeLayout) findViewById(R.id.doorto_service_time_relative);
        doorto_service_time_relative.setOnClickListener(this);
        // For "智能医生" the time row is hidden, so the time label keeps its placeholder. Submit
        // treats the placeholder as "no time" and, for this item only, builds the order without
        // one.
        if (item.equals("智能医生")) {
            doorto_service_time_relative.setVisibility(View.GONE);
        }
        doorto_time_txt = (TextView) findViewById(R.id.doorto_time_txt);

        // 服务地址
        doorto_service_address = (RelativeLayout) findViewById(R.id.doorto_service_address);
        doorto_service_address.setOnClickListener(this);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        doorto_address_txt = (TextView) findViewById(R.id.doorto_address_txt);
        doorto_address_txt.setOnClickListener(me);

        // 服务时长
        doorto_send1 = (RelativeLayout) findViewById(R.id.doorto_send1);
        doorto_send2 = (RelativeLayout) findViewById(R.id.doorto_send2);
        doorto_send3 = (RelativeLayout) findViewById(R.id.doorto_send3);
        doorto_send4 = (RelativeLayout) findViewById(R.id.doorto_send4);
        doorto_send1.setOnClickListener(this);
        doorto_send2.setOnClickListener(this);
        doorto_send3.setOnClickListener(this);
        doorto_send4.setOnClickListener(this);
        doorto_send_time1 = (TextView) findViewById(R.id.doorto_send_time1);
        doorto_send_time2 = (TextView) findViewById(R.id.doorto_send_time2);
        doorto_send_time3 = (TextView) findViewById(R.id.doorto_send_time3);
        doorto_send_time4 = (TextView) findViewById(R.id.doorto_send_time4);
        doorto_send_price1 = (TextView) findViewById(R.id.doorto_send_price1);
        doorto_send_price2 = (TextView) findViewById(R.id.doorto_send_price2);
        doorto_send_price3 = (TextView) findViewById(R.id.doorto_send_price3);
        doorto_send_price4 = (TextView) findViewById(R.id.doorto_send_price4);

        // 获取联系人,电话
        rl_doorto_contacts = (RelativeLayout) findViewById(R.id.rl_doorto_contacts);
        rl_doorto_contacts.setOnClickListener(me);
        tv_doorto_contacts = (EditText) findViewById(R.id.tv_doorto_contacts);
        // The contact name and phone start from the values stored in config. The user can still
        // edit both before submitting.
        String name = config.getName();
        tv_doorto_contacts.setText(name);
        // Only the contact name field has a watcher. When the phone or address changes, the send
        // color is refreshed only by a later tap, a time pick or onResume.
        tv_doorto_contacts.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same readiness test as onResume: address not empty, contact not empty, and a
                // phone that checkPhone accepts. Passing it only turns the button text white and
                // does not enable or block the submit.
                if (!TextUtils.isEmpty(doorto_address_txt.getText().toString())
                        && !TextUtils.isEmpty(tv_doorto_contacts.getText()
                        .toString())
                        && Utils.getInstance().checkPhone(
                        tv_doorto_con_phone.getText().toString())) {
                    doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        });

        rl_doorto_phone = (RelativeLayout) findViewById(R.id.rl_doorto_phone);
        rl_doorto_phone.setOnClickListener(me);
        tv_doorto_con_phone = (EditText) findViewById(R.id.tv_doorto_con_phone);
        String phone = config.getPhone();
        tv_doorto_con_phone.setText(phone);

        doorto_send_layout = (Button) findViewById(R.id.doorto_send_layout);
        doorto_send_layout.setOnClickListener(this);
        ll_order_tuijian = (LinearLayout) findViewById(R.id.ll_order_tuijian);
        // Three items show the recommendation row. For other items its visibility stays as the
        // layout sets it, and submit still reads et_tuijian.
        if (item.equals("临时护理")) {
            ll_order_tuijian.setVisibility(View.VISIBLE);
        } else if (item.equals("临时照料")) {
            ll_order_tuijian.setVisibility(View.VISIBLE);
        } else if (item.equals("居室清洁")) {
            ll_order_tuijian.setVisibility(View.VISIBLE);
        }
        et_tuijian = (EditText) findViewById(R.id.et_tuijian);
    }

    /**
     * Opens the custom date-time picker, starting from the server time kept in config. The
     * listener accepts a pick only if it lies at least three hours after that base, and on success
     * it writes the time to pickedTime and to the label.
     */
    private void showDialog() {
        String time = config.getSerTime();
        // config.getSerTime must hold a decimal millisecond string, or Long.parseLong throws
        // NumberFormatException. The fixed 8-hour shift is 28,800,000 ms. For example "36000000"
        // gives a base of 7,200,000. The same baseTime is used below as the reference for the lead
        // check.
        final long baseTime = (Long.parseLong(time)) - (8 * 60 * 60 * 1000);
        CopyOfDatePickerDialog dialog = new CopyOfDatePickerDialog(this, baseTime);
        dialog.setOnDateTimeSetListener(new CopyOfDatePickerDialog.OnDateTimeSetListener() {
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // This pattern fixes the "yyyy-MM-dd HH:mm" shape that submit later splits on a
                // space and on ':' to recover the hour and minute.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d1 = new Date(date);

                // pickedTime is written before the three-hour check. A rejected pick still overwrites it,
                // while the label shows the placeholder. Submit only reads pickedTime once the label holds
                // a real time.
                pickedTime = sdf.format(d1);
                Logger.i("时间---------", pickedTime);
                Logger.i("tiem间------", baseTime + "");
                Logger.i("date间--", date + "");

                // 所选时间需晚于服务器时间3小时以上
                if (date - baseTime < 3 * 60 * 60 * 1000) {
                    doorto_time_txt.setText("请选择服务时间");
                    Toast.makeText(me, "请选择正确的服务时间", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(me, "您输入的日期是：" + pickedTime, Toast.LENGTH_SHORT).show();
                doorto_time_txt.setText(pickedTime);
            }
        });
        // show returns at once. The result arrives later through OnDateTimeSet on the main thread.
        dialog.show();
    }

    /**
     * Dispatches on the clicked view id. The tile cases select a service type, the slot cases
     * select a duration, the row cases route to pickers or focus a field, and the submit case
     * checks the inputs and sends the order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_title_doorto_back:// 返回
                // When logged out, going back explicitly opens HomeActivity before finishing. When
                // logged in, finishing alone returns to whatever screen is below.
                if (config.getIslogin() == false) {
                    startActivity(new Intent(me, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            // Opens the details screen for the item name passed under "details". The
            // tv_servercontent case does the same.
            case R.id.rl_doorto_data:
                Intent intent1 = new Intent(me,DetailsActivity.class);
                intent1.putExtra("details",item);
                startActivity(intent1);
                break;
            case R.id.rl_type1:
                // Tile N always reads index N-1. onPostExecute sets visible the tiles 1 to size,
                // and all six when size is six or more.
                OrderTypeModel orderTypeModel = orderTypeList.get(0);
                tv_servercontent.setText(orderTypeModel.details);
                //选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type1.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type2.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type3.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type4.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type5.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type6.setTextColor(Color.parseColor("#a4a4a4"));
                // selectedType records the selected tile index. Its start value of 6 lies outside the six
                // tile indexes 0 to 5.
                selectedType = 0;
                // initRl switches typeModel to the new entry and redraws the duration slots, but
                // selectedSlot keeps its old index. The highlighted slot and the one used at submit
                // can therefore refer to a slot that the new type leaves hidden or empty.
                initRl(0);
                break;
            case R.id.rl_type2:
                // Same steps as tile one, for index 1.
                OrderTypeModel orderTypeModel1 = orderTypeList.get(1);
                tv_servercontent.setText(orderTypeModel1.details);
                //选中状态
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type2.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type1.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type3.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type4.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type5.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type6.setTextColor(Color.parseColor("#a4a4a4"));
                selectedType = 1;
                initRl(1);
                break;
            case R.id.rl_type3:
                // Same steps as tile one, for index 2.
                OrderTypeModel orderTypeModel2 = orderTypeList.get(2);
                tv_servercontent.setText(orderTypeModel2.details);
                //选中状态
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type3.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type1.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type2.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type4.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type5.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type6.setTextColor(Color.parseColor("#a4a4a4"));
                selectedType = 2;
                initRl(2);
                break;
            case R.id.rl_type4:
                // Same steps as tile one, for index 3.
                OrderTypeModel orderTypeModel3 = orderTypeList.get(3);
                tv_servercontent.setText(orderTypeModel3.details);
                //选中状态
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type4.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type1.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type3.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type2.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type5.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type6.setTextColor(Color.parseColor("#a4a4a4"));
                selectedType = 3;
                initRl(3);
                break;
            case R.id.rl_type5:
                // Same steps as tile one, for index 4.
                OrderTypeModel orderTypeModel4 = orderTypeList.get(4);
                tv_servercontent.setText(orderTypeModel4.details);
                //选中状态
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type5.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type1.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type3.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type4.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type2.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type6.setTextColor(Color.parseColor("#a4a4a4"));
                selectedType = 4;
                initRl(4);
                break;
            case R.id.rl_type6:
                // Same steps as tile one, for index 5.
                OrderTypeModel orderTypeModel5 = orderTypeList.get(5);
                tv_servercontent.setText(orderTypeModel5.details);
                //选中状态
                rl_type6.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty2));
                tv_type6.setTextColor(Color.parseColor("#ffffff"));
                //非选中状态
                rl_type1.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type1.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type3.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type3.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type4.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type4.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type5.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type5.setTextColor(Color.parseColor("#a4a4a4"));
                rl_type2.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_ty1));
                tv_type2.setTextColor(Color.parseColor("#a4a4a4"));
                selectedType = 5;
                initRl(5);
                break;
            case R.id.tv_servercontent:
                Intent intent = new Intent(me,DetailsActivity.class);
                intent.putExtra("details",item);
                startActivity(intent);
                break;
            // 服务时间
            case R.id.doorto_service_time_relative:
                // The readiness test below runs right after the dialog opens, not after a time is
                // picked. It does not depend on the time.
                showDialog();
                if (!TextUtils.isEmpty(doorto_address_txt.getText().toString())
                        && !TextUtils.isEmpty(tv_doorto_contacts.getText()
                        .toString())
                        && Utils.getInstance().checkPhone(
                        tv_doorto_con_phone.getText().toString())) {
                    doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            // 服务地址
            case R.id.doorto_service_address:
                // Choosing an address requires login. The logged-out path opens LoginActivity with
                // ui "doorto" and finishes this screen, so anything typed here is lost.
                if (config.getIslogin() == false) {
                    Intent intent3 = new Intent(me, LoginActivity.class);
                    intent3.putExtra("ui", "doorto");
                    startActivity(intent3);
                    Toast.makeText(me, "您还没有登录，请先登录!", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                } else {
                    // Sets the config address marker to "0" before opening the picker. On return,
                    // onResume reads "0" as "show pickedAddress or the default address".
                    config.saveConfig("address", "0");
                    Intent intent2 = new Intent(this, ServiceAddressActivity.class);
                    intent2.putExtra("order", true);
                    // Request code 20. onActivityResult keeps the returned address only when the
                    // request and the result codes are both 20.
                    startActivityForResult(intent2, 20);
                }
                break;
            case R.id.doorto_address_txt:// 服务地址
                // Same login check and picker launch as the row above, for a tap on the address
                // text itself.
                if (config.getIslogin() == false) {
                    Intent intent3 = new Intent(me, LoginActivity.class);
                    intent3.putExtra("ui", "doorto");
                    startActivity(intent3);
                    Toast.makeText(me, "您还没有登录，请先登录!", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                } else {
                    config.saveConfig("address", "0");
                    Intent intent2 = new Intent(this, ServiceAddressActivity.class);
                    intent2.putExtra("order", true);
                    startActivityForResult(intent2, 20);
                }
                break;

            // 服务时长
            case R.id.doorto_send1:
                // Slot look: the chosen slot gets doorto_send_service_sel with white text and the
                // other three get doorto_send_service with black text. The next three cases follow
                // the same pattern.
                doorto_send1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service_sel));
                doorto_send_time1.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send_price1.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time4.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price4.setTextColor(getResources().getColor(
                        R.color.black_color));
                // selectedSlot chooses which of the four duration and price pairs submit copies
                // into the order. Values 0 to 3 match slots one to four.
                selectedSlot = 0;
                break;
            case R.id.doorto_send2:
                // Same selection steps, for slot two.
                doorto_send1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service_sel));
                doorto_send_time2.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send_price2.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time4.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price4.setTextColor(getResources().getColor(
                        R.color.black_color));
                selectedSlot = 1;
                break;
            case R.id.doorto_send3:
                // Same selection steps, for slot three.
                doorto_send1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service_sel));
                doorto_send_time3.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send_price3.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time4.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price4.setTextColor(getResources().getColor(
                        R.color.black_color));
                selectedSlot = 2;
                break;
            case R.id.doorto_send4:
                // Same selection steps, for slot four.
                doorto_send1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price1.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price2.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service));
                doorto_send_time3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send_price3.setTextColor(getResources().getColor(
                        R.color.black_color));
                doorto_send4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.doorto_send_service_sel));
                doorto_send_time4.setTextColor(getResources().getColor(
                        R.color.white_color));
                doorto_send_price4.setTextColor(getResources().getColor(
                        R.color.white_color));
                selectedSlot = 3;
                break;

            case R.id.rl_doorto_contacts:// 获取联系人，
                // A tap on the row moves focus to the contact field, puts the cursor after the
                // last character and toggles the soft keyboard.
                tv_doorto_contacts.requestFocus();
                tv_doorto_contacts.setSelection(tv_doorto_contacts.getText()
                        .toString().length());
                // 获取焦点后，切换软键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so a tap while the keyboard is already
                // open can hide it.
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                Logger.i("----===---", "0");
                Logger.i("----23131231---", getWindow().getAttributes().softInputMode + "");
                Logger.i("----2313122321312331---", "2");
                Logger.i("---3434---", "0");

                if (!TextUtils.isEmpty(doorto_address_txt.getText().toString())
                        && !TextUtils.isEmpty(tv_doorto_contacts.getText()
                        .toString())
                        && Utils.getInstance().checkPhone(
                        tv_doorto_con_phone.getText().toString())) {
                    doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.rl_doorto_phone:// 获取联系人电话号码
                // Same focus, cursor and keyboard steps as the contact row, for the phone field.
                // No readiness check runs here.
                tv_doorto_con_phone.requestFocus();
                tv_doorto_con_phone.setSelection(tv_doorto_con_phone.getText()
                        .toString().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.doorto_send_layout:// 提交订单
                // typeModel comes from initRl, which the first-tile performClick in
                // MyItemTask.onPostExecute triggers before the user can press submit.
                order.type = typeModel.type;
                // selectedSlot starts at 0, so slot one is used until the user taps another slot.
                // If a slot's duration is empty, order.duration stays null and the non-"智能医生" path
                // stops at the "请选择服务时长" message.
                if (selectedSlot == 0) {
                    order.duration = typeModel.duration1;
                    order.price = typeModel.price1;
                } else if (selectedSlot == 1) {
                    order.duration = typeModel.duration2;
                    order.price = typeModel.price2;
                } else if (selectedSlot == 2) {
                    order.duration = typeModel.duration3;
                    order.price = typeModel.price3;
                } else if (selectedSlot == 3) {
                    order.duration = typeModel.duration4;
                    order.price = typeModel.price4;
                }


                // order.type is null only if the selected type entry has no type text.
                if (order.type == null) {
                    Toast.makeText(this, "请选择服务项目", Toast.LENGTH_SHORT).show();
                    return;
                }


                // A placeholder label means no time was accepted. Only "智能医生" may continue without
                // one. Every other item stops here.
                if ("请选择服务时间".equals(doorto_time_txt.getText().toString())) {
                    if (!item.equals("智能医生")) {
                        Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Checks run in a fixed order: address, contact, empty phone, then phone
                        // format. The first failure shows its message and returns without sending.
                        if (TextUtils.isEmpty(doorto_address_txt.getText().toString())) {
                            Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(tv_doorto_contacts.getText().toString())) {
                            Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(tv_doorto_con_phone.getText().toString())) {
                            Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString())) {
                            Toast.makeText(this, "联系电话有误，请检查", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        order.typeID = typeModel.typeID;
                        order.item = item;
                        // "智能医生" orders carry no service time, and duration and price still come
                        // from the selected duration slot. This path never reads pickedTime.
                        order.time = null;
                        order.location = doorto_address_txt.getText().toString();
                        order.contactsname = tv_doorto_contacts.getText().toString();
                        order.contactsphone = tv_doorto_con_phone.getText().toString();
                        order.remark = et_remark.getText().toString();
                        recNo = et_tuijian.getText().toString();
                        Logger.i("recNo", recNo);
                        // The order fields are set on the UI thread before MyTask starts, and the
                        // background sendOrder reads them.
                        new MyTask().execute();
                    }
                } else {
                    // The duration comes from the slot chosen at the top of this case. An empty
                    // duration cannot be sent.
                    if (order.duration == null) {
                        Toast.makeText(this, "请选择服务时长", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (order.duration != null) {


                        // The unit in the duration text selects the end-time rule. "小时" adds the
                        // stated number of hours, while "次" and "套" assume three hours. A duration
                        // with none of these units falls through all three branches, and nothing
                        // is sent and no message shown.
                        if (order.duration.contains("小时")) {

                            // Removing the unit must leave only digits. "3小时" gives 3, while
                            // "2.5小时" would make Integer.parseInt throw NumberFormatException.
                            int time = Integer.parseInt(order.duration.replace("小时", ""));

                            Logger.i("选取的时间段", time + "");
                            // pickedTime is only set by the picker and has the form "yyyy-MM-dd HH:mm", so
                            // splitting on the space and then on ':' gives the hour and minute.
                            // This branch is reached only when the label is not the placeholder,
                            // which means the picker has run.
                            String clock = pickedTime.split(" ")[1];
                            String[] hourMinute = clock.split(":");
                            String hourText = hourMinute[0];
                            String minuteText = hourMinute[1];
                            int startHour = Integer.parseInt(hourText);
                            Logger.i("选取的时间段", startHour + "");
                            // Only a minute of exactly 30 rounds the hour up. With "3小时", a start
                            // of "16:30" becomes 17, and 17 + 3 = 20 passes, while "17:30" becomes
                            // 18 and 21 is rejected. A start of "16:15" stays at 16.
                            if (Integer.parseInt(minuteText) == 30) {
                                startHour += 1;
                            }
                            // Services must end by hour 20. The test is strict, so ending exactly
                            // at 20 is allowed.
                            if (startHour + time > 20) {
                                Toast.makeText(this, "您选择的时间和服务时间总时长超过晚上8点，请重新下单。", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(doorto_address_txt.getText().toString())) {
                                Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_contacts.getText().toString())) {
                                Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (!Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "联系电话有误，请检查", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            order.typeID = typeModel.typeID;
                            order.item = item;
                            // Sends the label text, which equals pickedTime whenever the label
                            // holds an accepted pick.
                            order.time = doorto_time_txt.getText().toString();
                            order.location = doorto_address_txt.getText().toString();
                            order.contactsname = tv_doorto_contacts.getText().toString();
                            order.contactsphone = tv_doorto_con_phone.getText().toString();
                            order.remark = et_remark.getText().toString();
                            recNo = et_tuijian.getText().toString();
                            Logger.i("recNo", recNo);
                            new MyTask().execute();
                        } else if (order.duration.contains("次")) {
                            // The count parsed here is only logged. The end check below adds a
                            // fixed 3 hours and ignores minutes, so "17:30" passes (17 + 3 = 20)
                            // and "18:00" fails.
                            int time = Integer.parseInt(order.duration.replace("次", ""));

                            Logger.i("选取的时间段", time + "");
                            String clock = pickedTime.split(" ")[1];
                            String[] hourMinute = clock.split(":");
                            String hourText = hourMinute[0];
                            int startHour = Integer.parseInt(hourText);
                            Logger.i("选取的时间段", startHour + "");
                            if (startHour + 3 > 20) {
                                Toast.makeText(this, "您选择的时间和服务时间总时长超过晚上8点，请重新下单。", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(doorto_address_txt.getText().toString())) {
                                Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_contacts.getText().toString())) {
                                Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (!Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "联系电话有误，请检查", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // From here this branch fills and sends the order exactly like the
                            // "小时" branch.
                            order.typeID = typeModel.typeID;
                            order.item = item;
                            order.time = doorto_time_txt.getText().toString();
                            order.location = doorto_address_txt.getText().toString();
                            order.contactsname = tv_doorto_contacts.getText().toString();
                            order.contactsphone = tv_doorto_con_phone.getText().toString();
                            order.remark = et_remark.getText().toString();
                            recNo = et_tuijian.getText().toString();
                            Logger.i("recNo", recNo);
                            new MyTask().execute();
                        } else if (order.duration.contains("套")) {
                            // Same rule as "次": the number is logged and the end check adds a
                            // fixed 3 hours to the start hour.
                            int time = Integer.parseInt(order.duration.replace("套", ""));

                            Logger.i("选取的时间段", time + "");
                            String clock = pickedTime.split(" ")[1];
                            String[] hourMinute = clock.split(":");
                            String hourText = hourMinute[0];
                            int startHour = Integer.parseInt(hourText);
                            Logger.i("选取的时间段", startHour + "");
                            if (startHour + 3 > 20) {
                                Toast.makeText(this, "您选择的时间和服务时间总时长超过晚上8点，请重新下单。", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(doorto_address_txt.getText().toString())) {
                                Toast.makeText(this, "请填写服务地址", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_contacts.getText().toString())) {
                                Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (!Utils.getInstance().checkPhone(tv_doorto_con_phone.getText().toString())) {
                                Toast.makeText(this, "联系电话有误，请检查", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Fills and sends the order the same way as the other two unit
                            // branches.
                            order.typeID = typeModel.typeID;
                            order.item = item;
                            order.time = doorto_time_txt.getText().toString();
                            order.location = doorto_address_txt.getText().toString();
                            order.contactsname = tv_doorto_contacts.getText().toString();
                            order.contactsphone = tv_doorto_con_phone.getText().toString();
                            order.remark = et_remark.getText().toString();
                            recNo = et_tuijian.getText().toString();
                            Logger.i("recNo", recNo);
                            new MyTask().execute();
                        }


                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs both codes for every returning activity, whether or not it is the address picker.
        ShowLog.v("requestCode=" + requestCode + "..." + "resultCode="
                + resultCode);
        config.getAddress();
        // Both the request code and the result code must be 20. Other result codes leave pickedAddress
        // unchanged, and onResume then falls back to the saved default address.
        if (resultCode == 20 && requestCode == 20) {
            Logger.i("++++","onActivityResult");
            pickedAddress = data.getExtras().getString("address");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the service types for item on a background thread. On the UI thread it either closes
     * the screen when there is no result, or selects the first type and labels the tiles.
     */
    public class MyItemTask extends
            AsyncTask<Void, Void, ArrayList<OrderTypeModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected ArrayList<OrderTypeModel> doInBackground(Void... params) {
            // Stores the list in the field as well as returning it, because the click handlers and
            // initRl read orderTypeList directly.
            orderTypeList = WebServices.getOrderTypeList(item, me);
            return orderTypeList;
        }

        @Override
        protected void onPostExecute(ArrayList<OrderTypeModel> result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null list means the server returned nothing for this item. The screen shows a
            // message and closes.
            if (result == null) {
                Toast.makeText(me, "该项目还在进行中。。。", Toast.LENGTH_SHORT).show();
                finish();
            } else {

                // Runs the tile-one case synchronously: it shows entry 0's details, highlights
                // tile one and calls initRl(0), so typeModel and the slots are ready before any
                // tap.
                rl_type1.performClick();

                // One branch per list size from 1 to 5. Any other size takes the last branch,
                // which shows and labels all six tiles from indexes 0 to 5.
                if(orderTypeList.size()==1){
                    rl_type1.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                }else if(orderTypeList.size()==2){
                    rl_type1.setVisibility(View.VISIBLE);
                    rl_type2.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                    tv_type2.setText(orderTypeList.get(1).type);
                }else if(orderTypeList.size()==3){
                    rl_type1.setVisibility(View.VISIBLE);
                    rl_type2.setVisibility(View.VISIBLE);
                    rl_type3.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                    tv_type2.setText(orderTypeList.get(1).type);
                    tv_type3.setText(orderTypeList.get(2).type);
                }else if(orderTypeList.size()==4){
                    rl_type1.setVisibility(View.VISIBLE);
                    rl_type2.setVisibility(View.VISIBLE);
                    rl_type3.setVisibility(View.VISIBLE);
                    rl_type4.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                    tv_type2.setText(orderTypeList.get(1).type);
                    tv_type3.setText(orderTypeList.get(2).type);
                    tv_type4.setText(orderTypeList.get(3).type);
                }else if(orderTypeList.size()==5){
                    rl_type1.setVisibility(View.VISIBLE);
                    rl_type2.setVisibility(View.VISIBLE);
                    rl_type3.setVisibility(View.VISIBLE);
                    rl_type4.setVisibility(View.VISIBLE);
                    rl_type5.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                    tv_type2.setText(orderTypeList.get(1).type);
                    tv_type3.setText(orderTypeList.get(2).type);
                    tv_type4.setText(orderTypeList.get(3).type);
                    tv_type5.setText(orderTypeList.get(4).type);
                }else{
                    rl_type1.setVisibility(View.VISIBLE);
                    rl_type2.setVisibility(View.VISIBLE);
                    rl_type3.setVisibility(View.VISIBLE);
                    rl_type4.setVisibility(View.VISIBLE);
                    rl_type5.setVisibility(View.VISIBLE);
                    rl_type6.setVisibility(View.VISIBLE);
                    tv_type1.setText(orderTypeList.get(0).type);
                    tv_type2.setText(orderTypeList.get(1).type);
                    tv_type3.setText(orderTypeList.get(2).type);
                    tv_type4.setText(orderTypeList.get(3).type);
                    tv_type5.setText(orderTypeList.get(4).type);
                    tv_type6.setText(orderTypeList.get(5).type);
                }
            }

        }

    }
    //数据提交
    private class MyTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        /**
         * Sends the order with the recommendation number. The returned int is 0 on failure; any
         * other value is used as the new order's number.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            return WebServices.sendOrder(order, me, recNo);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On 0, the dialog is closed and the user stays on the filled form, so they can retry.
            if (result == 0) {
                dialog.dismiss();
                Toast.makeText(DoortoServiceActivity.this,
                        "预约失败，请退出重新登录或者请联系客服。", Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                // Sets the "isRefresh" flag in config before leaving, so the order list screen
                // knows to reload.
                config.saveConfig("isRefresh", true);// 刷新订单列表
                // The order number is passed as a string under "number". finish follows, so back
                // from the payment screen does not return to this form.
                Intent intent = new Intent(me, OrderPayActivity.class);
                String number = String.valueOf(result);
                intent.putExtra("number", number);
                startActivity(intent);
                finish();
                Toast.makeText(DoortoServiceActivity.this, "预约成功",
                        Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Refreshes the address label every time the screen returns to the foreground, including after
     * the address picker and after creation, then re-runs the send readiness test.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // "0" and "1" are markers, not addresses. Any other non-null value is an address saved
        // elsewhere: it is shown, and the marker is reset to "1" so that the next resume takes the
        // else branch.
        String address = config.getAddress();
        Logger.i("address+", address);
        if (!"0".equals(address) && !"1".equals(address)) {
            if (address == null) {
                tv_order_address.setVisibility(View.VISIBLE);
            } else {
                doorto_address_txt.setText(address);
                tv_order_address.setVisibility(View.GONE);
                config.saveConfig("address","1");
            }
        }else {
            // With a marker set, a returned pickedAddress wins. Otherwise the default address from
            // config is shown, and if there is none the prompt row appears. Example: after the
            // picker returns "X", the marker is "0" and pickedAddress is "X", so "X" is shown.
            if(pickedAddress==null){
                if (config.getDefaddress() == null) {
                    tv_order_address.setVisibility(View.VISIBLE);
                } else {
                    doorto_address_txt.setText(config.getDefaddress());
                    tv_order_address.setVisibility(View.GONE);
                }
            }else if(pickedAddress!=null){
                doorto_address_txt.setText(pickedAddress);
                tv_order_address.setVisibility(View.GONE);
            }else if("0".equals(address)){
                tv_order_address.setVisibility(View.VISIBLE);
            }else if("1".equals(address)) {
                tv_order_address.setVisibility(View.VISIBLE);
            }
        }
        // The send button turns white once the address, the contact name and a phone that passes
        // checkPhone are all present. The same test runs after text changes, time and contact
        // taps, and on resume. No code path turns the color back.
        if (!TextUtils.isEmpty(doorto_address_txt.getText().toString())
                && !TextUtils.isEmpty(tv_doorto_contacts.getText()
                .toString())
                && Utils.getInstance().checkPhone(
                tv_doorto_con_phone.getText().toString())) {
            doorto_send_layout.setTextColor(Color.parseColor("#ffffff"));
        }
    }


    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling mirrors the title back button: logged out goes to HomeActivity, logged
        // in just finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (config.getIslogin() == false) {
                startActivity(new Intent(me, HomeActivity.class));
                finish();
            } else {
                finish();
            }
        }
        // Returns false for every key and never calls super.onKeyDown.
        return false;
    }

    /**
     * Selects orderTypeList entry i as typeModel, shows the gender row only when its condition is
     * "Y", and shows slots 1 to k, where k is the number of leading non-empty durations. Example:
     * durations "1小时", "2小时", "" and "4小时" show slots one and two only, even though duration4 has
     * text. Hidden slots keep their old text.
     */
    public void initRl(int i){

        typeModel = orderTypeList.get(i);//点击选择的item
        String condition = typeModel.getCondition();//得到性别

        if ("Y".equals(condition)) {
            rl_condition.setVisibility(View.VISIBLE);
        } else {
            rl_condition.setVisibility(View.GONE);
        }
        String dTime1 = typeModel.getDuration1();
        String dTime2 = typeModel.getDuration2();
        String dTime3 = typeModel.getDuration3();
        String dTime4 = typeModel.getDuration4();

        // The nested checks stop at the first empty duration. Only the slots shown get new time
        // and price text.
        if (!TextUtils.isEmpty(dTime1)) {

            if (!TextUtils.isEmpty(dTime2)) {

                if (!TextUtils.isEmpty(dTime3)) {

                    if (!TextUtils.isEmpty(dTime4)) {

                        doorto_send1.setVisibility(View.VISIBLE);
                        doorto_send_time1.setText(dTime1);
                        doorto_send_price1.setText(typeModel.getPrice1());
                        doorto_send2.setVisibility(View.VISIBLE);
                        doorto_send_time2.setText(dTime2);
                        doorto_send_price2.setText(typeModel.getPrice2());
                        doorto_send3.setVisibility(View.VISIBLE);
                        doorto_send_time3.setText(dTime3);
                        doorto_send_price3.setText(typeModel.getPrice3());
                        doorto_send4.setVisibility(View.VISIBLE);
                        doorto_send_time4.setText(dTime4);
                        doorto_send_price4.setText(typeModel.getPrice4());
                    } else {

                        doorto_send1.setVisibility(View.VISIBLE);
                        doorto_send_time1.setText(dTime1);
                        doorto_send_price1.setText(typeModel.getPrice1());
                        doorto_send2.setVisibility(View.VISIBLE);
                        doorto_send_time2.setText(dTime2);
                        doorto_send_price2.setText(typeModel.getPrice2());
                        doorto_send3.setVisibility(View.VISIBLE);
                        doorto_send_time3.setText(dTime3);
                        doorto_send_price3.setText(typeModel.getPrice3());
                        doorto_send4.setVisibility(View.GONE);
                    }

                } else {

                    doorto_send1.setVisibility(View.VISIBLE);
                    doorto_send_time1.setText(dTime1);
                    doorto_send_price1.setText(typeModel.getPrice1());
                    doorto_send2.setVisibility(View.VISIBLE);
                    doorto_send_time2.setText(dTime2);
                    doorto_send_price2.setText(typeModel.getPrice2());
                    doorto_send3.setVisibility(View.GONE);
                    doorto_send4.setVisibility(View.GONE);
                }


            } else {

                doorto_send1.setVisibility(View.VISIBLE);
                doorto_send_time1.setText(dTime1);
                doorto_send_price1.setText(typeModel.getPrice1());
                doorto_send2.setVisibility(View.GONE);
                doorto_send3.setVisibility(View.GONE);
                doorto_send4.setVisibility(View.GONE);
            }

        } else {
            doorto_send1.setVisibility(View.GONE);
            doorto_send2.setVisibility(View.GONE);
            doorto_send3.setVisibility(View.GONE);
            doorto_send4.setVisibility(View.GONE);
        }
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the default time zone into epoch milliseconds. Null,
     * empty or blank input returns 0. A parse failure prints the stack trace and also returns 0,
     * so a 0 result alone does not tell these cases apart.
     */
    public static long getMillisFromDate(String expireDate) {
        long millis = 0L;
        if(expireDate==null||expireDate.trim().equals(""))
            return 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = formatter.parse(expireDate);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

}
