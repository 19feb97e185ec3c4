/*
 * Shows a list of promoted apps and launches the one the user taps. onCreate sets up the screen,
 * then initListView runs LoadRecommendListTask. Its onPostExecute stores the result in mAppList
 * and binds a RecommonListAdapter over that same list, so a row position is also an index into
 * mAppList. onItemClick starts the app by explicit component and falls back to the market page for
 * its package when that fails.
 */
package com.ellatix.phone.launcher.tools.promotion;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import com.talrilio.util.intent.IntentUtil;
import android.util.LoadRecommendListTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.telritro.candylauncher.R;

import java.util.ArrayList;

public class PromotionActivity extends Activity implements OnItemClickListener{

	/**
	 * Starts empty and is replaced by the task result; taps before then have no rows to hit.
	 */
	ArrayList<PromotionAppInfo> mAppList = new ArrayList<PromotionAppInfo>();
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		mListView = (ListView) findViewById(R.id.lv_recommon);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initListView();
	}
	
	private void initListView(){
		new LoadRecommendListTask(){
			@Override
			protected void onPostExecute(
					ArrayList<PromotionAppInfo> result) {
				super.onPostExecute(result);
				mAppList = result;
				RecommonListAdapter mAdapter = new RecommonListAdapter(PromotionActivity.this, result);
				mListView.setAdapter(mAdapter);
			};
		}.execute(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter wraps this same list, so the tapped row's position indexes the matching
		// entry.
		PromotionAppInfo appInfo = mAppList.get(position);
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.className);
		intent.setComponent(componentName);
		try{
			// Throws if no activity matches the component; the catch below handles that case.
			startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
			try{
				// App is not installed: open its market page instead
				Intent it = IntentUtil.getMarketIntent(intent.getComponent().getPackageName());
				startActivity(it);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
