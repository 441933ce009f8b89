/*
 * A Serializable record of thirteen short-named fields with plain getters and setters, whose
 * identity rests on pk alone. equals and hashCode both read only pk, so two instances with the
 * same pk behave as one entry in hash collections and in List.indexOf or contains. Every other
 * field may differ between such equal instances.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class ZonePoseItem implements Serializable {

    private static final long serialVersionUID = -4589821615521619517L;
    
    private int bc;
    private int fc;
    private int gc;
    private long lt;
    private String pk;
    private String pu;
    private int sc;
    private long tm;
    private String uh;
    private String uk;
    private String ul;
    private String un;
    private String us;

    /**
     * Equal only to the same instance, or to another object of the same runtime class when both pk
     * values are non-null and match. Two items that both lack pk, such as new items before setPk,
     * are never equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || super.getClass() != obj.getClass()) {
            return false;
        }
        if (pk == null) {
            return false;
        }
        ZonePoseItem item = (ZonePoseItem) obj;
        if (item.pk == null) {
            return false;
        }
        return pk.equals(item.pk);
    }

    /**
     * Hash code derived from pk only, consistent with equals.
     */
    @Override
    public int hashCode() {
        return pk == null ? 0 : pk.hashCode();
    }
    
    public int getBc() {
        return bc;
    }
    
    public int getFc() {
        return fc;
    }
    
    public int getGc() {
        return gc;
    }
    
    public long getLt() {
        return lt;
    }
    
    public String getPk() {
        return pk;
    }
    
    public String getPu() {
        return pu;
    }
    
    public int getSc() {
        return sc;
    }
    
    public long getTm() {
        return tm;
    }
    
    public String getUh() {
        return uh;
    }
    
    public String getUk() {
        return uk;
    }
    
    public String getUl() {
        return ul;
    }
    
    public String getUn() {
        return un;
    }
    
    public String getUs() {
        return us;
    }
    
    public void setBc(int bc) {
        this.bc = bc;
    }
    
    public void setFc(int fc) {
        this.fc = fc;
    }
    
    public void setGc(int gc) {
        this.gc = gc;
    }
    
    public void setLt(long lt) {
        this.lt = lt;
    }
    
    public void setPk(String pk) {
        this.pk = pk;
    }
    
    public void setPu(String pu) {
        this.pu = pu;
    }
    
    public void setSc(int sc) {
        this.sc = sc;
    }
    
    public void setTm(long tm) {
        this.tm = tm;
    }
    
    public void setUh(String uh) {
        this.uh = uh;
    }
    
    public void setUk(String uk) {
        this.uk = uk;
    }
    
    public void setUl(String ul) {
        this.ul = ul;
    }
    
    public void setUn(String un) {
        this.un = un;
    }
    
    public void setUs(String us) {
        this.us = us;
    }
    
}
