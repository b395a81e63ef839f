/*
 * Collects an application for either one elder or an elderly couple, checks it, packs it into one
 * slash-separated string and uploads it in the background. onCreate binds the views and fills five
 * spinners whose listeners copy the picked text into fields. onClick handles every tap: input rows
 * move focus to their field, two header rows switch between the single and couple sections, and
 * submit checks whichever form is showing and builds data. MyTask then sends data with the user id
 * from AppConfig, showing the progress dialog meanwhile, and closes the activity on status 1. data
 * must be assigned before the task starts, because doInBackground reads the field rather than a
 * parameter.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.galsanix.iparent.R;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import net.tsz.afinal.core.AsyncTask;

/**
 * The activity is the click listener for every tappable row, the back row and the submit button,
 * so onClick is the single dispatch point, keyed on view id.
 */
public class ParentApply extends Activity implements View.OnClickListener
{
	/**
	 * Built once in onCreate by Utils; MyTask shows it before the upload and dismisses it
	 * afterwards, whatever the result.
	 */
	private ProgressDialog dialog;
	/**
	 * Alias of this, used as Context and listener; inside MyTask, this would be the task, so
	 * toasts there go through me.
	 */
	private ParentApply me;
	/**
	 * Supplies the user id that MyTask sends with each upload.
	 */
	private AppConfig config;
	/**
	 * Fetched once in onCreate and used by every row-tap case to toggle the soft keyboard.
	 */
	private InputMethodManager imm;
	
	private EditText et_parent_zdname;
	private EditText et_parent_zdphone;
	/**
	 * Exact text of the relation spinner's current item, written only by its listener; submit
	 * matches it against the adapter strings.
	 */
	private String relation;
	private Spinner sp_parent_relation;
	
	private EditText et_parent_name1;
	private EditText et_parent_age1;
	/**
	 * sex, live, health and hobby follow the same pattern as relation: each holds the exact text
	 * of its spinner's current item.
	 */
	private String sex;
	private String live;
	private String health;
	private String hobby;
	private EditText et_parent_address1;
	private EditText et_parent_trait;
	private EditText et_parent_testimonials;
	/**
	 * Submit picks the form by whether ll_parent_ydbm is visible: name1, age1 and address1 are
	 * read when it is not; name2, age2, name3, age3 and address2 are read when it is.
	 */
	private LinearLayout ll_parent_ywbm;
	private LinearLayout ll_parent_ydbm;
	private EditText et_parent_name2;
	private EditText et_parent_age2;
	private EditText et_parent_name3;
	private EditText et_parent_age3;
	private EditText et_parent_address2;

