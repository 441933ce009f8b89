package cn.cyroria.hdg.ui.fragment;

import java.util.Comparator;

import cn.cyroria.hdg.bean.CyroRiaData;

/**
 * Orders the day's practice records by start time, earliest first.
 */
class CyroRiaDataComparator implements Comparator<CyroRiaData> {
    final CyroRiaFragment fragment;

    CyroRiaDataComparator(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(CyroRiaData lhs, CyroRiaData rhs) {
        return lhs.getB() < rhs.getB() ? -1 : (lhs.getB() == rhs.getB() ? 0 : 1);
    }
}
