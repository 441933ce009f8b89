/*
 * Serializable message record with public constants for read state and server-side deletion, and
 * plain accessors; it holds no logic of its own.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized messages readable while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1952111031899133235L;
	/** 消息未读 */
	public final static int MSG_UNREAD = 1;
	/** 消息已读 */
	public final static int MSG_READED = 0;
	/** 服务端已删除 */
	public final static int SVR_DEL = 1;
	/** 服务端未删除 */
	public final static int SVR_UN_DEL = 0;
	/**
	 * None of the setters validate, so any value, including null strings, is stored as given.
	 */
	private String b;
	private long c;
	private String cc;
	private long date;
	private String h;
	private String k;
	private String l;
	private int n;
	private String ok;
	private long r;
	/** 服务端删除标志 1:删除 0:未删除 */
	private int svr_del;
	private int t;
	private int u;

	public String getB() {
		return b;
	}

	public long getC() {
		return c;
	}

	public String getCc() {
		return cc;
	}

	public long getDate() {
		return date;
	}

	public String getH() {
		return h;
	}

	public String getK() {
		return k;
	}

	public String getL() {
		return l;
	}

	public int getN() {
		return n;
	}

	public String getOk() {
		return ok;
	}

	public long getR() {
		return r;
	}

	public int getSvr_del() {
		return svr_del;
	}

	public int getT() {
		return t;
	}

	public int getU() {
		return u;
	}

	public void setB(String b) {
		this.b = b;
	}

	public void setC(long c) {
		this.c = c;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setH(String h) {
		this.h = h;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setL(String l) {
		this.l = l;
	}

	public void setN(int n) {
		this.n = n;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}

	public void setR(long r) {
		this.r = r;
	}

	/**
	 * Accepts any int. Readers should compare it against SVR_DEL and SVR_UN_DEL, which share the
	 * values 1 and 0 with MSG_UNREAD and MSG_READED. The two constant pairs are told apart only by
	 * the field they are tested against.
	 */
	public void setSvr_del(int svr_del) {
		this.svr_del = svr_del;
	}

	public void setT(int t) {
		this.t = t;
	}

	public void setU(int u) {
		this.u = u;
	}

}
