package com.talrilio.util.json;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 */
public class JsonPaser {
	/**
	 * 日志标签
	 */
	private static final String TAG = "JsonPaser";

	/**
	 * 把一个json字符创体解析为一个T对象集合。
	 * <p>
	 * String jsonStr = "{\"reader\":[{ \"NODE_KEY\": 1,\"name\":\"系统属性\"}]}";<br>
	 * parseList(jsonStr,"reader",Node.class); <br>
	 * eg：展示根目录下的内容：mNetFolderList =
	 * parseList(mFilerTet,"reader",NetFolderInfo.class);
	 * </p>
	 * 
	 * @param jsonStr
	 *            要解析的json字符创
	 * @param node
	 *            要解析的节点例如rows
	 * @param clazz
	 *            返回列表的泛型
	 * @return T的对象集合
	 * 
	 */
	public static <T> ArrayList<T> parseList(String jsonStr, String node, Class<T> clazz) {
		JSONArray jsonArray = null;
		try {
			JSONObject o = new JSONObject(jsonStr);
			jsonArray = o.getJSONArray(node);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse error or a missing node leaves jsonArray null, so the caller gets null rather
		// than an exception.
		return parse(jsonArray, clazz);
	}

	/**
	 * 把一个json字符创体解析为一个T对象集合。这个方法适用与没有节点的json字符串。
	 * <p>
	 * 例如：[{"NODE_KEY": 1,"name":"系统属性"}] <br>
	 * 例如：数组[]下的Jsonobject{}对应实体类个数
	 * </p>
	 * 
	 * @param jsonStr
	 *            要解析的json字符创
	 * @param clazz
	 *            返回列表的泛型
	 * @return T的对象集合
	 * 
	 */
	public static <T> ArrayList<T> parseList(String jsonStr, Class<T> clazz) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(jsonStr);
		} catch (JSONException e) {
			Log.i(TAG, "JSON格式错误，不是一个JSON数组" + jsonStr);
			e.printStackTrace();
		}
		return parse(jsonArray, clazz);
	}

	/**
	 * 把一个json字符创体解析为一个T对象。适用于json中负责实体类的解析。
	 * <p>
	 * 例如：{"userinfo":{"uid":"123456"},"token":"&lt;token&gt;"} parseObject(jsonStr,"userinfo",
	 * User.class)
	 * </p>
	 * 
	 * @param jsonStr
	 *            要解析的json字符串
	 * @param node
	 *            要解析的节点例如userinfo
	 * @param clazz
	 *            返回列表的泛型
	 * @return T的对象
	 * 
	 */
	public static <T> T parseObject(String jsonStr, String node, Class<T> clazz) {
		Object jsonNode = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonNode = jsonObj.get(node);
			// A value that is not an object, such as a string, number or array, is returned as it
			// is. The unchecked cast means a type mismatch only shows up at the caller.
			if (jsonNode == null || jsonNode instanceof JSONObject) {

			} else {
				return (T) jsonNode;
			}
		} catch (JSONException e) {
			Log.i(TAG, "JSON格式错误，不是一个JSON数组" + jsonStr);
			e.printStackTrace();
			return null;
		}
		return parse((JSONObject) jsonNode, clazz);
	}

	/**
	 * 把一个json字符创体解析为一个T对象。<br>
	 * 适用于json中只含有实体类的数据
	 * <p>
	 * 例如：{"uid":"123456"}
	 * </p>
	 * 
	 * @param jsonStr
	 *            要解析的json字符串
	 * @param clazz
	 *            泛型类
	 * @return T的对象
	 * 
	 */
	public static <T> T parseObject(String jsonStr, Class<T> clazz) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			Log.i(TAG, "JSON格式错误，不是一个JSON数组" + jsonStr);
			e.printStackTrace();
			return null;
		}
		return parse(jsonObj, clazz);
	}

	/**
	 * 解析JSONArray
	 * 
	 * @param jsonArray
	 *            json数组
	 * @param clazz
	 *            clazz类
	 * @return 返回数组，带有泛型的集合
	 */
	public static <T> ArrayList<T> parse(JSONArray jsonArray, Class<T> clazz) {
		ArrayList<T> retList = null;

		if (jsonArray != null) {
			try {
				int length = jsonArray.length();
				retList = new ArrayList<T>(length);
				for (int i = 0; i < length; i++) {
					Object obj = jsonArray.get(i);
					// Elements that are not objects are added without conversion, so T must match
					// their JSON type.
					if (obj == null || !(obj instanceof JSONObject)) {
						retList.add((T) obj);
					} else {
						JSONObject jsonObj = (JSONObject) obj;
						retList.add(parse(jsonObj, clazz));
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return retList;
	}

	/**
	 * 解析json对象
	 * 
	 * @param jsonObj
	 *            JSONObject
	 * @param clazz
	 *            泛型类
	 * @return 返回范型的对象
	 */
	public static <T> T parse(JSONObject jsonObj, Class<T> clazz) {
		Object instance = null;
		// 返回对象；
		try {
			// clazz needs an accessible no-argument constructor. If that fails, null is returned.
			instance = clazz.newInstance();
		} catch (InstantiationException e) {
			Log.i(TAG, "实例化失败,类名:" + clazz.getName());
			e.printStackTrace();
			return (T) instance;
		} catch (IllegalAccessException e) {
			Log.i(TAG, "实例化失败,类名:" + clazz.getName() + "原因：没有找到默认的构造方法~！");
			e.printStackTrace();
			return (T) instance;
		}
		// 反射，获取到类的属性集合
		Field[] fields = clazz.getDeclaredFields();
		if (fields == null) {
			return (T) instance;
		}
		// 获取类的属性的个数，便于循环
		int length = fields.length;
		try {
			// 设置类属性的访问权限
			for (int i = 0; i < length; i++) {
				fields[i].setAccessible(true);

				// 获取类属性的名称，例如：name ,age
				String fieldName = fields[i].getName();
				// 获得类的属性的类型；例如类的属性类型为string ,int ， 但是float 转换时为double ,如果转换失败，做特殊处理
				Class fieldClass = fields[i].getType();
				// 当json选项中有此Key,就获取
				if (jsonObj.has(fieldName)) {
					Object value = jsonObj.get(fieldName);
					if (value != null) {
						try {
							if (value instanceof JSONObject) {
								// 递归
								Object valueObj = parse((JSONObject) value, fieldClass);

								// 设置属性的值
								fields[i].set(instance, valueObj);
							} else if (value instanceof JSONArray) {
								// 类属性有泛型：例如ArrayList<String>，获取属性的泛型的原型
								Type genericType = fields[i].getGenericType();
								// The field must be declared with a type argument, e.g.
								// ArrayList<Item>, and must accept an ArrayList. Other fields, such
								// as arrays or raw lists, are left at their defaults below.
								ParameterizedType pt = (ParameterizedType) genericType;

								// 递归常见数组
								ArrayList valueObj = parse((JSONArray) value,
										(Class) pt.getActualTypeArguments()[0]);
								// 设置属性值
								fields[i].set(instance, valueObj);
							} else if (value instanceof Double) {
								// 泛型处理,float在json获取为Double型
								if (fields[i].getType().equals(float.class)
										|| fields[i].getType().equals(Float.class)) {
									// org.json gives decimals as Double. Field.set won't narrow
									// double to float, so the value is converted here first.
									Float f = new Float((Double) value);
									fields[i].set(instance, f);
								} else {
									fields[i].set(instance, value);
								}

							} else {
								// Integer, Long, String and Boolean values are set directly. If
								// the type doesn't fit the field, IllegalArgumentException is
								// thrown below.
								fields[i].set(instance, value);
							}

						} catch (IllegalArgumentException | ClassCastException e) {
							// The failed field keeps its default value and the loop goes on with
							// the rest.
							Log.i(TAG, fields[i].getType().getName() + " " + fields[i].getName()
									+ "设置失败　　　值的类型为：" + value.getClass().getName());
							e.printStackTrace();
						}
					}
				}
			}
		} catch (JSONException e1) {
			// A JSONException stops the loop, and the partly filled instance is still returned.
			e1.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.i(TAG, "实例化失败,类名:" + clazz.getName() + "原因：没有找到默认的构造方法~！");
			e.printStackTrace();
		}

		return (T) instance;
	}
}
