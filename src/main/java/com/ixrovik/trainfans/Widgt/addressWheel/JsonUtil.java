/*
 * Static JSON helpers around one shared Gson built once in the static block; each method catches
 * any exception, prints its stack trace and returns null instead of throwing.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 
 * 解析json的工具类
 *
 */
public class JsonUtil {
	private static Gson gson ;

	static
	{
		gson = new Gson();
	}

	/**
	 * Callers must check for null, since malformed JSON yields null here.
	 */
	public static  <T> T parseJson(String json, Class<T> classOfT) {
		Object result = null;
		try {
			result = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) result;
	}

	/**
	 * The Type overload serves generic targets such as lists, which a Class cannot describe.
	 */
	public static  <T> T parseJson(String json, Type typeofT ){
		Object result = null;

		try {
			result = gson.fromJson(json,typeofT);
		}catch (Exception e){
			e.printStackTrace();
		}
		return (T) result;
	}

	public static String toJson(Object src) {
		String jsonString = null;
		try {
			jsonString = gson.toJson(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
}
