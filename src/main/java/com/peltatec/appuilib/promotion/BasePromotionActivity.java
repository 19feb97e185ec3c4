/*
 * Shows a full-screen list of promoted apps. It first fills the list from
 * AppPromotionUtil.getLocalPromotionList, then replaces it with the LoadPromotionListTask result
 * when that result has at least one entry. Tapping a row launches that app's named component, and
 * falls back to a market intent for its package. mAppList is always the same list the adapter was
 * built on, so a click position maps straight to an entry. Subclasses can change the back button
 * through onLeftImageClick or hide the header bar.
 */
package com.peltatec.appuilib.promotion;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.AppPromotionUtil;
import com.talrilio.util.intent.IntentUtil;

import java.util.ArrayList;

public class BasePromotionActivity extends Activity implements OnItemClickListener {
	private ArrayList<PromotionAppInfo> mAppList = new ArrayList<>();
	private ListView mListView;
	private ImageButton mLeftImage;
	private View mHeaderBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView installs the content; the
		// platform rejects the request after that point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		mHeaderBar = findViewById(R.id.ll_header_bar);
		mListView = (ListView) findViewById(R.id.lv_promotion);
		mListView.setOnItemClickListener(this);
		mLeftImage = (ImageButton) findViewById(R.id.iv_left);
		mLeftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftImageClick();
			}
		});
		initListView();
	}

	/**
	 * The default back action closes the screen; subclasses override this to change it.
	 */
	protected void onLeftImageClick() {
		finish();
	}

	public ImageButton getLeftImageView() {
		return mLeftImage;
	}

	protected void hideHeaderBar() {
		mHeaderBar.setVisibility(View.GONE);
	}

	protected View getHeaderBar() {
		return mHeaderBar;
	}

	private void initListView() {
		mAppList = AppPromotionUtil.getLocalPromotionList(this);
		fullListView();
		new LoadPromotionListTask() {
			@Override
			protected void onPostExecute(ArrayList<PromotionAppInfo> result) {
				super.onPostExecute(result);
				// A null or empty result keeps the rows already shown, so a failed load never
				// blanks a list that was filled from the local copy.
				if(result!=null&&result.size()>0){
					mAppList = result;
					fullListView();
				}
			}
		}.execute(this);
	}
	
	/**
	 * Builds a fresh adapter over the current mAppList each time, which keeps onItemClick indexing
	 * the same list the rows display.
	 */
	private void fullListView(){
		PromotionListAdapter adapter = new PromotionListAdapter(this, mAppList);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mAppList directly, which holds because the list view has no header
		// rows.
		PromotionAppInfo appInfo = mAppList.get(position);
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.className);
		intent.setComponent(componentName);
		try {
			// If the component cannot be started, for example because the package is not
			// installed, the market intent for the same package is tried; a failure there is only
			// logged.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Intent it = IntentUtil.getMarketIntent(intent.getComponent().getPackageName());
				startActivity(it);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}

}
