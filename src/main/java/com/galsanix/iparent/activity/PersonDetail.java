package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.iparent.R;

//人物详情
public class PersonDetail extends Activity implements View.OnClickListener {
	private LinearLayout  page_title_area_linear;//页面标题
	private TextView      page_title_name_text;//页面标题
	private RelativeLayout   person_send_btn;//确认发送
	private ImageView     image2,image3;//蓝圈，评论的跳转界面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_detail_layout);
		initView();	}
    
	private void initView() {//初始化视图
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("人物详情");
		page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(this);
		person_send_btn = (RelativeLayout) findViewById(R.id.person_send_btn);
		person_send_btn.setOnClickListener(this);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.page_title_area_linear://点击标题的返回
				 finish();
				 break;
			// Confirming shows the success toast, opens the order detail and closes both this
			// screen and the manual choice screen.
			case R.id.person_send_btn://发送
				 //跳转界面
				 Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
				 startActivity(new Intent(this,OrderDetailActivity.class));
				 finish();
			     // Relies on a static reference held by ManualChoiceActivity; if that screen is
			     // gone the reference may be null and this line throws.
			     ManualChoiceActivity.manual.finish();
				 break;
			// Only image2 is handled; image3 has a listener but clicks on it fall to default and
			// do nothing.
			case R.id.image2: //点击评论的跳转界面
			     startActivity(new Intent(this,UserCommentActivity.class));
			     break;
		default:break;
		}
	}
}
