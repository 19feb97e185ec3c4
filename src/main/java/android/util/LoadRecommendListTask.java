/*
 * Builds the list of promoted apps in the background. On the first run it seeds preferences with a
 * built-in JSON list. It then tries to fetch a fresh list from AppUtil.URL_RECOMMEND_LIST and
 * stores it when the body parses as a JSON object. If the fetch yields nothing, the last stored
 * list is used instead. The chosen JSON is then checked against its ignore field, and its
 * promotion entries become PromotionAppInfo objects, skipping the running app's own package.
 */
package android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.ellatix.phone.launcher.tools.promotion.PromotionAppInfo;
import com.talrilio.util.data.SharedPreferencesUtil;
import com.talrilio.util.network.HttpClient;
import com.talrilio.util.network.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the Context as its single execute argument and returns the parsed list; it never returns
 * null, only an empty list when nothing could be read or parsed.
 */
public class LoadRecommendListTask extends AsyncTask<Context, Void, ArrayList<PromotionAppInfo>> {
	
	/**
	 * Set from the first execute argument at the start of doInBackground and read later for the
	 * running package name.
	 */
	private Context mContext;
	
	/**
	 * Fallback JSON in the same shape the server list must have: an ignore string and a promotion
	 * array whose entries carry icon, title, description, package_name, class_name and, for most,
	 * icon_res_name. Entries lacking a key get an empty string from optString.
	 */
	private static final String DEFAULT_RECOMMEND = "{\"version\":1,\"ignore\":\"\",\"promotion\":[{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_app_lock_pro.png\",\"title\":\"AppLock-pro\",\"description\":\"Best app protector which can protect your device and privacy!\",\"package_name\":\"com.stephen.applockpro\",\"class_name\":\"com.peltatec.applockex.locker.ui.activity.MainDrawerLayoutActivity\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_slide_to_unlock_iphone_lock.png\",\"title\":\"Slide To Unlock - Iphone Lock\",\"description\":\"Live starry wallpaper lock designed in iPhone style.\",\"package_name\":\"com.keypad.keypadrainylock\",\"class_name\":\"com.keypad.keypadrainylock.MainActivity\",\"icon_res_name\":\"recommend_app_slide_to_unlock_iphone_lock\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_brain_game.png\",\"title\":\"Brain Big Bang\",\"description\":\"This is a kind of puzzle casual game with multiple types of small games.\",\"package_name\":\"com.stefreegame.braingames\",\"class_name\":\"com.stefreegame.braingames.MainActivity\",\"icon_res_name\":\"recommend_app_brain_game\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_starry_live_lock.png\",\"title\":\"iPhone Lock-Starry Live Lock\",\"description\":\"Live starry wallpaper lock designed in iPhone style.\",\"package_name\":\"com.freekeypad.slidetounlockstarrylock\",\"class_name\":\"com.freekeypad.slidetounlockstarrylock.MainActivity\",\"icon_res_name\":\"recommend_app_starry_live_lock\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_finger_print.png\",\"title\":\"Fingerprint Lock Screen\",\"description\":\"Fingerprint lock screen, now download and play a joke on your friends.\",\"package_name\":\"com.run.fingerprintlockscreen\",\"class_name\":\"com.run.fingerprintlockscreen.GuideActivity\",\"icon_res_name\":\"recommend_app_finger_print\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_ios8_launcher.png\",\"title\":\"iOS8 Launcher\",\"description\":\"This is a Fast, lightweight,elegant and highly simulated iOS8 Launcher\",\"package_name\":\"com.freecup.launcher\",\"class_name\":\"\",\"icon_res_name\":\"recommend_app_ios8_launcher\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_emoji.png\",\"title\":\"Emoji Keyboard - Emoticons\",\"description\":\"Beautiful emoji keyboard with multiple colorful themes and 800+ emoji emoticons.\",\"package_name\":\"com.run.inputmethod.latin\",\"class_name\":\"\",\"icon_res_name\":\"recommend_app_emoji\"},{\"icon\":\""+AppUtil.PROMOTION_SERVER+"/common/img/recommend_app_iphone_lock.png\",\"title\":\"Slide to unlock - iPhone Lock\",\"description\":\"Best iPhone lock screen app with multiple HD iOS8 wallpaper.\",\"package_name\":\"com.crown.mphonelockscreen\",\"class_name\":\"\",\"icon_res_name\":\"recommend_app_iphone_lock\"}]}";
	
	private static final String SP_KEYP_FIRST_LOAD = "first_load";
	private static final String SP_KEY_RECOMMEND_LIST = "recommand_list";
	
	@Override
	protected ArrayList<PromotionAppInfo> doInBackground(Context... params) {
		
		// At least one argument is required; execute() with none throws
		// ArrayIndexOutOfBoundsException here.
		mContext = params[0];
		
		ArrayList<PromotionAppInfo> appInfoList = new ArrayList<PromotionAppInfo>();
		
		SharedPreferencesUtil su = SharedPreferencesUtil.getInstance(mContext);
		
		// An absent key reads as true, so the default list is written only on the first run;
		// afterwards whatever list was last stored, fetched or default, is kept as the fallback.
		boolean firstLoad = su.get(SP_KEYP_FIRST_LOAD, true);
		
		// 第一次加载，写入
		if (firstLoad) {
			su.put(SP_KEY_RECOMMEND_LIST, DEFAULT_RECOMMEND);
			su.put(SP_KEYP_FIRST_LOAD, false);
		}
		
		//加载网络信息
		HttpClient client = new HttpClient();
		String json = null;
		
		try {
			Response response = client.get(AppUtil.URL_RECOMMEND_LIST);
			if (response != null) {
				String body = response.asString();
				// Only a body that parses replaces the stored list.
				new JSONObject(body);
				// json stays null on any failure, such as a null response or a thrown exception,
				// and that selects the stored fallback below.
				json = body;
				su.put(SP_KEY_RECOMMEND_LIST, json);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 加载网络信息失败，使用默认或者上次的信息
		if (json == null) {
			// If a previous run's ignore branch cleared this key and the fetch fails, this is
			// null, the parse below throws, the exception is caught and an empty list is returned.
			json = su.get(SP_KEY_RECOMMEND_LIST, null);
		}
		
		try {
			// 根据 ignore 字段，判断并删除
			JSONObject jsonObject = new JSONObject(json);
			String ignore = jsonObject.optString("ignore");
			//如果包含，则说明是ignore 应用，不予加载，并删除记录；
			if (ignore != null && ignore.indexOf(mContext.getPackageName()) != -1) {
				su.put(SP_KEY_RECOMMEND_LIST, null);
			} else {
				JSONArray ja = jsonObject.getJSONArray("promotion");
				int length = ja.length();
				for(int i=0;i<length;i++){
					jsonObject = ja.getJSONObject(i);
					// Entries for the running app itself are never shown.
					if(params[0].getPackageName().equals(jsonObject.optString("package_name"))){
						continue;
					}
					PromotionAppInfo appInfo = new PromotionAppInfo(jsonObject.optString("icon"),jsonObject.optString("title"),
							jsonObject.optString("description"),jsonObject.optString("package_name"),jsonObject.optString("class_name"),
							jsonObject.optString("icon_res_name"));
					appInfoList.add(appInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return appInfoList;
	}
	
}
