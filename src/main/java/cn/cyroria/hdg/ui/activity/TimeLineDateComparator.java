/*
 * Orders timeline child rows newest first. Passing rhs before lhs to Long.compare reverses the
 * order, so a later date sorts ahead. compare casts both arguments, so the sorted list must hold
 * only TimeLineChildlItem values.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.TimeLineChildlItem;

import java.util.Comparator;

class TimeLineDateComparator implements Comparator<Object> {
    final TimeLineLoadThread loadTask;

    TimeLineDateComparator(TimeLineLoadThread loadTask) {
        this.loadTask = loadTask;
    }

    public int compareByDate(TimeLineChildlItem lhs, TimeLineChildlItem rhs) {
        return Long.compare(rhs.getDate(), lhs.getDate());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((TimeLineChildlItem) lhs, (TimeLineChildlItem) rhs);
    }
}
