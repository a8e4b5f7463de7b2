package com.cyritro.sport.sharelibrary.cache;

import android.graphics.Bitmap;

/**
 * 缓存的基本接口封装
 * 
 */
public interface Cache {

	/**
	 * 根据key获取图片
	 * @param key
	 * @return
	 */
	Bitmap getBitmap(String key);
	
	
	/**
	 * Declared as Object here; both implementations narrow it to String.
	 */
	Object getString(String key);
	
	byte[] getBytes(String key);
	
	Object getObject(String key);
	
	Integer getInt(String key);
	
	Long getLong(String key);
	
	Double getDouble(String key);
	
	Float getFloat(String key);
	
	Boolean getBoolean(String key);
	
	/**
	 * 将数据存入缓存中
	 * @param url
	 * @param data
	 */
	void put(String url,Object data);
	
	/**
	 * 移除缓存中的内容
	 * @param key
	 */
	public void remove(String key);
	
	
	/**
	 * Removes every entry this cache holds.
	 */
	public void clear();
	
}
