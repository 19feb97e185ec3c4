/*
 * Adapts a list of PromotionAppInfo to rows showing title, description and icon. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag. The icon comes from a drawable
 * bundled in the app, named by iconResName, when one exists, and otherwise from the icon URL
 * through ImageManager.
 */
package com.ellatix.phone.launcher.tools.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilio.util.image.ImageManager;
import com.telritro.candylauncher.R;

import java.io.IOException;
import java.util.ArrayList;

public class RecommonListAdapter extends BaseAdapter {

	private ArrayList<PromotionAppInfo> mDataAppInfos;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageManager mImageManager;
	
	public RecommonListAdapter(Context context,
			ArrayList<PromotionAppInfo> dataAppInfos) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataAppInfos = dataAppInfos;
		// The path is built from the package name, e.g. package "a.b" gives "/sdcard/a.b/img/".
		mImageManager = ImageManager.getInstance("/sdcard/"+context.getPackageName()+"/img/");
	}

	@Override
	public int getCount() {
		return mDataAppInfos.size();
	}

	@Override
	public PromotionAppInfo getItem(int position) {
		return mDataAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are looked up once.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_recommon_list, parent, false);
			holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PromotionAppInfo info = getItem(position);
		holder.tvTitle.setText(info.title);
		holder.tvDesciption.setText(info.description);
		Resources resources = mContext.getResources();
		// Prefer a bundled drawable; otherwise load the icon from its URL
		int resId = resources.getIdentifier(info.iconResName, "drawable", mContext.getPackageName());
		if(resId != 0){
			holder.ivIcon.setImageResource(resId);
		}else{
			// A recycled row overwrites this tag, so it always holds the URL of the row the view
			// currently shows.
			holder.ivIcon.setTag(info.icon);
			try {
				mImageManager.setNetworkImageView(mContext, info.icon, holder.ivIcon);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the three child views found in a row so later binds skip findViewById.
	 */
	class ViewHolder {
		ImageView ivIcon;
		TextView tvTitle;
		TextView tvDesciption;
		public void init(View v){
			ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvDesciption = (TextView) v.findViewById(R.id.tv_description);
		}
	}
}
