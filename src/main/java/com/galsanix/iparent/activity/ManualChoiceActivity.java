/*
 * Shows a "recommended" list of service staff made from four identical sample ServicePersonerInfo
 * entries, bound through ManualChoiceListAdapter to a CustomListView. Tapping the title area
 * closes the screen, imageview1 shows a toast and imageview2 opens PersonDetail.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.ManualChoiceListAdapter;
import com.galsanix.iparent.info.ServicePersonerInfo;
import com.galsanix.iparent.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ManualChoiceActivity extends Activity implements View.OnClickListener {
	private ImageView imageview1;
	private ImageView imageview2;
	private TextView page_title_name_text;
	private LinearLayout page_title_area_linear;
	private CustomListView system_inclode_listview;
	private ManualChoiceListAdapter listAdater;
	private List<ServicePersonerInfo> personerList;
	private ServicePersonerInfo servicePersonerInfo;
 /**
  * Points to the most recently created instance; onCreate sets it and nothing here clears it.
  */
 static ManualChoiceActivity manual;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_choice_layout);
		manual=this;
		initView();
	}

	private void initView() {
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview1.setOnClickListener(this);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview2.setOnClickListener(this);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("为您推荐");
		page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(this);
		system_inclode_listview = (CustomListView) findViewById(R.id.system_inclode_listview);
		
		// 示例服务人员数据
		personerList=new ArrayList<ServicePersonerInfo>();
		// Each pass creates a new ServicePersonerInfo, so the list holds four separate objects
		// with equal values, and the servicePersonerInfo field ends up referring to the last one.
		for(int i=0;i<4;i++){
			servicePersonerInfo=new ServicePersonerInfo();
			servicePersonerInfo.setPersonerAge("40");
			servicePersonerInfo.setPersonerArea("武汉");
			servicePersonerInfo.setPersonerExp("5");
			servicePersonerInfo.setPersonerLength("3Km");
			servicePersonerInfo.setPersonerName("王丽芳");
			servicePersonerInfo.setPersonerScore("5");
			servicePersonerInfo.setPersonerServiceNum("10");
			
			personerList.add(servicePersonerInfo);
		}
		// The adapter is built only after the loop, so it starts with all four entries.
		listAdater=new ManualChoiceListAdapter(this, personerList);
		system_inclode_listview.setAdapter(listAdater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title area acts as the back control: it ends this activity and returns to whatever
		// screen started it.
		case R.id.page_title_area_linear:
			finish();
			break;
		case R.id.imageview1:
			Toast.makeText(ManualChoiceActivity.this, "第一个item", Toast.LENGTH_SHORT).show();
			break;
		case R.id.imageview2:
			Intent intent1 = new Intent(ManualChoiceActivity.this,PersonDetail.class);// 跳到服务人员详情页面
			startActivity(intent1);
			
			break;
		default:
			break;
		}

	}

}
