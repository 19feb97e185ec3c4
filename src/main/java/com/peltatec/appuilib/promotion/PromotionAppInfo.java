/*
 * A plain record for one promoted app. Its fields map to snake_case JSON keys: the String
 * constructor and initFromJson read them, and toJsonString writes the same keys back. Missing
 * string keys become empty strings through optString. appType stays APP_TYPE_OTHER unless
 * "app_type" is present.
 */
package com.peltatec.appuilib.promotion;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionAppInfo {
	/**
	 * Values accepted for appType; the code here only stores them and never checks them.
	 */
	public static final int APP_TYPE_OTHER = 0;
	public static final int APP_TYPE_LOCK = 1;
	public static final int APP_TYPE_APPLOCK = 2;
	public static final int APP_TYPE_LAUNCHER = 3;
	public static final int APP_TYPE_FINGERPRINT = 4;
	public String icon = "";
	public String title = "";
	public String description = "";
	public String packageName = "";
	public String className = "";
	public String iconResName = "";
	public String bigImageUrl = "";
	public String bigImageResName = "";
	public int appType = APP_TYPE_OTHER;
	public PromotionAppInfo() {
		super();
	}
	/**
	 * Errors are logged, not thrown. Invalid JSON leaves every default in place. A non-numeric
	 * "app_type" keeps the strings already read but leaves appType at APP_TYPE_OTHER.
	 */
	public PromotionAppInfo(String jsonString) {
		super();
		try {
			JSONObject jObj = new JSONObject(jsonString);
			this.icon = jObj.optString("icon");
			this.title = jObj.optString("title");
			this.description = jObj.optString("description");
			this.packageName = jObj.optString("package_name");
			this.className = jObj.optString("class_name");
			this.iconResName = jObj.optString("icon_res_name");
			this.bigImageUrl = jObj.optString("big_image_url");
			this.bigImageResName = jObj.optString("big_image_res_name");
			// Checking for the key first means a missing "app_type" keeps the default instead of
			// throwing from getInt.
			if(jObj.has("app_type")){
				this.appType = jObj.getInt("app_type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the arguments as given, with no defaults applied.
	 */
	public PromotionAppInfo(String icon, String title, String description, String packageName, String className,String iconResName, String bigImageUrl,String bigImageResName,int appType) {
		super();
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.packageName = packageName;
		this.className = className;
		this.iconResName = iconResName;
		this.bigImageUrl = bigImageUrl;
		this.bigImageResName = bigImageResName;
		this.appType = appType;
	}
	
	/**
	 * A null object leaves the record unchanged. A bad "app_type" is caught here, so the string
	 * fields read before it are kept.
	 */
	public void initFromJson(JSONObject jObj) {
		if(jObj != null){
			this.icon = jObj.optString("icon");
			this.title = jObj.optString("title");
			this.description = jObj.optString("description");
			this.packageName = jObj.optString("package_name");
			this.className = jObj.optString("class_name");
			this.iconResName = jObj.optString("icon_res_name");
			this.bigImageUrl = jObj.optString("big_image_url");
			this.bigImageResName = jObj.optString("big_image_res_name");
			if(jObj.has("app_type")){
				try {
					this.appType = jObj.getInt("app_type");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the keys that initFromJson reads, so the output parses back into an equal set of
	 * fields. On a JSONException, the keys put so far are still returned.
	 */
	public String toJsonString() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("icon", icon);
			jsonObj.put("title", title);
			jsonObj.put("description", description);
			jsonObj.put("package_name", packageName);
			jsonObj.put("class_name", className);
			jsonObj.put("icon_res_name", iconResName);
			jsonObj.put("big_image_url", bigImageUrl);
			jsonObj.put("big_image_res_name", bigImageResName);
			jsonObj.put("app_type", appType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
