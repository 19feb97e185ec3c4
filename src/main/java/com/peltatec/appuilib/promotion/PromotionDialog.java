/*
 * Shows an AlertDialog with a custom layout, a promoted-app list capped at three rows, and Cancel,
 * Exit and More buttons. show builds the window and starts LoadPromotionListTask, and the adapter
 * is created only when that task finishes. setListSource can be called before or after that point.
 * Before it, the list is kept in mListSource and used instead of the loaded result. After it, the
 * list is pushed into the existing adapter. getTopBar returns null until show has run.
 */
package com.peltatec.appuilib.promotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatec.appuilib.R;

import java.util.ArrayList;

public class PromotionDialog {
	private Activity mActivity;
	private TextView mTvTopBar;
	private PromotionListAdapter mAdapter;
	private ArrayList<PromotionAppInfo> mListSource;
	public PromotionDialog(Activity activity){
		this.mActivity = activity;
	}
	
	public void show(){
		show(null);
	}
	public void show(View.OnClickListener clickListener){
		// Nothing is shown for a null or finishing activity, since a dialog cannot be shown for an
		// activity that is going away.
		if(mActivity!=null&&!mActivity.isFinishing()){
			AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
			Window window = dlg.getWindow();
			// The custom content is set after show(), because AlertDialog installs its own layout
			// when it is first shown and would replace content set earlier.
			dlg.show();
			window.setContentView(R.layout.dialog_promotion_view);
			mTvTopBar = (TextView) window.findViewById(R.id.tv_title);
			initListener(dlg, window,clickListener);
			initData(window);
		}
	}
	
	private void initData(Window window){
		final ListView listView = (ListView) window.findViewById(R.id.lv_promotion);
		new LoadPromotionListTask(){
			@Override
			protected void onPostExecute(ArrayList<PromotionAppInfo> result) {
				super.onPostExecute(result);
				// A list the caller set before the load finished takes the place of the loaded one.
				mAdapter = new PromotionListAdapter(mActivity, mListSource != null ? mListSource : result);
				// Caps the dialog at three rows, even though the task can return four entries.
				mAdapter.setMaxCount(3);
				listView.setAdapter(mAdapter);
			}
		}.execute(mActivity);
	}
	
	private void initListener(final AlertDialog dlg,Window window,View.OnClickListener clickListener){
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		Button btnExit = (Button) window.findViewById(R.id.btn_exit);
		Button btnMore = (Button) window.findViewById(R.id.btn_more);
		// A caller listener replaces all three default actions and must tell the buttons apart
		// itself, for example by view id.
		if(clickListener!=null){
			btnCancel.setOnClickListener(clickListener);
			btnExit.setOnClickListener(clickListener);
			btnMore.setOnClickListener(clickListener);
		}else{
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			btnExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exit dismisses the dialog and then finishes the owning activity; Cancel and
					// More only dismiss.
					dlg.dismiss();
					if(mActivity!=null){
						mActivity.finish();
					}
				}
			});
			btnMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
	}

	public TextView getTopBar() {
		return mTvTopBar;
	}
	
	/**
	 * Replaces the rows immediately if the load has finished; otherwise it takes effect when the
	 * load finishes.
	 */
	public void setListSource(ArrayList<PromotionAppInfo> dataAppInfos){
		mListSource = dataAppInfos;
		if (mAdapter != null) {
			mAdapter.setData(dataAppInfos);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
}
