/*
 * Saves lists and single objects with Java serialization into app-private files named by
 * FileNameUtil.toFileName(cacheKey), and reads them back. Every failure is printed and swallowed.
 * readList then returns an empty list, readObject returns null, and the save methods return
 * without error. A value that is not Serializable makes writeObject throw, and that exception is
 * only printed.
 */
package cn.cyroria.hdg.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象序列化缓存工具类.
 * 
 */
public class ObjectCacheUtil {
	/**
	 * 从硬盘上读取一个本地缓存集合数据
	 * @param context
	 * @param cacheKey
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> readList(Context context,String cacheKey) {
		ObjectInputStream inStream = null;
		FileInputStream fileIn = null;
		try {
			fileIn = context.openFileInput(FileNameUtil.toFileName(cacheKey));
			inStream = new ObjectInputStream(fileIn);
			// The cast checks only that the object is a List. A non-List throws ClassCastException
			// here and yields an empty list, while wrong element types surface later at the
			// caller.
			List<T> dataList = (List<T>) inStream.readObject();
			if(dataList==null){
				dataList = new ArrayList<T>();
			}
			return dataList;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				// Closing the ObjectInputStream also closes the file stream. The file stream is
				// closed on its own only when the ObjectInputStream constructor failed, for
				// example on a bad stream header.
				if(inStream!=null){
					inStream.close();
				}else if(fileIn!=null){
					fileIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<T>();
	}
	/**
	 * 写入最新的一个缓存集合到硬盘中
	 * @param context
	 * @param cacheKey
	 * @param dataList
	 */
	public static void saveList(Context context,String cacheKey,List<?> dataList){
		ObjectOutputStream objectOutputStream = null;
		try {
			// MODE_PRIVATE replaces any existing file for this key, so each save overwrites the
			// previous one.
			objectOutputStream = new ObjectOutputStream(context.openFileOutput(FileNameUtil.toFileName(cacheKey),Context.MODE_PRIVATE));
			objectOutputStream.writeObject(dataList);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(objectOutputStream!=null){
					objectOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 保存一个简单的对象，到本地磁盘中
	 * @param context
	 * @param cacheKey
	 * @param ob
	 */
	public static void saveObject(Context context,String cacheKey,Object ob){
		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(context.openFileOutput(FileNameUtil.toFileName(cacheKey),Context.MODE_PRIVATE));
			objectOutputStream.writeObject(ob);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(objectOutputStream!=null){
					objectOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 读取一个本地对象对象
	 * @param context
	 * @param cacheKey
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Object> T readObject(Context context,String cacheKey){
		ObjectInputStream inStream = null;
		FileInputStream fileIn = null;
		T object = null;
		try {
			fileIn = context.openFileInput(FileNameUtil.toFileName(cacheKey));
			inStream = new ObjectInputStream(fileIn);
			// The cast is erased, so a mismatched type is not caught here; it fails as a
			// ClassCastException where the caller assigns the result.
			object = (T) inStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(inStream!=null){
					inStream.close();
				}else if(fileIn!=null){
					fileIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}
}
