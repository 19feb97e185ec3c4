/*
 * A full-screen exit dialog that lists AppInfo entries, each with its bundled icon, name and
 * description, and offers cancel, exit and more buttons. The constructor wires the list and
 * buttons to this dialog, and initData copies the apps into the list the adapter reads and
 * refreshes it. Button clicks are reported as BTN_* codes through the optional callback and then
 * dismiss the dialog. A row click reports its AppInfo and leaves the dialog open.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.AppInfo;
import com.peltatec.appuilib.util.MethodInvoke;

import java.util.ArrayList;
import java.util.List;

public class ExitRecommendAppDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Codes passed to btnClickListener to say which button was pressed.
	 */
	public static final int BTN_CANCEL = 0;
	public static final int BTN_EXIT = 1;
	public static final int BTN_MORE = 2;

	/**
	 * May be null; each use checks it first.
	 */
	MethodInvoke.Func1<AppInfo, Void> appClickListener;

	MethodInvoke.Func1<Integer, Void> btnClickListener;

	/**
	 * Made once in the constructor and filled in place by initData, so the adapter's view of it
	 * never goes stale.
	 */
	List<AppInfo> appInfos = null;
	ListView appListView = null;

	AppAdapter appAdapter = null;

	public ExitRecommendAppDialog(Context context) {
		super(context, R.style.lock_dialog_style);
		setContentView(R.layout.dialog_exit_recommend_app);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog window fills the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		appListView = (ListView) findViewById(R.id.app_listview);

		appInfos = new ArrayList<AppInfo>();
		appListView.setAdapter(appAdapter = new AppAdapter());
		appListView.setOnItemClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.view_layout).setOnClickListener(this);
	}

	public void initData(List<AppInfo> appInfos,
			MethodInvoke.Func1<AppInfo, Void> appClickListener,
			MethodInvoke.Func1<Integer, Void> btnListener) {
		// clear followed by addAll replaces the contents, and notifyDataSetChanged then redraws
		// the rows.
		this.appInfos.clear();
		this.appInfos.addAll(appInfos);
		appAdapter.notifyDataSetChanged();
		btnClickListener = btnListener;
		this.appClickListener = appClickListener;
	}

	@Override
	public void onClick(View v) {
		// A click on view_layout is ignored so taps on the content keep the dialog open. Any other
		// registered view dismisses it.
		if (v.getId() != R.id.view_layout) {
			if (v.getId() == R.id.btn_cancel) {
				if (btnClickListener != null) {
					btnClickListener.invoke(BTN_CANCEL);
				}
			} else if (v.getId() == R.id.btn_more) {
				if (btnClickListener != null) {
					btnClickListener.invoke(BTN_MORE);
				}
			} else if (v.getId() == R.id.btn_exit) {
				if (btnClickListener != null) {
					btnClickListener.invoke(BTN_EXIT);
				}
			}
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row click passes the tapped app to the callback without dismissing.
		if (appClickListener != null) {
			appClickListener.invoke(appInfos.get(position));
		}
	}

	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return appInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// No item or id is provided; onItemClick reads appInfos by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppInfo appInfo = appInfos.get(position);
			// Reuses a recycled row view when one is given; icon, name and description are all set
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_exit_recommend_app_item,
						null);
			}
			ImageView appIcon = (ImageView) convertView
					.findViewById(R.id.app_icon);
			// The icon comes from the resource id carried in AppInfo, with no network load.
			appIcon.setImageResource(appInfo.iconId);
			TextView appName = (TextView) convertView
					.findViewById(R.id.app_name);
			appName.setText(appInfo.name);
			TextView appDescription = (TextView) convertView
					.findViewById(R.id.app_description);
			appDescription.setText(appInfo.description);
			return convertView;
		}
	}

}
