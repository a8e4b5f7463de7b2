/*
 * Keeps values in a process-local ConcurrentHashMap keyed by string, so entries last only as long
 * as the instance and can be shared across threads. put stores each value under its key; the
 * getters return null for absent keys and otherwise cast the stored value to the requested type.
 */
package com.cyritro.sport.sharelibrary.cache;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MemoryCache implements Cache{

	/**
	 * ConcurrentHashMap rejects null keys and values, so put(key, null) or put(null, x) throws a
	 * NullPointerException.
	 */
	private ConcurrentMap<String, Object> hashMap;

	public MemoryCache() {
		hashMap = new ConcurrentHashMap<String, Object>();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return (Bitmap) hashMap.get(url);
	}
	
	
	@Override
	public String getString(String key) {
		if(key!= null && hashMap.containsKey(key)){
			// Any stored value converts through String.valueOf, so an Integer 5 reads back as "5".
			return String.valueOf(hashMap.get(key));
		}
		return null;
	}
	@Override
	public byte[] getBytes(String key) {
		if(hashMap.containsKey(key)){
			return (byte[])hashMap.get(key);
		}
		return null;
	}
	
	
	@Override
	public Object getObject(String key) {
		if(hashMap.containsKey(key)){
			return hashMap.get(key);
		}
		return null;
	}

	@Override
	public Integer getInt(String key) {
		if(hashMap.containsKey(key)){
			// A value of another type stored under the key, such as a Long, throws a
			// ClassCastException here.
			return (Integer)hashMap.get(key);
		}
		return null;
	}

	@Override
	public Long getLong(String key) {
		if(hashMap.containsKey(key)){
			return (Long)hashMap.get(key);
		}
		return null;
	}

	@Override
	public Double getDouble(String key) {
		if(hashMap.containsKey(key)){
			return (Double)hashMap.get(key);
		}
		return null;
	}

	@Override
	public Float getFloat(String key) {
		if(hashMap.containsKey(key)){
			return (Float)hashMap.get(key);
		}
		return null;
	}

	@Override
	public Boolean getBoolean(String key) {
		if(hashMap.containsKey(key)){
			return (Boolean)hashMap.get(key);
		}
		return null;
	}


	@Override
	public void put(String key, Object object) {
		if(object instanceof Bitmap||object instanceof String){
			hashMap.put(key, object);
		}else if(object instanceof Integer){
			// The boxed number and Boolean types are rewrapped in a new instance holding the same
			// value; Bitmaps, Strings and other objects are stored by reference.
			hashMap.put(key, new Integer((Integer)object));
		}else if(object instanceof Long){
			hashMap.put(key, new Long((Long)object));
		}else if(object instanceof Double){
			hashMap.put(key, new Double((Double)object));
		}else if(object instanceof Float){
			hashMap.put(key, new Float((Float)object));
		}else if(object instanceof Boolean){
			hashMap.put(key, new Boolean((Boolean)object));
		}else{
			hashMap.put(key, object);
		}
	}

	@Override
	public void remove(String key) {
		if(hashMap.containsKey(key)){
			hashMap.remove(key);
		}
	}

	@Override
	public void clear() {
		hashMap.clear();
	}

}
