/*
 * Holds one version record: update text, numeric code and display name, plus a hasRemind flag. It
 * is Serializable and exposes the string constant VER_INFO.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    
    private static final long serialVersionUID = -2124857509623973406L;
    
    public static final String VER_INFO = "VER_INFO";

    private String             updateInfo;
    
    private int                verCode;
    
    private String             verName;
    
    private boolean            hasRemind;

    public String getUpdateInfo() {
        return updateInfo;
    }
    
    public int getVerCode() {
        return verCode;
    }
    
    public String getVerName() {
        return verName;
    }
    
    /**
     * hasRemind is false and verCode is 0 until their setters are called.
     */
    public boolean isHasRemind() {
        return hasRemind;
    }

    public void setHasRemind(boolean hasRemind) {
        this.hasRemind = hasRemind;
    }
    
    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
    
    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
    
    public void setVerName(String verName) {
        this.verName = verName;
    }
    
}
