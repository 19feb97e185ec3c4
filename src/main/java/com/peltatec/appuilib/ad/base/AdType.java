package com.peltatec.appuilib.ad.base;

/**
 * 指定广告平台
 * 
 */
public enum AdType {
	//inmobi平台
	INMOBI, 
	//start app平台
	START_APP, 
	//admob平台
	ADMOB;
}
