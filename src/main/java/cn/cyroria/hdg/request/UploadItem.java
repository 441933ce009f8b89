/*
 * Describes one file for MultipleFileUploadRequest: a type code, a path with a File built from it,
 * and an extra int. The File is created in the constructor, so getFile and getPath refer to the
 * same path.
 */
package cn.cyroria.hdg.request;

import java.io.File;

public class UploadItem {
	
	public UploadItem(int type, String path) {
		super();
		this.type = type;
		this.path = path;
		this.file = new File(this.path);
	}
	
	public UploadItem(int type, String path, int duration) {
		super();
		this.type = type;
		this.path = path;
		this.file = new File(this.path);
		// extraValue stays 0 with the two-argument constructor; the upload writes only its low 16
		// bits.
		this.extraValue = duration;
	}
	
	public int getExtraValue() {
		return extraValue;
	}

	public int getType() {
		return type;
	}
	
	public File getFile() {
		return file;
	}
	
	public String getPath() {
		return path;
	}
	
	private int type;
	private File file;
	private String path;
	private int extraValue;
}