	/**
	 * Encoded form built by the submit case and read by MyTask.doInBackground; each submit
	 * overwrites it.
	 */
	private String data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.apply_parent_activity);
		me = this;
		imm = (InputMethodManager) me.getSystemService(Context.INPUT_METHOD_SERVICE);
		Utils utils = Utils.getInstance();
		dialog = utils.getDialog(me);
		config = AppConfig.getInstance();
		
		LinearLayout ll_apply_back = (LinearLayout) findViewById(R.id.ll_apply_back);
		ll_apply_back.setOnClickListener(me);
		
		// Each input sits inside a larger row; the row receives the click, and onClick hands focus
		// to the EditText inside it.
		RelativeLayout rl_parent_zdname = (RelativeLayout) findViewById(R.id.rl_parent_zdname);
		rl_parent_zdname.setOnClickListener(me);
		et_parent_zdname = (EditText) findViewById(R.id.et_parent_zdname);
		
		RelativeLayout rl_parent_zdphone = (RelativeLayout) findViewById(R.id.rl_parent_zdphone);
		et_parent_zdphone = (EditText) findViewById(R.id.et_parent_zdphone);
		rl_parent_zdphone.setOnClickListener(me);
		
		// Header row that switches between the single-elder and couple sections; see the
		// ll_parent_yw case in onClick.
		LinearLayout ll_parent_yw = (LinearLayout) findViewById(R.id.ll_parent_yw);
		ll_parent_yw.setOnClickListener(me);
		
		ll_parent_ywbm = (LinearLayout) findViewById(R.id.ll_parent_ywbm);
		
		RelativeLayout rl_parent_name1 = (RelativeLayout) findViewById(R.id.rl_parent_name1);
		rl_parent_name1.setOnClickListener(me);
		et_parent_name1 = (EditText) findViewById(R.id.et_parent_name1);
		
		RelativeLayout rl_parent_age1 = (RelativeLayout) findViewById(R.id.rl_parent_age1);
		rl_parent_age1.setOnClickListener(me);
		et_parent_age1 = (EditText) findViewById(R.id.et_parent_age1);
		
		RelativeLayout rl_parent_address1 = (RelativeLayout) findViewById(R.id.rl_parent_address1);
		rl_parent_address1.setOnClickListener(me);
		et_parent_address1 = (EditText) findViewById(R.id.et_parent_address1);
		
		LinearLayout ll_parent_yd = (LinearLayout) findViewById(R.id.ll_parent_yd);
		ll_parent_yd.setOnClickListener(me);
		
		ll_parent_ydbm = (LinearLayout) findViewById(R.id.ll_parent_ydbm);
		
		RelativeLayout rl_parent_name2 = (RelativeLayout) findViewById(R.id.rl_parent_name2);
		rl_parent_name2.setOnClickListener(me);
		et_parent_name2 = (EditText) findViewById(R.id.et_parent_name2);
		
		RelativeLayout rl_parent_age2 = (RelativeLayout) findViewById(R.id.rl_parent_age2);
		rl_parent_age2.setOnClickListener(me);
		et_parent_age2 = (EditText) findViewById(R.id.et_parent_age2);
		
		RelativeLayout rl_parent_name3 = (RelativeLayout) findViewById(R.id.rl_parent_name3);
		rl_parent_name3.setOnClickListener(me);
		et_parent_name3 = (EditText) findViewById(R.id.et_parent_name3);
		
		RelativeLayout rl_parent_age3 = (RelativeLayout) findViewById(R.id.rl_parent_age3);
		rl_parent_age3.setOnClickListener(me);
		et_parent_age3 = (EditText) findViewById(R.id.et_parent_age3);
		
		RelativeLayout rl_parent_address2 = (RelativeLayout) findViewById(R.id.rl_parent_address2);
		rl_parent_address2.setOnClickListener(me);
		et_parent_address2 = (EditText) findViewById(R.id.et_parent_address2);
		
		LinearLayout ll_parent_trait = (LinearLayout) findViewById(R.id.ll_parent_trait);
		ll_parent_trait.setOnClickListener(me);
		et_parent_trait = (EditText) findViewById(R.id.et_parent_trait);
		
		LinearLayout ll_parent_testimonials = (LinearLayout) findViewById(R.id.ll_parent_testimonials);
		ll_parent_testimonials.setOnClickListener(me);
		et_parent_testimonials = (EditText) findViewById(R.id.et_parent_testimonials);
		
		// The only path to an upload; it runs the checks for the visible form first.
		Button bt_parent_submit = (Button) findViewById(R.id.bt_parent_submit);
		bt_parent_submit.setOnClickListener(me);
		
		sp_parent_relation = (Spinner) findViewById(R.id.sp_parent_relation);
		// Items are added in display order, but submit maps them to server ids by their text, so
		// any wording change here must be made in the comparisons in onClick as well.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("请选择关系");
		adapter.add("子女关系");
		adapter.add("亲戚朋友");
		adapter.add("其他晚辈");
		adapter.add("其他关系");
		sp_parent_relation.setAdapter(adapter);
		sp_parent_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds only Strings, so the cast holds; the field keeps the text, not
				// the position.
				relation = (String) parent.getItemAtPosition(position);
			}
			// Leaving this empty keeps the last stored text in place.
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// The Spinner itself is kept only as a local; its choice reaches submit through the sex
		// field.
		Spinner sp_parent_sex = (Spinner) findViewById(R.id.sp_parent_sex);
		ArrayAdapter<String> sexadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		sexadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexadapter.add("请选择性别");
		sexadapter.add("男");
		sexadapter.add("女");
		sp_parent_sex.setAdapter(sexadapter);
		sp_parent_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				sex = (String) parent.getItemAtPosition(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Three real choices after the prompt, mapped in onClick to 6.1, 6.2 and 6.3 in this
		// order.
		Spinner sp_parent_live = (Spinner) findViewById(R.id.sp_parent_live);
		ArrayAdapter<String> liveadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		liveadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		liveadapter.add("请选择居住情况");
		liveadapter.add("子女同住");
		liveadapter.add("单人居住");
		liveadapter.add("空巢夫妇");
		sp_parent_live.setAdapter(liveadapter);
		sp_parent_live.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				live = (String) parent.getItemAtPosition(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Three real choices, mapped in onClick to 7.1, 7.2 and 7.3 in this order.
		Spinner sp_parent_health = (Spinner) findViewById(R.id.sp_parent_health);
		ArrayAdapter<String> healthadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		healthadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		healthadapter.add("请选择健康状况");
		healthadapter.add("完全自理");
		healthadapter.add("半自理");
		healthadapter.add("不能自理");
		sp_parent_health.setAdapter(healthadapter);
		sp_parent_health.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				health = (String) parent.getItemAtPosition(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Six real choices, mapped in onClick to 8.1 through 8.6 in this order.
		Spinner sp_parent_hobby = (Spinner) findViewById(R.id.sp_parent_hobby);
		ArrayAdapter<String> hobbyadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		hobbyadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hobbyadapter.add("请选择兴趣爱好");
		hobbyadapter.add("书法绘画");
		hobbyadapter.add("唱歌戏曲");
		hobbyadapter.add("种花养花");
		hobbyadapter.add("手工剪纸");
		hobbyadapter.add("舞蹈健身");
		hobbyadapter.add("其他爱好");
		sp_parent_hobby.setAdapter(hobbyadapter);
		sp_parent_hobby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				hobby = (String) parent.getItemAtPosition(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.ll_apply_back:
			// Closes the form without sending anything; typed values are not kept.
			finish();
			break;
		case R.id.rl_parent_zdname:
			// Making the field focusable in touch mode before requestFocus lets a tap on the
			// surrounding row move focus into it. toggleSoftInput then flips the keyboard, so
			// tapping a row while the keyboard is up hides it again.
			et_parent_zdname.setFocusable(true);
			et_parent_zdname.setFocusableInTouchMode(true);
			et_parent_zdname.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_zdphone:
			et_parent_zdphone.setFocusable(true);
			et_parent_zdphone.setFocusableInTouchMode(true);
			et_parent_zdphone.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_parent_yw:
			// Flips between the two sections: if the single-elder section is showing, it is hidden
			// and the couple section shown, and the reverse otherwise. Each branch sets both
			// sections, so after the first tap exactly one of them is visible.
			if(ll_parent_ywbm.getVisibility() == View.VISIBLE)
			{
				ll_parent_ywbm.setVisibility(View.GONE);
				ll_parent_ydbm.setVisibility(View.VISIBLE);
			}
			else
			{
				ll_parent_ywbm.setVisibility(View.VISIBLE);
				ll_parent_ydbm.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_parent_name1:
			// Same focus-and-keyboard steps as the rl_parent_zdname case; only the target field
			// differs, here and in each row case below.
			et_parent_name1.setFocusable(true);
			et_parent_name1.setFocusableInTouchMode(true);
			et_parent_name1.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_age1:
			et_parent_age1.setFocusable(true);
			et_parent_age1.setFocusableInTouchMode(true);
			et_parent_age1.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_address1:
			et_parent_address1.setFocusable(true);
			et_parent_address1.setFocusableInTouchMode(true);
			et_parent_address1.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_parent_yd:
			// Mirror of the ll_parent_yw case, keyed on the couple section, so once the sections
			// are exclusive a tap on either header switches forms.
			if(ll_parent_ydbm.getVisibility() == View.VISIBLE)
			{
				ll_parent_ywbm.setVisibility(View.VISIBLE);
				ll_parent_ydbm.setVisibility(View.GONE);
			}
			else
			{
				ll_parent_ywbm.setVisibility(View.GONE);
				ll_parent_ydbm.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_parent_name2:
			et_parent_name2.setFocusable(true);
			et_parent_name2.setFocusableInTouchMode(true);
			et_parent_name2.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_age2:
			et_parent_age2.setFocusable(true);
			et_parent_age2.setFocusableInTouchMode(true);
			et_parent_age2.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_name3:
			et_parent_name3.setFocusable(true);
			et_parent_name3.setFocusableInTouchMode(true);
			et_parent_name3.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_age3:
			et_parent_age3.setFocusable(true);
			et_parent_age3.setFocusableInTouchMode(true);
			et_parent_age3.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.rl_parent_address2:
			et_parent_address2.setFocusable(true);
			et_parent_address2.setFocusableInTouchMode(true);
			et_parent_address2.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_parent_trait:
			et_parent_trait.setFocusable(true);
			et_parent_trait.setFocusableInTouchMode(true);
			et_parent_trait.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ll_parent_testimonials:
			et_parent_testimonials.setFocusable(true);
			et_parent_testimonials.setFocusableInTouchMode(true);
			et_parent_testimonials.requestFocus();
			imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.bt_parent_submit:
			// Only the couple section's visibility decides the form, so if neither section is
			// visible, the single-elder checks run. Checks run top to bottom, and the first
			// failure shows its toast and breaks out of the switch: one message per tap, and
			// nothing is sent.
			if(ll_parent_ydbm.getVisibility() != View.VISIBLE)
			{
				// single elder form
				// 校验数据
				if (TextUtils.isEmpty(et_parent_zdname.getText()))
				{
					Toast.makeText(me, "指定联系人姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_zdphone.getText()))
				{
					Toast.makeText(me, "指定联系人号码不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				// The placeholder entry is position 0 of each spinner. A Spinner reports its
				// initial selection once it is laid out, so relation, sex, live, health and hobby
				// hold the placeholder text until the user picks something else. These equals
				// checks compare against the exact adapter strings, so the text here and in
				// onCreate must match.
				if (relation.equals("请选择关系"))
				{
					Toast.makeText(me, "请点击选择关系", Toast.LENGTH_SHORT).show();
					break;
				}
				// TextUtils.isEmpty treats null and zero-length text as empty; text made only of
				// spaces passes.
				if (TextUtils.isEmpty(et_parent_name1.getText()))
				{
					Toast.makeText(me, "报名老人姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_age1.getText()))
				{
					Toast.makeText(me, "报名老人年龄不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_address1.getText()))
				{
					Toast.makeText(me, "报名老人地址不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if(sex.equals("请选择性别"))
				{
					Toast.makeText(me, "请选择性别", Toast.LENGTH_SHORT).show();
					break;
				}
				if(live.equals("请选择居住情况"))
				{
					Toast.makeText(me, "请选择居住情况", Toast.LENGTH_SHORT).show();
					break;
				}
				if(health.equals("请选择健康状况"))
				{
					Toast.makeText(me, "请选择健康状况", Toast.LENGTH_SHORT).show();
					break;
				}
				if(hobby.equals("请选择兴趣爱好"))
				{
					Toast.makeText(me, "请选择兴趣爱好", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_trait.getText()))
				{
					Toast.makeText(me, "请填写报名老人性格特点", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_testimonials.getText()))
				{
					Toast.makeText(me, "请填写报名感言", Toast.LENGTH_SHORT).show();
					break;
				}
				
				//解析ID
				String relation_id = null;
						// These ids do not follow the spinner order: 亲戚朋友 maps to 3.3 and 其他晚辈
						// maps to 3.2. Reordering the adapter entries does not change the ids, but
						// renaming an entry's text leaves relation_id null, and the string "null" is then
						// sent in its slot.
						if(relation.equals("子女关系"))
							relation_id = "3.1";
						else if(relation.equals("亲戚朋友"))
							relation_id = "3.3";
						else if(relation.equals("其他晚辈"))
							relation_id = "3.2";
						else if(relation.equals("其他关系"))
							relation_id = "3.4";
				String sex_id = null;
						// Only 男 and 女 set an id. The placeholder was rejected above, so sex_id is
						// non-null whenever this point is reached.
						if(sex.equals("男"))
							sex_id = "4.2.1";
						else if(sex.equals("女"))
							sex_id = "4.2.2";
				// Each remaining choice maps by exact text to a fixed id; the placeholders were
				// rejected above, so live_id, health_id and hobby_id are set whenever this point
				// is reached.
				String live_id = null;
						if(live.equals("子女同住"))
							live_id = "6.1";
						else if(live.equals("单人居住"))
							live_id = "6.2";
						else if(live.equals("空巢夫妇"))
							live_id = "6.3";
				String health_id = null;
						if(health.equals("完全自理"))
							health_id = "7.1";
						else if(health.equals("半自理"))
							health_id = "7.2";
						else if(health.equals("不能自理"))
							health_id = "7.3";
				// Follows adapter order: for example, 手工剪纸, the fourth real item, gives 8.4.
				String hobby_id = null;
						if(hobby.equals("书法绘画"))
							hobby_id = "8.1";
						else if(hobby.equals("唱歌戏曲"))
							hobby_id = "8.2";
						else if(hobby.equals("种花养花"))
							hobby_id = "8.3";
						else if(hobby.equals("手工剪纸"))
							hobby_id = "8.4";
						else if(hobby.equals("舞蹈健身"))
							hobby_id = "8.5";
						else if(hobby.equals("其他爱好"))
							hobby_id = "8.6";
				
				// The payload is one slash-separated string that starts with the form type, "1"
				// for a single elder. Each text field is a "key:value" pair, while each choice is
				// a bare id from the mappings above. Example: contact "A", phone "123", relation
				// 子女关系 and sex 男 give "1/1.1:A/2.1:123/3.1/4.1:…/4.2.1/4.3:…". User text goes in
				// through field(), so a "/" or ":" typed in a field cannot split it.
				data = "1/1.1:" + field(et_parent_zdname) + "/2.1:" + field(et_parent_zdphone) + "/"+relation_id+"/4.1:" + field(et_parent_name1) + "/"
				+ sex_id + "/4.3:" + field(et_parent_age1) + "/4.4:" + field(et_parent_address1) + "/"+live_id+"/"+health_id+"/"+hobby_id+"/10.1:" + field(et_parent_trait) + "/11.1:"
				+ field(et_parent_testimonials) + "/";
				// Logs the full payload, including names, phone and address, under the tag 拼接.
				Logger.i("拼接", data);
				// A new task is created per submit; data was assigned just above because
				// doInBackground reads that field.
				new MyTask().execute();
			}
			else
			{
				// elderly couple form
				// 校验数据
				if (TextUtils.isEmpty(et_parent_zdname.getText()))
				{
					Toast.makeText(me, "指定联系人姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_zdphone.getText()))
				{
					Toast.makeText(me, "指定联系人号码不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				// Same order of checks as the single branch, except that the couple fields replace
				// name1, age1 and address1 and no sex choice is checked.
				if (relation.equals("请选择关系"))
				{
					Toast.makeText(me, "请点击选择关系", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_name2.getText()))
				{
					Toast.makeText(me, "报名男老人姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_age2.getText()))
				{
					Toast.makeText(me, "报名男老人年龄不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_name3.getText()))
				{
					Toast.makeText(me, "报名女老人姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_age3.getText()))
				{
					Toast.makeText(me, "报名女老人年龄不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_address2.getText()))
				{
					Toast.makeText(me, "报名老人地址不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if(live.equals("请选择居住情况"))
				{
					Toast.makeText(me, "请选择居住情况", Toast.LENGTH_SHORT).show();
					break;
				}
				if(health.equals("请选择健康状况"))
				{
					Toast.makeText(me, "请选择健康状况", Toast.LENGTH_SHORT).show();
					break;
				}
				if(hobby.equals("请选择兴趣爱好"))
				{
					Toast.makeText(me, "请选择兴趣爱好", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_trait.getText()))
				{
					Toast.makeText(me, "请填写报名老人性格特点", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(et_parent_testimonials.getText()))
				{
					Toast.makeText(me, "请填写报名感言", Toast.LENGTH_SHORT).show();
					break;
				}
				
				//解析ID
				String relation_id = null;
				// These are the same text-to-id tables as the single branch; both branches send
				// the same ids, so a change to one table must be copied to the other.
				if(relation.equals("子女关系"))
					relation_id = "3.1";
				else if(relation.equals("亲戚朋友"))
					relation_id = "3.3";
				else if(relation.equals("其他晚辈"))
					relation_id = "3.2";
				else if(relation.equals("其他关系"))
					relation_id = "3.4";
				String live_id = null;
				if(live.equals("子女同住"))
					live_id = "6.1";
				else if(live.equals("单人居住"))
					live_id = "6.2";
				else if(live.equals("空巢夫妇"))
					live_id = "6.3";
				String health_id = null;
				if(health.equals("完全自理"))
					health_id = "7.1";
				else if(health.equals("半自理"))
					health_id = "7.2";
				else if(health.equals("不能自理"))
					health_id = "7.3";
				String hobby_id = null;
				if(hobby.equals("书法绘画"))
					hobby_id = "8.1";
				else if(hobby.equals("唱歌戏曲"))
					hobby_id = "8.2";
				else if(hobby.equals("种花养花"))
					hobby_id = "8.3";
				else if(hobby.equals("手工剪纸"))
					hobby_id = "8.4";
				else if(hobby.equals("舞蹈健身"))
					hobby_id = "8.5";
				else if(hobby.equals("其他爱好"))
					hobby_id = "8.6";
				
				// Starts with "2" for a couple. 5.1 and 5.2 carry the male elder's name and age,
				// 5.3 and 5.4 the female elder's, and 5.5 the shared address; no sex id is
				// included. The keys 1.1, 2.1, 10.1 and 11.1 and the relation, live, health and
				// hobby ids sit in the same order as in the single form.
				data = "2/1.1:" + field(et_parent_zdname) + "/2.1:" + field(et_parent_zdphone) + "/"+relation_id+"/5.1:" + field(et_parent_name2) + "/5.2:" 
				+ field(et_parent_age2) + "/5.3:" + field(et_parent_name3) + "/5.4:" + field(et_parent_age3) + "/5.5:" + field(et_parent_address2) 
				+ "/"+live_id+"/"+health_id+"/"+hobby_id+"/10.1:" + field(et_parent_trait) + "/11.1:" + field(et_parent_testimonials) + "/";
				Logger.i("拼接", data);
				new MyTask().execute();
			}
			// Reached only after a successful build; the failed checks above leave the switch
			// through their own break.
			break;
		}
	}
	/** 输入框的文字，其中的分隔符“/”“:”换成全角，免得服务端把报名数据拆错 */
	private static String field(EditText et) {
		// Example: "A/B:C" becomes "A／B：C". Each replacement is a single char, so the text keeps
		// its length.
		return et.getText().toString().replace('/', '／').replace(':', '：');
	}
	/**
	 * Runs the upload off the UI thread; its three callbacks bracket the request with the progress
	 * dialog and report the result.
	 */
	private class MyTask extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is up for the whole
			// request.
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... params)
		{
			// Reads the uid from config and the data field as they stand when this runs; the
			// returned Integer is the status handed to onPostExecute.
			return WebServices.apply(config.getuid(), data);
		}
		@Override
		protected void onPostExecute(Integer status)
		{
			super.onPostExecute(status);
			// The dialog is dismissed before either toast, so it never stays up after a response.
			dialog.dismiss();
			// Only status 1 counts as success; any other value shows the failure toast and leaves
			// the form filled in, so the user can submit again.
			if (status == 1)
			{
				Toast.makeText(me, "报名成功", Toast.LENGTH_SHORT).show();
				// Closes the form only after a successful upload.
				finish();
			}
			else
			{
				Toast.makeText(me, "报名失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
