/*
 * Shows up to six people fetched from a web service, each in a slot with a photo, a name and a
 * short introduction, and opens a detail screen for the one tapped. onCreate inflates the layout,
 * looks up every slot's views in initView and starts MyTask. MyTask shows a progress dialog, loads
 * the list off the UI thread, stores it in spokesList and then fills slots in list order. onClick
 * reads that same spokesList, so a slot image leads anywhere only once the load has returned at
 * least that many entries. Tapping a filled slot or the back area finishes this activity, so it
 * does not stay on the back stack.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

import net.tsz.afinal.core.AsyncTask;

/**
 * Acts as its own click listener: the back area and the six slot images all go through onClick and
 * are told apart by view id.
 */
public class MienShowActivity extends Activity implements View.OnClickListener {
	/**
	 * Set at the start of onCreate, before initView registers it as the listener and before it is
	 * passed as the Context for the dialog and the intent.
	 */
	private MienShowActivity me;
	/**
	 * Supplied by Utils; MyTask shows it before the fetch and dismisses it afterwards, including
	 * when the fetch yields null.
	 */
	private ProgressDialog dialog;
	/**
	 * One Intent to MienActivity shared by all six slots; each tap writes the chosen id under the
	 * "ID" extra, and putExtra with the same key replaces any earlier value.
	 */
	private Intent intent;
	/**
	 * Null until MyTask's background step assigns it, and still null if the service returns null;
	 * layout slot n maps to list index n-1.
	 */
	private ArrayList<Spokesperson> spokesList;
	/**
	 * Per-slot containers for slots 1 to 6, made visible only when the matching list entry is
	 * filled in.
	 */
	private LinearLayout ll_parent_js1,ll_parent_js2,ll_parent_js3,ll_parent_js4,ll_parent_js5,ll_parent_js6;
	/**
	 * The y views receive each entry's image from its url; the k views are hidden for each slot
	 * that gets data.
	 */
	private ImageView iv_parent_y1,iv_parent_y2,iv_parent_y3,iv_parent_y4,iv_parent_y5,iv_parent_y6,iv_parent_k1,iv_parent_k2,iv_parent_k3,iv_parent_k4,iv_parent_k5,iv_parent_k6;
	/**
	 * Name and intro text for slots 1 to 6; the intro shows the entry's intro1 field, not a field
	 * called intro.
	 */
	private TextView tv_parent_name1,tv_parent_name2,tv_parent_name3,tv_parent_name4,tv_parent_name5,tv_parent_name6,tv_parent_intro1,tv_parent_intro2,tv_parent_intro3,tv_parent_intro4,tv_parent_intro5,tv_parent_intro6;
	/**
	 * The order matters: the layout must be set before initView looks up views, and me, dialog and
	 * intent must be assigned before the task starts, because onPreExecute shows dialog and
	 * onClick reuses intent.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mien_show_activity);
		this.me=this;
		Utils utils=Utils.getInstance();
		// This is the dialog that MyTask shows and dismisses; it is bound to this activity through
		// me.
		this.dialog = utils.getDialog(me);
		// The target is fixed here, and only the ID extra changes from tap to tap.
		this.intent=new Intent(me,MienActivity.class);
		this.initView();
		// A new task is started each time the activity is created, so the list is fetched again
		// every time this screen is opened.
		new MyTask().execute();
	}
	/**
	 * Looks up every view that the task and onClick need; findViewById returns null for an id that
	 * is not in mien_show_activity, which would fail at the first setOnClickListener or
	 * setVisibility call on it.
	 */
	private void initView() {
		LinearLayout ll_show_back =(LinearLayout) this.findViewById(R.id.ll_show_back);
		ll_show_back.setOnClickListener(me);
		// The six slot images stay local: once the listener is attached, onClick tells them apart
		// by id, so they need no fields.
		ImageView iv_parent_1 =(ImageView) this.findViewById(R.id.iv_parent_1);
		ImageView iv_parent_2 =(ImageView) this.findViewById(R.id.iv_parent_2);
		ImageView iv_parent_3 =(ImageView) this.findViewById(R.id.iv_parent_3);
		ImageView iv_parent_4 =(ImageView) this.findViewById(R.id.iv_parent_4);
		ImageView iv_parent_5 =(ImageView) this.findViewById(R.id.iv_parent_5);
		ImageView iv_parent_6 =(ImageView) this.findViewById(R.id.iv_parent_6);
		iv_parent_1.setOnClickListener(me);
		iv_parent_2.setOnClickListener(me);
		iv_parent_3.setOnClickListener(me);
		iv_parent_4.setOnClickListener(me);
		iv_parent_5.setOnClickListener(me);
		iv_parent_6.setOnClickListener(me);
		// Image targets for the loaded photos, one per slot and indexed like the list plus one.
		this.iv_parent_y1=(ImageView) this.findViewById(R.id.iv_parent_y1);
		this.iv_parent_y2=(ImageView) this.findViewById(R.id.iv_parent_y2);
		this.iv_parent_y3=(ImageView) this.findViewById(R.id.iv_parent_y3);
		this.iv_parent_y4=(ImageView) this.findViewById(R.id.iv_parent_y4);
		this.iv_parent_y5=(ImageView) this.findViewById(R.id.iv_parent_y5);
		this.iv_parent_y6=(ImageView) this.findViewById(R.id.iv_parent_y6);
		// Hidden in each slot that receives data.
		this.iv_parent_k1=(ImageView) this.findViewById(R.id.iv_parent_k1);
		this.iv_parent_k2=(ImageView) this.findViewById(R.id.iv_parent_k2);
		this.iv_parent_k3=(ImageView) this.findViewById(R.id.iv_parent_k3);
		this.iv_parent_k4=(ImageView) this.findViewById(R.id.iv_parent_k4);
		this.iv_parent_k5=(ImageView) this.findViewById(R.id.iv_parent_k5);
		this.iv_parent_k6=(ImageView) this.findViewById(R.id.iv_parent_k6);
		// These are assigned here although the field is declared below this method; Java fields
		// are visible throughout the class regardless of where they are declared.
		this.tv_parent_dnjr1=(TextView) this.findViewById(R.id.tv_parent_dnjr1);
		this.tv_parent_dnjr2=(TextView) this.findViewById(R.id.tv_parent_dnjr2);
		this.tv_parent_dnjr3=(TextView) this.findViewById(R.id.tv_parent_dnjr3);
		this.tv_parent_dnjr4=(TextView) this.findViewById(R.id.tv_parent_dnjr4);
		this.tv_parent_dnjr5=(TextView) this.findViewById(R.id.tv_parent_dnjr5);
		this.tv_parent_dnjr6=(TextView) this.findViewById(R.id.tv_parent_dnjr6);
		this.ll_parent_js1=(LinearLayout) this.findViewById(R.id.ll_parent_js1);
		this.ll_parent_js2=(LinearLayout) this.findViewById(R.id.ll_parent_js2);
		this.ll_parent_js3=(LinearLayout) this.findViewById(R.id.ll_parent_js3);
		this.ll_parent_js4=(LinearLayout) this.findViewById(R.id.ll_parent_js4);
		this.ll_parent_js5=(LinearLayout) this.findViewById(R.id.ll_parent_js5);
		this.ll_parent_js6=(LinearLayout) this.findViewById(R.id.ll_parent_js6);
		this.tv_parent_name1=(TextView) this.findViewById(R.id.tv_parent_name1);
		this.tv_parent_name2=(TextView) this.findViewById(R.id.tv_parent_name2);
		this.tv_parent_name3=(TextView) this.findViewById(R.id.tv_parent_name3);
		this.tv_parent_name4=(TextView) this.findViewById(R.id.tv_parent_name4);
		this.tv_parent_name5=(TextView) this.findViewById(R.id.tv_parent_name5);
		this.tv_parent_name6=(TextView) this.findViewById(R.id.tv_parent_name6);
		this.tv_parent_intro1=(TextView) this.findViewById(R.id.tv_parent_intro1);
		this.tv_parent_intro2=(TextView) this.findViewById(R.id.tv_parent_intro2);
		this.tv_parent_intro3=(TextView) this.findViewById(R.id.tv_parent_intro3);
		this.tv_parent_intro4=(TextView) this.findViewById(R.id.tv_parent_intro4);
		this.tv_parent_intro5=(TextView) this.findViewById(R.id.tv_parent_intro5);
		this.tv_parent_intro6=(TextView) this.findViewById(R.id.tv_parent_intro6);
	}
	/**
	 * One text view per slot, hidden once that slot receives data.
	 */
	private TextView tv_parent_dnjr1,tv_parent_dnjr2,tv_parent_dnjr3,tv_parent_dnjr4,tv_parent_dnjr5,tv_parent_dnjr6;
	/**
	 * Slot n reads spokesList at index n-1 only after checking size > n-1, so a tap on an unfilled
	 * slot does nothing instead of throwing IndexOutOfBoundsException; with a list of 4, taps on
	 * slots 5 and 6 fail size>4 and size>5 and are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_show_back:
			// The back area closes this screen without launching anything.
			this.finish();
			break;
		case R.id.iv_parent_1:
			if(this.spokesList != null && this.spokesList.size()>0){
				// Passes the first entry's id under the key "ID"; the extra's type follows the
				// declared type of Spokesperson.id.
				intent.putExtra("ID", this.spokesList.get(0).id);
				startActivity(intent);
				// Finishing after startActivity drops this screen from the back stack, so backing
				// out of the detail screen skips it.
				this.finish();
			}
			break;
		case R.id.iv_parent_2:
			if(this.spokesList != null && this.spokesList.size()>1){
				intent.putExtra("ID", this.spokesList.get(1).id);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.iv_parent_3:
			if(this.spokesList != null && this.spokesList.size()>2){
				intent.putExtra("ID", this.spokesList.get(2).id);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.iv_parent_4:
			if(this.spokesList != null && this.spokesList.size()>3){
				intent.putExtra("ID", this.spokesList.get(3).id);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.iv_parent_5:
			if(this.spokesList != null && this.spokesList.size()>4){
				intent.putExtra("ID", this.spokesList.get(4).id);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.iv_parent_6:
			if(this.spokesList != null && this.spokesList.size()>5){
				intent.putExtra("ID", this.spokesList.get(5).id);
				startActivity(intent);
				this.finish();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Takes no parameters and reports no progress; its list result goes to onPostExecute.
	 */
	private class MyTask extends AsyncTask<Void, Void, ArrayList<Spokesperson>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the fetch begins; it stays up until onPostExecute dismisses it.
			dialog.show();
		}

		@Override
		protected ArrayList<Spokesperson> doInBackground(Void... arg0) {
			// The field is assigned on the background thread and read on the UI thread in onClick;
			// a tap before this assignment (or after a failed load) finds it null and does nothing.
			spokesList=WebServices.getSpokesList();
			// Returning the field passes the same list object to onPostExecute as result, so the
			// field and the parameter refer to one list.
			return spokesList;
		}
		/**
		 * Runs after the fetch with its return value. A chain keyed on list size picks one branch,
		 * and that branch repeats the same per-slot steps for slots 1 up to the size, capped at
		 * six.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(ArrayList<Spokesperson> result) {
			super.onPostExecute(result);
			// Dismissing before the null check keeps the dialog from staying open after a failed
			// fetch.
			dialog.dismiss();
			// A null result leaves the layout untouched, and because spokesList is null too,
			// onClick ignores every slot tap.
			if (result == null) return;
			// A list of one to six entries fills that many slots, a longer one its first six; an
			// empty list leaves every slot as the layout defines it, with no message.
			if (result.size()==1) {
				// Each branch builds the same options: an image that fails to load shows ic_error,
				// loaded images are cached in memory and on disc, and RGB_565 uses two bytes per
				// pixel instead of four for ARGB_8888, with no alpha channel.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				// Steps for each filled slot: hide its dnjr text and k image, load the entry's url
				// into its y image, then show the y image, the container, the name and the intro.
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				// displayImage loads in the background and sets the bitmap when it is ready, so
				// the view below becomes visible before its picture arrives.
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				// Slot 1 always takes index 0, in every branch; later slots follow list order.
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
			} else if(result.size()==2){
				// Size 2 repeats the size-1 steps for slot 1, then fills slot 2 from index 1.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr2.setVisibility(View.GONE);
				iv_parent_k2.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(1).url, iv_parent_y2,options);
				iv_parent_y2.setVisibility(View.VISIBLE);
				ll_parent_js2.setVisibility(View.VISIBLE);
				tv_parent_name2.setText(result.get(1).name);
				tv_parent_name2.setVisibility(View.VISIBLE);
				tv_parent_intro2.setText(result.get(1).intro1);
				tv_parent_intro2.setVisibility(View.VISIBLE);
			}else if(result.size()==3){
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr2.setVisibility(View.GONE);
				iv_parent_k2.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(1).url, iv_parent_y2,options);
				iv_parent_y2.setVisibility(View.VISIBLE);
				ll_parent_js2.setVisibility(View.VISIBLE);
				tv_parent_name2.setText(result.get(1).name);
				tv_parent_name2.setVisibility(View.VISIBLE);
				tv_parent_intro2.setText(result.get(1).intro1);
				tv_parent_intro2.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr3.setVisibility(View.GONE);
				iv_parent_k3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(2).url, iv_parent_y3,options);
				iv_parent_y3.setVisibility(View.VISIBLE);
				ll_parent_js3.setVisibility(View.VISIBLE);
				tv_parent_name3.setText(result.get(2).name);
				tv_parent_name3.setVisibility(View.VISIBLE);
				tv_parent_intro3.setText(result.get(2).intro1);
				tv_parent_intro3.setVisibility(View.VISIBLE);
			}else if(result.size()==4){
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr2.setVisibility(View.GONE);
				iv_parent_k2.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(1).url, iv_parent_y2,options);
				iv_parent_y2.setVisibility(View.VISIBLE);
				ll_parent_js2.setVisibility(View.VISIBLE);
				tv_parent_name2.setText(result.get(1).name);
				tv_parent_name2.setVisibility(View.VISIBLE);
				tv_parent_intro2.setText(result.get(1).intro1);
				tv_parent_intro2.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr3.setVisibility(View.GONE);
				iv_parent_k3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(2).url, iv_parent_y3,options);
				iv_parent_y3.setVisibility(View.VISIBLE);
				ll_parent_js3.setVisibility(View.VISIBLE);
				tv_parent_name3.setText(result.get(2).name);
				tv_parent_name3.setVisibility(View.VISIBLE);
				tv_parent_intro3.setText(result.get(2).intro1);
				tv_parent_intro3.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr4.setVisibility(View.GONE);
				iv_parent_k4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(3).url, iv_parent_y4,options);
				iv_parent_y4.setVisibility(View.VISIBLE);
				ll_parent_js4.setVisibility(View.VISIBLE);
				tv_parent_name4.setText(result.get(3).name);
				tv_parent_name4.setVisibility(View.VISIBLE);
				tv_parent_intro4.setText(result.get(3).intro1);
				tv_parent_intro4.setVisibility(View.VISIBLE);
			}else if(result.size()==5){
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr2.setVisibility(View.GONE);
				iv_parent_k2.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(1).url, iv_parent_y2,options);
				iv_parent_y2.setVisibility(View.VISIBLE);
				ll_parent_js2.setVisibility(View.VISIBLE);
				tv_parent_name2.setText(result.get(1).name);
				tv_parent_name2.setVisibility(View.VISIBLE);
				tv_parent_intro2.setText(result.get(1).intro1);
				tv_parent_intro2.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr3.setVisibility(View.GONE);
				iv_parent_k3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(2).url, iv_parent_y3,options);
				iv_parent_y3.setVisibility(View.VISIBLE);
				ll_parent_js3.setVisibility(View.VISIBLE);
				tv_parent_name3.setText(result.get(2).name);
				tv_parent_name3.setVisibility(View.VISIBLE);
				tv_parent_intro3.setText(result.get(2).intro1);
				tv_parent_intro3.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr4.setVisibility(View.GONE);
				iv_parent_k4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(3).url, iv_parent_y4,options);
				iv_parent_y4.setVisibility(View.VISIBLE);
				ll_parent_js4.setVisibility(View.VISIBLE);
				tv_parent_name4.setText(result.get(3).name);
				tv_parent_name4.setVisibility(View.VISIBLE);
				tv_parent_intro4.setText(result.get(3).intro1);
				tv_parent_intro4.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr5.setVisibility(View.GONE);
				iv_parent_k5.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(4).url, iv_parent_y5,options);
				iv_parent_y5.setVisibility(View.VISIBLE);
				ll_parent_js5.setVisibility(View.VISIBLE);
				tv_parent_name5.setText(result.get(4).name);
				tv_parent_name5.setVisibility(View.VISIBLE);
				tv_parent_intro5.setText(result.get(4).intro1);
				tv_parent_intro5.setVisibility(View.VISIBLE);
			}else if(result.size()>=6){
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				tv_parent_dnjr1.setVisibility(View.GONE);
				iv_parent_k1.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(0).url, iv_parent_y1,options);
				iv_parent_y1.setVisibility(View.VISIBLE);
				ll_parent_js1.setVisibility(View.VISIBLE);
				tv_parent_name1.setText(result.get(0).name);
				tv_parent_name1.setVisibility(View.VISIBLE);
				tv_parent_intro1.setText(result.get(0).intro1);
				tv_parent_intro1.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr2.setVisibility(View.GONE);
				iv_parent_k2.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(1).url, iv_parent_y2,options);
				iv_parent_y2.setVisibility(View.VISIBLE);
				ll_parent_js2.setVisibility(View.VISIBLE);
				tv_parent_name2.setText(result.get(1).name);
				tv_parent_name2.setVisibility(View.VISIBLE);
				tv_parent_intro2.setText(result.get(1).intro1);
				tv_parent_intro2.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr3.setVisibility(View.GONE);
				iv_parent_k3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(2).url, iv_parent_y3,options);
				iv_parent_y3.setVisibility(View.VISIBLE);
				ll_parent_js3.setVisibility(View.VISIBLE);
				tv_parent_name3.setText(result.get(2).name);
				tv_parent_name3.setVisibility(View.VISIBLE);
				tv_parent_intro3.setText(result.get(2).intro1);
				tv_parent_intro3.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr4.setVisibility(View.GONE);
				iv_parent_k4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(3).url, iv_parent_y4,options);
				iv_parent_y4.setVisibility(View.VISIBLE);
				ll_parent_js4.setVisibility(View.VISIBLE);
				tv_parent_name4.setText(result.get(3).name);
				tv_parent_name4.setVisibility(View.VISIBLE);
				tv_parent_intro4.setText(result.get(3).intro1);
				tv_parent_intro4.setVisibility(View.VISIBLE);
				
				tv_parent_dnjr5.setVisibility(View.GONE);
				iv_parent_k5.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(4).url, iv_parent_y5,options);
				iv_parent_y5.setVisibility(View.VISIBLE);
				ll_parent_js5.setVisibility(View.VISIBLE);
				tv_parent_name5.setText(result.get(4).name);
				tv_parent_name5.setVisibility(View.VISIBLE);
				tv_parent_intro5.setText(result.get(4).intro1);
				tv_parent_intro5.setVisibility(View.VISIBLE);
				
				// Slot 6 reads index 5, the highest index any branch uses, which matches the
				// size>5 check that onClick applies to iv_parent_6.
				tv_parent_dnjr6.setVisibility(View.GONE);
				iv_parent_k6.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(result.get(5).url, iv_parent_y6,options);
				iv_parent_y6.setVisibility(View.VISIBLE);
				ll_parent_js6.setVisibility(View.VISIBLE);
				tv_parent_name6.setText(result.get(5).name);
				tv_parent_name6.setVisibility(View.VISIBLE);
				tv_parent_intro6.setText(result.get(5).intro1);
				tv_parent_intro6.setVisibility(View.VISIBLE);
			}
		}
	}
}
