/*
 * Binds each CountryModel in the list to a row of the gsc_layout_area_item layout, looking up view
 * and string ids by name at runtime through ResourceUtil. BaseListAdapter owns the data set and
 * calls bindItem for each row, which casts the item and hands it to bindCountry.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.widget.TextView;

import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.utils.ResourceUtil;

import java.util.List;

/**
 * 国家区号适配器
 */

public class AreaAdapter extends BaseListAdapter {

    public AreaAdapter(Context context, List<CountryModel> dataSet) {
        super(context, dataSet, ResourceUtil.getLayoutId(context, "gsc_layout_area_item"));
    }

    @Override
    public void bindItem(ViewHolder holder, Object model, int position) {
        CountryModel data = (CountryModel) model;
        bindCountry(holder, data, position);
    }

    public void bindCountry(ViewHolder holder, CountryModel model, int position) {
        // The row layout must define views named tv_gsc_area_id and tv_gsc_area_county, because
        // both are looked up by resource name on every bind.
        TextView areaIDView = (TextView) holder.getViewById(ResourceUtil.getId(context, "tv_gsc_area_id"));
        TextView areaCountyView = (TextView) holder.getViewById(ResourceUtil.getId(context, "tv_gsc_area_county"));
        // The code text is the gsc_string_add string resource with countryCode appended directly.
        areaIDView.setText(context.getString(ResourceUtil.getStringId(context, "gsc_string_add"))
                + model.countryCode);
        areaCountyView.setText(model.countryName);
    }
}
