/*
 * Wraps one inflated list row together with its position and a per-row cache of child views.
 * obtain inflates a new row when there is no recycled view, and otherwise recovers the holder
 * stored in the recycled view's tag, so each row view keeps one holder for its whole life.
 * getViewById memoises findViewById lookups in a SparseArray keyed by view id.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int position;
    public View rootView;
    public SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false, so the parent supplies layout params but the list attaches the
        // row itself.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag lets obtain find it again when this view comes back as
        // convertView.
        this.rootView.setTag(this);
        this.position = position;
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, 4427, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        } else if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // Requires convertView to carry a ViewHolder tag, meaning it was inflated by this
            // class; any other tag object makes the cast throw.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getRootView() {
        return this.rootView;
    }

    public <T extends View> T getViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 4428, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The cache belongs to the holder, so it survives row reuse and each id is searched once
        // per row view. A null lookup result is stored too, and because SparseArray.get then
        // returns null, that id is searched again on each call.
        View view = this.views.get(id);
        if (view == null) {
            view = this.rootView.findViewById(id);
            this.views.put(id, view);
        }
        return (T) view;
    }
}
