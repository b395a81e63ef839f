package com.galsanix.iparent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;

import java.text.SimpleDateFormat;

//订单预约成功界面
public class OrderFinish extends Activity {

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderfinis_layout);
		TextView  page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("预约成功");
		LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
		page_title_doorto_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_tv_orderfinish1 = (TextView) findViewById(R.id.tv_tv_orderfinish1);
		long nowTime = System.currentTimeMillis();
		// Uses the device's default time zone, so the visible window follows the phone's clock,
		// not the server's.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
		String now = sdf.format(nowTime);
		// The hour comes from the "HH" pattern, so it is always 0 to 23; the note shows from 18:00
		// up to 08:59 and is hidden from 9:00 to 17:59.
		int hour = Integer.parseInt(now.split(" ")[1]);
		if(hour >=18 && hour <= 24){
			tv_tv_orderfinish1.setVisibility(View.VISIBLE);
		}else if(hour >=0 && hour < 9){
			tv_tv_orderfinish1.setVisibility(View.VISIBLE);
		}else {
			tv_tv_orderfinish1.setVisibility(View.GONE);
		}
		//把"订单"两个字和客服电话改为其他颜色
		TextView tv_orderfinish = (TextView) findViewById(R.id.tv_orderfinish);
	    String text = "        您的订单已经预约成功，您可以在下方订单中查看您的订单状态！感谢您使用示例之家，如有疑问或建议请拨打我们的客服电话400-0000-000";
	    int orderStart = text.indexOf("订单中");
	    // Only the first two characters of "订单中" are coloured, and only the first such match in
	    // the text.
	    int orderEnd = orderStart + "订单".length();
	    int phoneStart = text.indexOf("400-0000-000");
	    int phoneEnd = phoneStart + "400-0000-000".length();
	    SpannableStringBuilder style = new SpannableStringBuilder(text);
	    // Both spans assume their indexOf found a match; if the text changes and a phrase is
	    // missing, the start becomes -1 and setSpan rejects it.
	    style.setSpan(new ForegroundColorSpan(Color.parseColor("#f7913f")), orderStart, orderEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    style.setSpan(new ForegroundColorSpan(Color.parseColor("#f7913f")), phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    tv_orderfinish.setText(style);
	}
}
