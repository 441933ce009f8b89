/*
 * Holds a list view's rows in an in-memory list that starts empty; setItems, addItems, insertItem,
 * updateItem and removeItem change it and call notifyDataSetChanged so attached views redraw, and
 * subclasses read rows in getView through getItemAt.
 */
package cn.cyroria.hdg.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private Activity activity;
	/**
	 * Created empty in the constructor; the null checks only matter if a subclass reassigns it.
	 */
	protected List<T> items;

	public BaseListAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<T>();
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}
	
	public T getItemAt(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public void updateItem(T item) {
		if (items.contains(item)) {
			// Replaces the first element that is equal by equals; the adapter is notified even
			// when nothing matched.
			items.set(items.indexOf(item), item);
		}
		notifyDataSetChanged();
	}

	public void insertItem(T item, int index) {
		if (item != null) {
			items.add(index, item);
			notifyDataSetChanged();
		}
	}

	public void setItems(List<T> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public int indexOf(T item) {
		return items.indexOf(item);
	}

	/**
	 * Returns the live list, so changes made through it skip notifyDataSetChanged.
	 */
	public List<T> getItems() {
		return items;
	}

	public void addItems(List<T> list) {
		if (list != null) {
			this.items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		if (this.items.remove(item)) {
			notifyDataSetChanged();
		}
	}
}
