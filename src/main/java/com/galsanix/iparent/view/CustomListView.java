/*
 * ListView subclass that adds no behaviour: both constructors pass straight to ListView and
 * nothing is overridden.
 */
package com.galsanix.iparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 推荐服务人员列表（manual_choice_layout）
 */
public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}
}
