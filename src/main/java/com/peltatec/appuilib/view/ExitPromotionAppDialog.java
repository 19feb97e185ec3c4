/*
 * A full-screen exit dialog that lists promotion apps and offers cancel, exit and more buttons.
 * The constructor picks an image cache folder under the first storage path that StorageUtil
 * reports, or under /sdcard/ if it reports none. initData replaces the list's contents and
 * refreshes the adapter. Each row takes its icon from a drawable named in the data; if there is
 * none, it shows a logo for the app type and loads the network icon through ImageManager. Button
 * clicks report BTN_* codes and dismiss the dialog, while row clicks report the PromotionAppInfo
 * and leave it open.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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
import com.peltatec.appuilib.promotion.PromotionAppInfo;
import com.peltatec.appuilib.util.AppPromotionUtil;
import com.peltatec.appuilib.util.MethodInvoke;
import com.peltatec.appuilib.util.StorageUtil;
import com.talrilio.util.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class ExitPromotionAppDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Codes passed to btnClickListener to say which button was pressed.
	 */
	public static final int BTN_CANCEL = 0;
	public static final int BTN_EXIT = 1;
	public static final int BTN_MORE = 2;

	MethodInvoke.Func1<PromotionAppInfo, Void> appClickListener;
	MethodInvoke.Func1<Integer, Void> btnClickListener;

	/**
	 * Created once in the constructor and changed in place by initData, so the adapter always
	 * reads this same instance.
	 */
	List<PromotionAppInfo> appInfos = null;
	ListView appListView = null;

	AppAdapter appAdapter = null;
	private ImageManager mImageManager;

	public ExitPromotionAppDialog(
			Context context) {
		super(context, R.style.lock_dialog_style);
		setContentView(R.layout.dialog_exit_recommend_app);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		List<StorageUtil.StorageInfo> storageInfos = StorageUtil.getStorageList();
		if (storageInfos != null && storageInfos.size() > 0) {
			// For example, a storage path /mnt/sd and package a.b give the folder
			// /mnt/sd/a.b/img/.
			mImageManager = ImageManager.getInstance(storageInfos
					.get(0).path
					+ "/" + context.getPackageName() + "/img/");
		} else {
			mImageManager = ImageManager.getInstance("/sdcard/"
					+ context.getPackageName() + "/img/");
		}
		appListView = (ListView) findViewById(R.id.app_listview);

		appInfos = new ArrayList<PromotionAppInfo>();
		appListView.setAdapter(appAdapter = new AppAdapter());
		appListView.setOnItemClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.view_layout).setOnClickListener(this);
	}

	public void initData(
			List<PromotionAppInfo> appInfos,
			MethodInvoke.Func1<PromotionAppInfo, Void> appClickListener,
			MethodInvoke.Func1<Integer, Void> btnListener) {
		// Copies into the existing list instead of keeping the caller's list, so later changes by
		// the caller don't reach the adapter unnoticed.
		this.appInfos.clear();
		this.appInfos.addAll(appInfos);
		// Refreshes the ListView so it redraws with the new rows.
		appAdapter.notifyDataSetChanged();
		btnClickListener = btnListener;
		this.appClickListener = appClickListener;
	}

	@Override
	public void onClick(View v) {
		// A click on view_layout is ignored. Any other registered view, including the outer
		// dialog_layout, dismisses the dialog after its callback, if one applies.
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
		// A row click reports the app but leaves the dialog open.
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
			// No item or id is provided; onItemClick reads appInfos by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PromotionAppInfo appInfo = appInfos.get(position);
			// Reuses a recycled row view when one is given and inflates a new one otherwise; every
			// field is set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_exit_recommend_app_item,
						null);
			}
			ImageView appIcon = (ImageView) convertView
					.findViewById(R.id.app_icon);
			Resources resources = getContext().getResources();
			// getIdentifier returns 0 when the package has no drawable with that name, which leads
			// to the network path.
			int resId = resources.getIdentifier(appInfo.iconResName,
					"drawable", getContext().getPackageName());
			if (resId != 0) {
				appIcon.setImageResource(resId);
			} else {
				// Show the local logo for the app type until the network icon is loaded
				int logoResId = AppPromotionUtil.getLogoResIdByAppType(appInfo.appType);
				if (logoResId != 0) {
					appIcon.setImageResource(logoResId);
				}
				// Stores the icon URL on the view as its tag before starting the network load.
				appIcon.setTag(appInfo.icon);
				// A failed load is only printed, and the row keeps the type logo.
				try {
					mImageManager.setNetworkImageView(getContext(),
							appInfo.icon, appIcon);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			TextView appName = (TextView) convertView
					.findViewById(R.id.app_name);
			appName.setText(appInfo.title);
			TextView appDescription = (TextView) convertView
					.findViewById(R.id.app_description);
			appDescription.setText(appInfo.description);
			return convertView;
		}
	}

}
