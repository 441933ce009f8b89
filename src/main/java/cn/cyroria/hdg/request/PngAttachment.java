/*
 * Wraps a bitmap as a PNG attachment whose name ends in .png; with no name the current time in
 * milliseconds is used instead. The stored name and file name are always set to the same value.
 * toPngBytes compresses the bitmap again on every call.
 */
package cn.cyroria.hdg.request;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PngAttachment {
	
	private String fileName;
    private String storedName;
    private Bitmap bitmap;
	
	public PngAttachment(Bitmap bmp, String name) {
    	this.bitmap = bmp;
    	if(name != null) {
    		setNames(name + ".png");
    	}
    	else {
    		setNames(System.currentTimeMillis() + ".png");
    	}
    }
    
    private void setNames(String name) {
        this.storedName = name;
        this.fileName = name;
    }
    public String getFileName() {
    	return fileName;
    }
    
    public String getStoredName() {
    	return storedName;
    }
    
    public byte[] toPngBytes() {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
    }
    
    public String getMimeType() {
		return "image/png";
	}
}
