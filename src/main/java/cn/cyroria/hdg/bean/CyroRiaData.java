/*
 * Serializable pair of longs b and d plus a planDuration, with equality and hash code built on b
 * and d only, so two instances that differ only in planDuration count as the same entry.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class CyroRiaData implements Serializable {
	private static final long serialVersionUID = -1533837685799077726L;
	private long b;
	private long d;
	private long planDuration;

	public CyroRiaData() {
	}

	public CyroRiaData(long b, long d) {
		this.b = b;
		this.d = d;
	}

	/**
	 * When the argument is not a CyroRiaData, the check falls back to Object's identity test, so
	 * it returns false for anything but this same instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof CyroRiaData) {
			CyroRiaData data = (CyroRiaData) o;
			if (this.getB() == data.getB() && this.getD() == data.getD()) {
				return true;
			}
			return false;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Each long is folded to an int the way Long.hashCode does, then the two are combined with
		// the usual multiplier 31; planDuration is left out to stay consistent with equals.
		int result = (int) (b ^ (b >>> 32));
		result = 31 * result + (int) (d ^ (d >>> 32));
		return result;
	}

	public long getB() {
		return b;
	}

	public long getD() {
		return d;
	}

	public long getPlanDuration() {
		return planDuration;
	}

	public void setB(long b) {
		this.b = b;
	}

	public void setD(long d) {
		this.d = d;
	}

	public void setPlanDuration(long planDuration) {
		this.planDuration = planDuration;
	}

}
