/*
 * Serializable entry of one ranking list, holding int and string values and an embedded
 * AchievementInfo; RankInfoBean keeps three lists of these.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class RankItem implements Serializable {
	private static final long serialVersionUID = -2050353576733064962L;
	private int d;
	private String k;
	private int lv;
	private int r;
	private String n;
	private String s;
	private String u;
	private AchievementInfo v;

	/**
	 * The no-argument constructor leaves every field at 0 or null, for code that fills an item
	 * through its setters.
	 */
	public RankItem() {
	};

	/**
	 * Sets only r, n, s and u. d and lv stay 0, and k and v stay null until their setters run.
	 */
	public RankItem(int r, String n, String s, String u) {
		this.r = r;
		this.n = n;
		this.s = s;
		this.u = u;
	}

	public int getD() {
		return d;
	}

	public String getK() {
		return k;
	}

	public int getLv() {
		return lv;
	}

	public String getN() {
		return n;
	}

	public int getR() {
		return r;
	}

	public String getS() {
		return s;
	}

	public String getU() {
		return u;
	}
	
	/**
	 * May be null for any item whose setV was never called, so callers must check before reading
	 * from it.
	 */
	public AchievementInfo getV() {
		return v;
	}

	public void setD(int d) {
		this.d = d;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setR(int r) {
		this.r = r;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setU(String u) {
		this.u = u;
	}
	
	public void setV(AchievementInfo v) {
		this.v = v;
	}

}
