/*
 * A Fragment that shows the promoted-app list in the shared promotion layout. onCreateView wires
 * the back button and row clicks, then starts LoadPromotionListTask with the host activity. When
 * the task finishes, its result becomes both mAppList and the adapter's data, keeping click
 * positions aligned with the rows. The protected fields let subclasses adjust the header and list
 * once onCreateView has returned.
 */
package com.peltatec.appuilib.promotion;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.peltatec.appuilib.R;
import com.talrilio.util.intent.IntentUtil;

import java.util.ArrayList;

public class BasePromotionFragmentBak extends Fragment implements OnItemClickListener {
	protected ArrayList<PromotionAppInfo> mAppList = new ArrayList<>();
	protected ListView mListView;
	protected ImageButton mLeftImage;
	protected View mHeaderBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so any layout_ attributes on the layout's root are ignored;
		// the caller attaches the returned view.
		View view = inflater.inflate(R.layout.activity_promotion, null);
		mHeaderBar = view.findViewById(R.id.ll_header_bar);
		mListView = (ListView) view.findViewById(R.id.lv_promotion);
		mListView.setOnItemClickListener(this);
		mLeftImage = (ImageButton) view.findViewById(R.id.iv_left);
		mLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftImageClick();
			}
		});
		// The load is started before the view is returned; the list has no adapter until the task
		// completes.
		initListView();
		return view;
	}

	protected void onLeftImageClick() {
		// Closes the host activity; this throws if the fragment is no longer attached, because
		// getActivity() is then null.
		getActivity().finish();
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
		// The task receives the host activity as its context, which is non-null while onCreateView
		// runs.
		new LoadPromotionListTask() {
			@Override
			protected void onPostExecute(ArrayList<PromotionAppInfo> result) {
				super.onPostExecute(result);
				// The fragment may have left its activity while the list loaded.
				if (getActivity() == null)
					return;
				// An empty result replaces the list with no rows; the same list object is shared
				// with the adapter.
				mAppList = result;
				PromotionListAdapter adapter = new PromotionListAdapter(getActivity(), result);
				mListView.setAdapter(adapter);
			}
		}.execute(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions come from the adapter built on mAppList, so they stay in range while both
		// refer to the same list.
		PromotionAppInfo appInfo = mAppList.get(position);
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.className);
		intent.setComponent(componentName);
		try {
			// Any failure to start the named component leads to the market intent for its package.
			// A second failure is printed and ignored.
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
