/*
 * Feeds a list view with promotion entries, each row showing a title, a description and an icon.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It then looks for the
 * icon as a drawable named by iconResName in this package, and only if none exists hands info.icon
 * to ImageManager for a network load. That ImageManager is created with a directory path under
 * /sdcard named after the package. getCount caps the rows at mMaxCount, setMaxCount changes the
 * cap, and setData swaps the backing list.
 */
package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatec.appuilib.R;
import com.talrilio.util.image.ImageManager;

import java.io.IOException;
import java.util.ArrayList;

public class PromotionListAdapterBak extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PromotionAppInfo> mDataAppInfos;
	private ImageManager mImageManager;
	/**
	 * Upper bound on visible rows; the default of Integer.MAX_VALUE leaves the list size alone to
	 * decide.
	 */
	private int mMaxCount = Integer.MAX_VALUE;

	public PromotionListAdapterBak(Context context,
			ArrayList<PromotionAppInfo> dataAppInfos) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataAppInfos = dataAppInfos;
		mImageManager = ImageManager.getInstance("/sdcard/" + context.getPackageName() + "/img/");
	}

	public void setData(ArrayList<PromotionAppInfo> dataAppInfos){
		// Only replaces the reference; the list view redraws once notifyDataSetChanged is called
		// on this adapter.
		mDataAppInfos = dataAppInfos;
	}
	
	@Override
	public int getCount() {
		// For example, a cap of 3 over 5 items shows 3 rows, while a cap of 3 over 2 items shows
		// 2.
		return Math.min(mMaxCount, mDataAppInfos.size());
	}
	
	@Override
	public PromotionAppInfo getItem(int position) {
		return mDataAppInfos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an item if setData reorders the list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row pays for the findViewById calls; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_promotion_list_bak, parent, false);
			holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PromotionAppInfo info = getItem(position);
		holder.tvTitle.setText(info.title);
		holder.tvDesciption.setText(info.description);

		Resources resources = mContext.getResources();
		int resId = resources.getIdentifier(info.iconResName, "drawable",
				mContext.getPackageName());
		// getIdentifier returns 0 when no drawable with that name exists, which is what sends a
		// row to the network path.
		if (resId != 0) {
			holder.ivIcon.setImageResource(resId);
		} else {
			// The icon view's tag holds the URL requested for this row.
			holder.ivIcon.setTag(info.icon);
			try {
				mImageManager.setNetworkImageView(mContext, info.icon,
						holder.ivIcon);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's child views so they are looked up once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		ImageView ivIcon;
		TextView tvTitle;
		TextView tvDesciption;
		
		public void init(View v) {
			ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvDesciption = (TextView) v.findViewById(R.id.tv_description);
		}
		
	}
	
	public void setMaxCount(int count){
		// The new cap applies from the next getCount call.
		mMaxCount = count;
	}
}
