/*
 * Adapts a list of PromotionAppInfo into rows that show each app's big image. The image comes from
 * a drawable named by bigImageResName when one exists, and otherwise from bigImageUrl through
 * ImageManager. Each new row also starts the download icon's animation. getCount caps the row
 * count at mMaxCount. setData swaps the list but does not refresh, so callers follow it with
 * notifyDataSetChanged, as PromotionDialog does.
 */
package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltatec.appuilib.R;
import com.talrilio.util.image.ImageManager;

import java.io.IOException;
import java.util.ArrayList;

public class PromotionListAdapter extends BaseAdapter {
	/**
	 * Integer.MAX_VALUE means no cap until setMaxCount is called.
	 */
	private int mMaxCount = Integer.MAX_VALUE;
	private ArrayList<PromotionAppInfo> mDataAppInfos;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageManager mImageManager;

	public PromotionListAdapter(Context context, ArrayList<PromotionAppInfo> dataAppInfos) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataAppInfos = dataAppInfos;
		// ImageManager is given a directory under /sdcard named after the host package.
		mImageManager = ImageManager.getInstance("/sdcard/" + context.getPackageName() + "/img/");
	}
	
	public void setData(ArrayList<PromotionAppInfo> dataAppInfos){
		this.mDataAppInfos = dataAppInfos;
	}

	@Override
	public int getCount() {
		// The smaller of the cap and the list size; for example, four entries with a cap of 3 give
		// 3 rows.
		return Math.min(this.mMaxCount, this.mDataAppInfos.size());
	}

	@Override
	public PromotionAppInfo getItem(int position) {
		return mDataAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_promotion_list, parent, false);
			holder = new ViewHolder();
			holder.init(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PromotionAppInfo info = getItem(position);
		Resources resources = mContext.getResources();
        // getIdentifier returns 0 when the host package has no drawable with that name, which
        // sends the row to the network image path.
        int resId = resources.getIdentifier(info.bigImageResName, "drawable", mContext.getPackageName());
        if(resId!=0){
        	 holder.ivIcon.setImageResource(resId);
        }else{
        	holder.ivIcon.setTag(info.bigImageUrl);
                // 如果本地没有这个图片资源，
    			// 使用网络资源
    			try {
    				// Image loading errors are logged, and the row keeps whatever image it showed
    				// before.
    				mImageManager.setNetworkImageView(mContext, info.bigImageUrl, holder.ivIcon);
    			} catch (IllegalStateException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
        }
		
		return convertView;
	}
	
	public void setMaxCount(int count){
		this.mMaxCount = count;
	}
	

	class ViewHolder {
		ImageView ivIcon;
		ImageView ivDownLoad;

		public void init(View v) {
			ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
			ivDownLoad = (ImageView) v.findViewById(R.id.iv_download);
			// The download view's drawable in the item layout must be an AnimationDrawable, or
			// this cast throws. The animation is started once for each inflated row.
			AnimationDrawable ad = (AnimationDrawable) ivDownLoad.getDrawable();
			ad.start();
		}
	}
}
