/*
 * Shows a screen of home-service groups, each a row of selectable option tiles, and some groups
 * also have an order button and a description text view. onCreate sets the layout, gets the
 * AppConfig object and builds one Intent aimed at DoortoServiceActivity, then initView finds each
 * tile and registers this activity as its click listener. All clicks then pass through onClick,
 * which branches on the view id. Order buttons put their group name on the shared Intent and start
 * it. Tiles repaint their group so only the tapped one looks selected, and in groups with a
 * description view they also replace its text. The title back area either opens HomeActivity or
 * just closes. No field records which tile is chosen; the choice exists only in how the views are
 * drawn.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.util.AppConfig;

/**
 * Implements View.OnClickListener so that one instance can be passed to every setOnClickListener
 * call in initView, which sends all taps on this screen into the single onClick switch below.
 */
public class MoreActivity extends Activity implements View.OnClickListener {
    /**
     * Holds this activity. It serves as the Context when building Intents and as the listener
     * handed to each view, so it must be assigned before initView runs.
     */
    private MoreActivity me;
    /**
     * A single Intent to DoortoServiceActivity, created once in onCreate and reused by all four
     * order buttons. Each button writes the same "item" key before starting it, so a later tap
     * replaces the group name an earlier tap stored.
     */
    private Intent in;
    /**
     * Read only in the back-area branch of onClick, where its login flag picks between returning
     * to HomeActivity and simply finishing.
     */
    private AppConfig config;
    //送餐到家
    private RelativeLayout rl_scdj_qtsc,rl_scdj_jhtc,rl_scdj_ystc;
    /**
     * Labels of the three scdj tiles, plus tv_scdj_xq. tv_scdj_xq is not clickable and only shows
     * the description of whichever scdj tile was tapped last.
     */
    private TextView tv_scdj_qtsc,tv_scdj_jhtc,tv_scdj_ystc,tv_scdj_xq;

    /**
     * smlf group: two tiles. Tapping either one highlights it and resets the other.
     */
    private RelativeLayout rl_smlf_nan,rl_smlf_nv;
    /**
     * tv_smlf_xq takes the description text set by the smlf branches of onClick.
     */
    private TextView tv_smlf_nan,tv_smlf_nv,tv_smlf_xq;

    /**
     * jsqj group: three tiles. Only the most recently tapped one keeps the highlighted background.
     */
    private RelativeLayout rl_jsqj_jcqj,rl_jsqj_zxqj,rl_jsqj_sdqj;
    /**
     * tv_jsqj_xq is rewritten by each jsqj tile branch with that option's description.
     */
    private TextView tv_jsqj_jcqj,tv_jsqj_zxqj,tv_jsqj_sdqj,tv_jsqj_xq;

    /**
     * kfhl group: five tiles and no description view, so a choice here shows only through
     * background and text color.
     */
    private RelativeLayout rl_kfhl_zf,rl_kfhl_pjsb,rl_kfhl_lncd,rl_kfhl_fsgb,rl_kfhl_gz;
    /**
     * Labels turned white for the chosen kfhl tile and black for the other four.
     */
    private TextView tv_kfhl_zf,tv_kfhl_pjsb,tv_kfhl_lncd,tv_kfhl_fsgb,tv_kfhl_gz;

    /**
     * lnbj group: three tiles that act as exclusive options.
     */
    private RelativeLayout rl_lnbj_smam,rl_lnbj_zbhl,rl_lnbj_zytn;
    /**
     * tv_lnbj_xq receives the text of the lnbj tile that was tapped.
     */
    private TextView tv_lnbj_smam,tv_lnbj_zbhl,tv_lnbj_zytn,tv_lnbj_xq;

    /**
     * lnly group: two tiles with no description view. Each one resets the other.
     */
    private RelativeLayout rl_lnly_xxly,rl_lnly_yslz;
    private TextView tv_lnly_xxly,tv_lnly_yslz;

