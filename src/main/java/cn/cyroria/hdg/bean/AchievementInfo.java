/*
 * Serializable holder of five int values and two long values, with plain getters and setters and
 * no logic; RankItem embeds one as its v field, so it is stored wherever RankItem is.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class AchievementInfo implements Serializable {
	/**
	 * The fixed serialVersionUID lets earlier serialized copies still read back while the fields
	 * stay compatible; changing it makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = 4249034165078744536L;
	private int d;
	private int da;
	private int dm;
	private int pr;
	private int pt;
	private long s;
	private long t;

	public int getD() {
		return d;
	}

	public int getDa() {
		return da;
	}

	public int getDm() {
		return dm;
	}

	public int getPr() {
		return pr;
	}

	public int getPt() {
		return pt;
	}

	public long getS() {
		return s;
	}

	public long getT() {
		return t;
	}

	public void setD(int d) {
		this.d = d;
	}

	public void setDa(int da) {
		this.da = da;
	}

	public void setDm(int dm) {
		this.dm = dm;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public void setPt(int pt) {
		this.pt = pt;
	}

	public void setS(long s) {
		this.s = s;
	}

	public void setT(long t) {
		this.t = t;
	}

}
