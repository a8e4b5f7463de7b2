/*
 * Persists values on disk through a DiskLruCache opened in the folder given to the constructor,
 * keeping one byte stream per key. put turns a Bitmap into PNG bytes, a String into
 * default-charset bytes and anything else into Java serialization, then commits and flushes. The
 * getters read that stream back as raw bytes, a decoded Bitmap or String, or a deserialized object
 * that the typed getters cast. Each method catches its own IOExceptions or Exceptions, so those
 * failures show up as null results or silent no-ops.
 */
package com.cyritro.sport.sharelibrary.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DiskCache implements Cache {

	// 硬盘缓存的内存大小
	private int cacheSize;

	// 硬盘缓存的文件路径
	private String path;

	// 在DiskLruCache中使用到的版本值
	private int version;

	private DiskLruCache diskLruCache;

	/**
	 * If the folder cannot be opened, diskLruCache stays null and the methods that check it return
	 * null or do nothing.
	 */
	public DiskCache(int size, String path, int version) {
		this.cacheSize = size;
		this.path = path;
		this.version = version;
		try {
			File cacheFile = makeRootDirectory(path);
			if (cacheFile != null) {
				// The value count of 1 means each entry holds a single stream, which is why every
				// read and write uses index 0.
				diskLruCache = DiskLruCache.open(cacheFile, version, 1, size);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Bitmap getBitmap(String key) {
		byte[] _nByte = getBytes(key);
		return _nByte != null ? BitmapFactory.decodeByteArray(_nByte, 0,
				_nByte.length) : null;
	}

	@Override
	public String getString(String url) {
		byte[] _nByte = getBytes(url);
		return _nByte != null ? new  String(_nByte):null;
	}

	@Override
	public byte[] getBytes(String url) {
		try {
			DiskLruCache.Snapshot snapshot = diskLruCache != null ? diskLruCache.get(url) : null;
			if(snapshot!=null && snapshot.getInputStream(0)!=null){
				InputStream inputStream=snapshot.getInputStream(0);
				return write(inputStream);
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public Object getObject(String key) {
		try {
			// Only entries written by the serialization branch of put read back here; for a key
			// stored as a String or Bitmap the ObjectInputStream constructor rejects the stream
			// header, the exception is caught and null is returned.
			DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
			if(snapshot==null) return null;
			InputStream inputStream=snapshot.getInputStream(0);
			if(snapshot!=null&&inputStream!=null){
				ObjectInputStream objectInputStream=null;
				try {
					objectInputStream = new ObjectInputStream(inputStream);
					return objectInputStream.readObject();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						if (objectInputStream != null) {
							objectInputStream.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	@Override
	public Integer getInt(String key) {
		// The cast needs the exact stored type: a value put as Integer 5 reads back here, while
		// one put as Long 5L throws a ClassCastException that is not caught.
		Object object=getObject(key);
		return object!=null?(Integer)object:null;
	}

	@Override
	public Long getLong(String key) {
		Object object=getObject(key);
		return object!=null?(Long)object:null;
	}

	@Override
	public Double getDouble(String key) {
		Object object=getObject(key);
		return object!=null?(Double)object:null;
	}

	@Override
	public Float getFloat(String key) {
		Object object=getObject(key);
		return object!=null?(Float)object:null;
	}

	@Override
	public Boolean getBoolean(String key) {
		Object object=getObject(key);
		return object!=null?(Boolean)object:null;
	}

	@Override
	public void put(String url,Object object) {
		try {
			if(diskLruCache!=null&&url!=null){
				DiskLruCache.Editor editor=diskLruCache.edit(url);
				if(editor!=null){
					OutputStream outputStream=editor.newOutputStream(0);
					// Storing a Bitmap also recycles it inside Bitmap2Bytes, so the caller must
					// not draw it afterwards.
					if(object instanceof Bitmap){
						outputStream.write(Bitmap2Bytes((Bitmap)object));
						outputStream.close();
					}else if(object instanceof String){
						outputStream.write(((String)object).getBytes());
						outputStream.close();
					}else{
						// Objects reaching this branch must be Serializable; otherwise writeObject
						// throws, the catch below swallows it and commit is skipped.
						ObjectOutputStream  objectOutputStream= new ObjectOutputStream(outputStream);
						objectOutputStream.writeObject(object); 
						outputStream.close();
						objectOutputStream.close();
					}
					editor.commit();
					diskLruCache.flush();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据key清除缓存
	 */
	@Override
	public void remove(String key) {
		if (diskLruCache == null) {
			return;
		}
		try {
			diskLruCache.remove(key);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清空所有的缓存文件
	 **/
	@Override
	public void clear() {
		// Deletes the direct child files of the cache folder without calling into diskLruCache;
		// nothing happens if the folder does not exist.
		File file = new File(path);
		if(file.exists()){
			File[] childFiles=file.listFiles();
			for (File f : childFiles) {
				f.delete();
			}
		}
		
	}


	/**
	 * 根据路径创建相应的文件夹
	 * 
	 * @param path
	 * @return
	 */
	public File makeRootDirectory(String path) {
		File file = null;
		try {
			file = new File(path);
			if (!file.exists()) {
				// mkdir creates only the last path level, so the parent folders must already
				// exist; the File is returned even when creation fails.
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	private void write(OutputStream target, InputStream source) {
		byte buffer[] = new byte[1024];
		int len = 0;
		try {
			while ((len = source.read(buffer, 0, buffer.length)) != -1) {
				target.write(buffer, 0, len);
			}
			source.close();
			target.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] write(InputStream inputStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		int len = 0;
		try {
			// Copies the stream in 1 KB chunks until read returns -1; on an IOException the bytes
			// copied so far are still returned.
			while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, len);
			}
			inputStream.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * 将bitmap转换成byte字节数据
	 * @param bitmap
	 * @return
	 */
	private byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored and the stored image keeps the
		// Bitmap's pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			baos.flush();
			baos.close();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}


}