    /**
     * pwl group: five tiles with no description view, handled like the kfhl group.
     */
    private RelativeLayout rl_pwl_klwb,rl_pwl_dljs,rl_pwl_yyxq,rl_pwl_sfhh,rl_pwl_yqpl;
    private TextView tv_pwl_klwb,tv_pwl_dljs,tv_pwl_yyxq,tv_pwl_sfhh,tv_pwl_yqpl;

    /**
     * Order buttons for the jsqj, lnbj and pwl groups. Each one launches the shared Intent
     * carrying its own group name.
     */
    private ImageView iv_jsqj_order;
    private ImageView iv_lnbj_order;
    private ImageView iv_pwl_order;

    /**
     * rl_lnly_zxcz and rl_pwl_jsdf form a separate two-tile pair. Tapping one repaints only the
     * other and leaves the lnly and pwl tiles it is named after untouched.
     */
    private RelativeLayout rl_lnly_zxcz;
    private TextView tv_lnly_zxcz;

    /**
     * The second tile of that pair. Its selected background is the btn_l_c drawable rather than
     * btn_l_d.
     */
    private RelativeLayout rl_pwl_jsdf;
    private TextView tv_pwl_jsdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate. Skipping it makes the activity fail with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView. findViewById returns null for ids that are
        // not in the current content view, and the setOnClickListener calls there would then throw
        // NullPointerException.
        setContentView(R.layout.more_activity_layout);
        // Assigned before initView because every listener registration there passes me. A null
        // listener would leave the views with no click handling.
        me = this;
        // Only stored here. onClick calls getIslogin() at the moment the back area is tapped
        // rather than reading the flag once at creation.
        config = AppConfig.getInstance();
        in = new Intent(me,DoortoServiceActivity.class);
        // Runs last, after me, config and in are set, so every field that onClick reads is ready
        // once the listeners exist.
        initView();
    }
    /**
     * Looks up each clickable view and its label by id and registers this activity as the
     * listener. Tiles and labels are kept in fields because onClick repaints them later.
     * Description views are kept but get no listener, since only code writes to them. Each cast
     * assumes the layout declares that id with that view class. A mismatch throws
     * ClassCastException as soon as the screen opens.
     */
    private void initView(){
        // Kept as a local rather than a field because onClick recognises it by its id, not by
        // reference.
        LinearLayout page_title_doorto_back = (LinearLayout) findViewById(R.id.page_title_doorto_back);
        page_title_doorto_back.setOnClickListener(me);

        // Also a local. onClick matches R.id.iv_scdj_order, so no reference is needed after the
        // listener is attached.
        ImageView iv_scdj_order = (ImageView) findViewById(R.id.iv_scdj_order);
        iv_scdj_order.setOnClickListener(me);
        //送餐到家
        rl_scdj_qtsc = (RelativeLayout) findViewById(R.id.rl_scdj_qtsc);
        tv_scdj_qtsc = (TextView) findViewById(R.id.tv_scdj_qtsc);
        rl_scdj_qtsc.setOnClickListener(me);
        rl_scdj_jhtc = (RelativeLayout) findViewById(R.id.rl_scdj_jhtc);
        tv_scdj_jhtc = (TextView) findViewById(R.id.tv_scdj_jhtc);
        rl_scdj_jhtc.setOnClickListener(me);
        rl_scdj_ystc = (RelativeLayout) findViewById(R.id.rl_scdj_ystc);
        tv_scdj_ystc = (TextView) findViewById(R.id.tv_scdj_ystc);
        rl_scdj_ystc.setOnClickListener(me);
        // The scdj description view gets no listener; only the scdj tile branches write to it.
        tv_scdj_xq = (TextView) findViewById(R.id.tv_scdj_xq);

        rl_smlf_nan = (RelativeLayout) findViewById(R.id.rl_smlf_nan);
        tv_smlf_nan = (TextView) findViewById(R.id.tv_smlf_nan);
        rl_smlf_nan.setOnClickListener(me);
        rl_smlf_nv =(RelativeLayout) findViewById(R.id.rl_smlf_nv);
        tv_smlf_nv = (TextView) findViewById(R.id.tv_smlf_nv);
        rl_smlf_nv.setOnClickListener(me);
        tv_smlf_xq = (TextView) findViewById(R.id.tv_smlf_xq);

        // The jsqj order button is also stored in a field, although onClick identifies it by id in
        // the same way as the local scdj button.
        iv_jsqj_order =(ImageView)findViewById(R.id.iv_jsqj_order);
        iv_jsqj_order.setOnClickListener(me);
        rl_jsqj_jcqj =(RelativeLayout)findViewById(R.id.rl_jsqj_jcqj);
        tv_jsqj_jcqj =(TextView)findViewById(R.id.tv_jsqj_jcqj);
        rl_jsqj_jcqj.setOnClickListener(me);
        rl_jsqj_zxqj =(RelativeLayout)findViewById(R.id.rl_jsqj_zxqj);
        tv_jsqj_zxqj =(TextView)findViewById(R.id.tv_jsqj_zxqj);
        rl_jsqj_zxqj.setOnClickListener(me);
        rl_jsqj_sdqj =(RelativeLayout)findViewById(R.id.rl_jsqj_sdqj);
        tv_jsqj_sdqj =(TextView)findViewById(R.id.tv_jsqj_sdqj);
        rl_jsqj_sdqj.setOnClickListener(me);
        tv_jsqj_xq = (TextView)findViewById(R.id.tv_jsqj_xq);

        // The kfhl tiles have no description view in this class, so their branches only swap
        // backgrounds and text colors.
        rl_kfhl_zf =(RelativeLayout)findViewById(R.id.rl_kfhl_zf);
        tv_kfhl_zf =(TextView)findViewById(R.id.tv_kfhl_zf);
        rl_kfhl_zf.setOnClickListener(me);
        rl_kfhl_pjsb =(RelativeLayout)findViewById(R.id.rl_kfhl_pjsb);
        tv_kfhl_pjsb =(TextView)findViewById(R.id.tv_kfhl_pjsb);
        rl_kfhl_pjsb.setOnClickListener(me);
        rl_kfhl_lncd =(RelativeLayout)findViewById(R.id.rl_kfhl_lncd);
        tv_kfhl_lncd =(TextView)findViewById(R.id.tv_kfhl_lncd);
        rl_kfhl_lncd.setOnClickListener(me);
        rl_kfhl_fsgb =(RelativeLayout)findViewById(R.id.rl_kfhl_fsgb);
        tv_kfhl_fsgb =(TextView)findViewById(R.id.tv_kfhl_fsgb);
        rl_kfhl_fsgb.setOnClickListener(me);
        rl_kfhl_gz =(RelativeLayout)findViewById(R.id.rl_kfhl_gz);
        tv_kfhl_gz =(TextView)findViewById(R.id.tv_kfhl_gz);
        rl_kfhl_gz.setOnClickListener(me);

        // lnbj follows the jsqj pattern: an order button, three tiles and a description view.
        iv_lnbj_order = (ImageView)findViewById(R.id.iv_lnbj_order);
        iv_lnbj_order.setOnClickListener(me);
        rl_lnbj_smam =(RelativeLayout)findViewById(R.id.rl_lnbj_smam);
        tv_lnbj_smam =(TextView)findViewById(R.id.tv_lnbj_smam);
        rl_lnbj_smam.setOnClickListener(me);
        rl_lnbj_zbhl =(RelativeLayout)findViewById(R.id.rl_lnbj_zbhl);
        tv_lnbj_zbhl =(TextView)findViewById(R.id.tv_lnbj_zbhl);
        rl_lnbj_zbhl.setOnClickListener(me);
        rl_lnbj_zytn =(RelativeLayout)findViewById(R.id.rl_lnbj_zytn);
        tv_lnbj_zytn =(TextView)findViewById(R.id.tv_lnbj_zytn);
        rl_lnbj_zytn.setOnClickListener(me);
        tv_lnbj_xq =(TextView)findViewById(R.id.tv_lnbj_xq);

        // The lnly tiles are wired the same way as the others but have only two options.
        rl_lnly_xxly =(RelativeLayout)findViewById(R.id.rl_lnly_xxly);
        tv_lnly_xxly =(TextView)findViewById(R.id.tv_lnly_xxly);
        rl_lnly_xxly.setOnClickListener(me);
        rl_lnly_yslz =(RelativeLayout)findViewById(R.id.rl_lnly_yslz);
        tv_lnly_yslz =(TextView)findViewById(R.id.tv_lnly_yslz);
        rl_lnly_yslz.setOnClickListener(me);

        // pwl has an order button and five tiles but no description view.
        iv_pwl_order = (ImageView)findViewById(R.id.iv_pwl_order);
        iv_pwl_order.setOnClickListener(me);
        rl_pwl_klwb =(RelativeLayout)findViewById(R.id.rl_pwl_klwb);
        tv_pwl_klwb =(TextView)findViewById(R.id.tv_pwl_klwb);
        rl_pwl_klwb.setOnClickListener(me);
        rl_pwl_dljs =(RelativeLayout)findViewById(R.id.rl_pwl_dljs);
        tv_pwl_dljs =(TextView)findViewById(R.id.tv_pwl_dljs);
        rl_pwl_dljs.setOnClickListener(me);
        rl_pwl_yyxq =(RelativeLayout)findViewById(R.id.rl_pwl_yyxq);
        tv_pwl_yyxq =(TextView)findViewById(R.id.tv_pwl_yyxq);
        rl_pwl_yyxq.setOnClickListener(me);
        rl_pwl_sfhh =(RelativeLayout)findViewById(R.id.rl_pwl_sfhh);
        tv_pwl_sfhh =(TextView)findViewById(R.id.tv_pwl_sfhh);
        rl_pwl_sfhh.setOnClickListener(me);
        rl_pwl_yqpl =(RelativeLayout)findViewById(R.id.rl_pwl_yqpl);
        tv_pwl_yqpl =(TextView)findViewById(R.id.tv_pwl_yqpl);
        rl_pwl_yqpl.setOnClickListener(me);

        // These two ids are looked up after the groups they are named after. onClick pairs them
        // only with each other.
        rl_lnly_zxcz = (RelativeLayout) findViewById(R.id.rl_lnly_zxcz);
        tv_lnly_zxcz = (TextView) findViewById(R.id.tv_lnly_zxcz);
        rl_lnly_zxcz.setOnClickListener(me);

        rl_pwl_jsdf = (RelativeLayout)findViewById(R.id.rl_pwl_jsdf);
        tv_pwl_jsdf = (TextView)findViewById(R.id.tv_pwl_jsdf);
        rl_pwl_jsdf.setOnClickListener(me);

    }
    /**
     * Branches on the clicked view's id. An id with no matching case does nothing. The case labels
     * need R.id values to be compile-time constants, which is true when this class is built in an
     * application module. Every tile branch follows one pattern: the tapped tile gets the btn_l_d
     * background and #ffffff text, each other tile in its group gets btn_b_d and #000000 text, and
     * groups that have a description view get that tile's text.
     */
    @Override
    public void onClick(View v) {
        // For example, tapping rl_scdj_jhtc gives it btn_l_d and white text, puts its menu line
        // into tv_scdj_xq, and resets rl_scdj_ystc and rl_scdj_qtsc to btn_b_d with black text.
        // Tapping it a second time repeats the same writes, so the screen stays the same.
        switch (v.getId()){
            case R.id.page_title_doorto_back://返回
                // When the login flag is false, HomeActivity is started before this screen
                // finishes, so the user lands there instead of on whatever is below in the back
                // stack. When it is true, finish alone returns to the previous activity.
                if(!config.getIslogin()){
                    startActivity(new Intent(me,HomeActivity.class));
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.iv_scdj_order://送餐到家
                //将点击的项传给DoortoServiceActivity
                in.putExtra("item","送餐到家");
                startActivity(in);
                break;
            case R.id.rl_scdj_qtsc:
                // Highlights the tapped tile. Its label turns white on the next line so it stays
                // readable on the selected background.
                rl_scdj_qtsc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_scdj_qtsc.setTextColor(Color.parseColor("#ffffff"));
                // The text is replaced, not appended, so tv_scdj_xq only ever shows the option
                // tapped last.
                tv_scdj_xq.setText("2素1汤1水果，素菜为当季蔬菜。");
                // Both siblings are reset whether or not either was highlighted. This leaves
                // exactly one scdj tile selected after any tap in this group.
                rl_scdj_jhtc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_jhtc.setTextColor(Color.parseColor("#000000"));
                rl_scdj_ystc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_ystc.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_scdj_jhtc:
                rl_scdj_jhtc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_scdj_jhtc.setTextColor(Color.parseColor("#ffffff"));
                tv_scdj_xq.setText("2荤2素1汤1水果，食材选择易消化、清淡的食物为主。");
                rl_scdj_ystc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_ystc.setTextColor(Color.parseColor("#000000"));
                rl_scdj_qtsc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_qtsc.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_scdj_ystc:
                rl_scdj_ystc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_scdj_ystc.setTextColor(Color.parseColor("#ffffff"));
                tv_scdj_xq.setText("2荤2素1汤1水果，无公害蔬果、农家特色菜，用心搭配。");
                rl_scdj_jhtc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_jhtc.setTextColor(Color.parseColor("#000000"));
                rl_scdj_qtsc.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_scdj_qtsc.setTextColor(Color.parseColor("#000000"));
                break;
            // With only two smlf tiles, each branch resets just the other one and then writes its
            // own description.
            case R.id.rl_smlf_nan:
                rl_smlf_nan.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_smlf_nan.setTextColor(Color.parseColor("#ffffff"));
                tv_smlf_xq.setText("理发师携带工具到老人家中为老人理发。");
                rl_smlf_nv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_smlf_nv.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_smlf_nv:
                rl_smlf_nv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_smlf_nv.setTextColor(Color.parseColor("#ffffff"));
                tv_smlf_xq.setText("理发师携带工具到老人家中为老人理发，并根据老人需求做适合的发型，进行头发护理保养等。");
                rl_smlf_nan.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_smlf_nan.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.iv_jsqj_order://居室清洁
                // Uses the same shared Intent as the scdj order button, now carrying this group's
                // name in place of the earlier one.
                in.putExtra("item","居室清洁");
                startActivity(in);
                break;
            case R.id.rl_jsqj_jcqj ://家常清洁
                rl_jsqj_jcqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_jsqj_jcqj.setTextColor(Color.parseColor("#ffffff"));
                // As in the scdj branches, the description is written before the two sibling tiles
                // are reset.
                tv_jsqj_xq.setText("家具、家用电器、地板表面清洁，厨房用具表面清洁，卫生间表面清洁。");
                rl_jsqj_zxqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_zxqj.setTextColor(Color.parseColor("#000000"));
                rl_jsqj_sdqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_sdqj.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.rl_jsqj_zxqj://专项清洁
                rl_jsqj_zxqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_jsqj_zxqj.setTextColor(Color.parseColor("#ffffff"));
                tv_jsqj_xq.setText("油烟机、空调、马桶、浴室、沙发等按件数专项清洁，地板打蜡，地毯深度除尘除螨。");
                rl_jsqj_jcqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_jcqj.setTextColor(Color.parseColor("#000000"));
                rl_jsqj_sdqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_sdqj.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_jsqj_sdqj://深度清洁
                rl_jsqj_sdqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_jsqj_sdqj.setTextColor(Color.parseColor("#ffffff"));
                tv_jsqj_xq.setText("门窗缝隙、墙面、天花板、灶台、灯具、水槽等深度清理，油污灰层除尽。");
                rl_jsqj_jcqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_jcqj.setTextColor(Color.parseColor("#000000"));
                rl_jsqj_zxqj.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_jsqj_zxqj.setTextColor(Color.parseColor("#000000"));
                break;
            // kfhl branches touch no text view except the tile labels. Each of the five branches
            // highlights its own tile and resets the other four.
            case R.id.rl_kfhl_zf:
                rl_kfhl_zf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_kfhl_zf.setTextColor(Color.parseColor("#ffffff"));
                rl_kfhl_pjsb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_pjsb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_lncd.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_lncd.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_fsgb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_fsgb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_gz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_gz.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_kfhl_pjsb:
                rl_kfhl_pjsb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_kfhl_pjsb.setTextColor(Color.parseColor("#ffffff"));
                rl_kfhl_zf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_zf.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_lncd.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_lncd.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_fsgb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_fsgb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_gz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_gz.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_kfhl_lncd:
                rl_kfhl_lncd.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_kfhl_lncd.setTextColor(Color.parseColor("#ffffff"));
                rl_kfhl_pjsb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_pjsb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_zf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_zf.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_fsgb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_fsgb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_gz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_gz.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_kfhl_fsgb:
                rl_kfhl_fsgb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_kfhl_fsgb.setTextColor(Color.parseColor("#ffffff"));
                rl_kfhl_pjsb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_pjsb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_lncd.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_lncd.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_zf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_zf.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_gz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_gz.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_kfhl_gz:
                rl_kfhl_gz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_kfhl_gz.setTextColor(Color.parseColor("#ffffff"));
                rl_kfhl_pjsb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_pjsb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_lncd.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_lncd.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_fsgb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_fsgb.setTextColor(Color.parseColor("#000000"));
                rl_kfhl_zf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_kfhl_zf.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.iv_lnbj_order://老年保健
                // Replaces the shared "item" extra with this group's name, then launches
                // DoortoServiceActivity.
                in.putExtra("item","老年保健");
                startActivity(in);
                break;
            case R.id.rl_lnbj_smam://按摩
                rl_lnbj_smam.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnbj_smam.setTextColor(Color.parseColor("#ffffff"));
                rl_lnbj_zbhl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_zbhl.setTextColor(Color.parseColor("#000000"));
                rl_lnbj_zytn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_zytn.setTextColor(Color.parseColor("#000000"));
                // Here the description is written after the resets, unlike the scdj and jsqj
                // branches. The order has no visible effect because all these writes happen in one
                // click callback before the views are redrawn.
                tv_lnbj_xq.setText("头部、颈部、肩臂、肘关节、手腕、腰背部按摩。");
                break;
            case R.id.rl_lnbj_zbhl://足部护理
                rl_lnbj_zbhl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnbj_zbhl.setTextColor(Color.parseColor("#ffffff"));
                rl_lnbj_smam.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_smam.setTextColor(Color.parseColor("#000000"));
                rl_lnbj_zytn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_zytn.setTextColor(Color.parseColor("#000000"));
                tv_lnbj_xq.setText("足部养生护理、足部骨骼护理、足部指甲护理。");
                break;
            case R.id.rl_lnbj_zytn://中医推拿
                rl_lnbj_zytn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnbj_zytn.setTextColor(Color.parseColor("#ffffff"));
                rl_lnbj_zbhl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_zbhl.setTextColor(Color.parseColor("#000000"));
                rl_lnbj_smam.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnbj_smam.setTextColor(Color.parseColor("#000000"));
                tv_lnbj_xq.setText("推、拿、按、摩、揉、捏、点、拍等形式多样的手法，以期达到疏通经络、推行气血、扶伤止痛、调和阴阳的疗效。");
                break;
            // The two lnly branches mirror each other. Neither touches a description view.
            case R.id.rl_lnly_xxly:
                rl_lnly_xxly.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnly_xxly.setTextColor(Color.parseColor("#ffffff"));
                rl_lnly_yslz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnly_yslz.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_lnly_yslz:
                rl_lnly_yslz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnly_yslz.setTextColor(Color.parseColor("#ffffff"));
                rl_lnly_xxly.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnly_xxly.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.iv_pwl_order://陪我练
                // Same shared-Intent step as the other order buttons, with this group's name.
                in.putExtra("item","陪我练");
                startActivity(in);
                break;
            // pwl branches work like kfhl: the tapped tile is highlighted, the other four are
            // reset, and no text is written.
            case R.id.rl_pwl_klwb:
                rl_pwl_klwb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_pwl_klwb.setTextColor(Color.parseColor("#ffffff"));
                rl_pwl_dljs.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_dljs.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yyxq.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yyxq.setTextColor(Color.parseColor("#000000"));
                rl_pwl_sfhh.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_sfhh.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yqpl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yqpl.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_pwl_dljs:
                rl_pwl_dljs.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_pwl_dljs.setTextColor(Color.parseColor("#ffffff"));
                rl_pwl_klwb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_klwb.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yyxq.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yyxq.setTextColor(Color.parseColor("#000000"));
                rl_pwl_sfhh.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_sfhh.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yqpl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yqpl.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_pwl_yyxq:
                rl_pwl_yyxq.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_pwl_yyxq.setTextColor(Color.parseColor("#ffffff"));
                rl_pwl_dljs.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_dljs.setTextColor(Color.parseColor("#000000"));
                rl_pwl_klwb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_klwb.setTextColor(Color.parseColor("#000000"));
                rl_pwl_sfhh.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_sfhh.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yqpl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yqpl.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_pwl_sfhh:
                rl_pwl_sfhh.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_pwl_sfhh.setTextColor(Color.parseColor("#ffffff"));
                rl_pwl_dljs.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_dljs.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yyxq.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yyxq.setTextColor(Color.parseColor("#000000"));
                rl_pwl_klwb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_klwb.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yqpl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yqpl.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_pwl_yqpl:
                rl_pwl_yqpl.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_pwl_yqpl.setTextColor(Color.parseColor("#ffffff"));
                rl_pwl_dljs.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_dljs.setTextColor(Color.parseColor("#000000"));
                rl_pwl_yyxq.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_yyxq.setTextColor(Color.parseColor("#000000"));
                rl_pwl_sfhh.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_sfhh.setTextColor(Color.parseColor("#000000"));
                rl_pwl_klwb.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_pwl_klwb.setTextColor(Color.parseColor("#000000"));
                break;
            // This pair only repaints itself. Tapping rl_lnly_zxcz does not reset rl_lnly_xxly or
            // rl_lnly_yslz, so one of those can stay highlighted at the same time.
            case R.id.rl_lnly_zxcz:
                rl_lnly_zxcz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_d));
                tv_lnly_zxcz.setTextColor(Color.parseColor("#ffffff"));
                // The partner tile is reset with the btn_b_c drawable here, not btn_b_d.
                rl_pwl_jsdf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_c));
                tv_pwl_jsdf.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_pwl_jsdf:
                // This tile is highlighted with btn_l_c, while its partner is reset with btn_b_d.
                // Neither branch of the pair updates a description view.
                rl_pwl_jsdf.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_l_c));
                tv_pwl_jsdf.setTextColor(Color.parseColor("#ffffff"));
                rl_lnly_zxcz.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_b_d));
                tv_lnly_zxcz.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }
}
