/*
 * Generic base for a list adapter over a List owned by the caller, leaving only item binding to
 * subclasses. getView asks ViewHolder.obtain for a holder, which either wraps a recycled row or
 * inflates layoutId, passes that holder and the item to bindItem, and returns the holder's root
 * view. getCount and getItem read the shared data list directly, so changes to that list show up
 * on the next adapter query.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Held by reference and not copied. It must be non-null, because getCount calls size() on it.
     */
    public List<T> data;
    public int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.data.size();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4425, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not stay with an item when items are
        // inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4426, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // convertView may be null or a row this adapter built earlier; in the reuse case, obtain
        // updates the holder's position.
        ViewHolder holder = ViewHolder.obtain(this.context, convertView, parent, this.layoutId, position);
        bindItem(holder, getItem(position), position);
        return holder.getRootView();
    }

    /**
     * Called once per getView after the holder is ready. Implementations look up child views
     * through holder.getViewById and fill them from item.
     */
    public abstract void bindItem(ViewHolder holder, T item, int position);
}
