/*
 * Loads the promotion list off the UI thread. It first fetches JSON from the server, falls back to
 * the text stored under SP_KEY_PROMOTION_LIST, and stores whichever text it used. It then keeps
 * entries that are neither the calling app nor reported as installed by
 * AppPromotionUtil.isAppExists. The returned list is never null: any failure yields whatever
 * entries were collected, possibly none. Callers override onPostExecute to consume it on the UI
 * thread.
 */
package com.peltatec.appuilib.promotion;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltatec.appuilib.util.AppPromotionUtil;
import com.talrilio.util.data.SharedPreferencesUtil;
import com.talrilio.util.network.HttpClient;
import com.talrilio.util.network.NetworkException;
import com.talrilio.util.network.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadPromotionListTask extends AsyncTask<Context, Void, ArrayList<PromotionAppInfo>> {

	@Override
	protected ArrayList<PromotionAppInfo> doInBackground(Context... params) {
		// The first argument is the only one used; it supplies preferences, the caller's package
		// name and the install checks.
		Context context = params[0];
		ArrayList<PromotionAppInfo> appInfoList = new ArrayList<>();
		SharedPreferencesUtil spfUtil = SharedPreferencesUtil.getInstance(context);
		try {
			String jsonString = null;
			// A failed or empty request falls back to the stored list.
			try {
				Response response = new HttpClient().get(PromotionConstant.URL_PROMOTION_LIST);
				jsonString = response == null ? null : response.asString();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(jsonString)) {
				jsonString = spfUtil.get(PromotionConstant.SP_KEY_PROMOTION_LIST, null);
			}
			if (!TextUtils.isEmpty(jsonString)) {
				// Saves the text that is about to be parsed, so a later failed fetch can reuse it.
				spfUtil.put(PromotionConstant.SP_KEY_PROMOTION_LIST, jsonString);
				// The text must be an object with a "promotion" array; anything else throws and is
				// caught below, giving an empty list.
				JSONArray ja = new JSONObject(jsonString).getJSONArray("promotion");
				int length = ja.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = ja.getJSONObject(i);
					// skip the app that is running this task
					if(params[0].getPackageName().equals(jsonObject.optString("package_name"))){
						continue;
					}
					PromotionAppInfo appInfo = new PromotionAppInfo();
					appInfo.initFromJson(jsonObject);
					if (!AppPromotionUtil.isAppExists(context, appInfo.packageName)) {
						appInfoList.add(appInfo);
						// The size check comes after the add, so the loop stops at four entries:
						// sizes 1, 2, 3, then 4 triggers the break.
						if(appInfoList.size()>3){
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfoList;
	}

}
