/*
 * Holds one promoted app's display data and launch target, set through the constructor or from a
 * JSON object.
 */
package com.ellatix.phone.launcher.tools.promotion;

import org.json.JSONObject;

public class PromotionAppInfo {
	public String iconResName;
	String icon;
	String title;
	String description;
	String packageName;
	String className;
	
	public PromotionAppInfo() {
		
	}
	
	public PromotionAppInfo(String icon, String title, String description,
			String packageName, String className, String iconResName) {
		super();
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.packageName = packageName;
		this.className = className;
		this.iconResName = iconResName;
	}

	/**
	 * A null object leaves every field as it was; optString gives an empty string for a missing
	 * key, so absent fields become empty, not null.
	 */
	public void initFromJson(JSONObject jObj){
		if(jObj!=null){
			icon = jObj.optString("icon");
			title = jObj.optString("title");
			description = jObj.optString("description");
			packageName = jObj.optString("package_name");
			className = jObj.optString("class_name");
			iconResName = jObj .optString("icon_res_name");
		}
	}
}
