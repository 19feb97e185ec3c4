/*
 * Plain holder of an app's icon resource id, description, package and name, with a toString that
 * joins them for logging.
 */
package com.peltatec.appuilib.util;

public class AppInfo {
	public int iconId;
	public String description;
	public String pkg;
	public String name;
	
	public AppInfo(int iconId, String description, String pkg, String clazz){
		super();
		this.iconId = iconId;
		this.description = description;
		this.pkg = pkg;
		// The clazz argument is stored as name.
		this.name = clazz;
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("iconId: " + iconId +"; ");
		sb.append("desc: " + description +"; ");
		sb.append("pkg: " + pkg +"; ");
		sb.append("name: " + name);
		
		return sb.toString();
	}
}
