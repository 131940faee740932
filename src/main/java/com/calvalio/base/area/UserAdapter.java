/*
 * Renders a list of UserInfoModel accounts as rows of gsc_layout_user_item, each showing an
 * avatar, a display name, a login-time description and a delete area. BaseListAdapter calls
 * bindItem for each row, which casts the item and passes it to bindUser. Taps on a row's delete
 * area are forwarded by position to the listener set through setClickListener, and when no
 * listener is set they do nothing.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TimesUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.List;

/**
 * 账号用户适配器
 */

public class UserAdapter extends BaseListAdapter {

    public PopWindowUtils.OnClickListener clickListener;

    public UserAdapter(Context context, List<UserInfoModel> dataSet) {
        super(context, dataSet, ResourceUtil.getLayoutId(context, "gsc_layout_user_item"));
    }

    @Override
    public void bindItem(ViewHolder holder, Object model, int position) {
        UserInfoModel data = (UserInfoModel) model;
        bindUser(holder, data, position);
    }

    public void bindUser(ViewHolder holder, UserInfoModel model, final int position) {
        ImageView headView = (ImageView) holder.getViewById(ResourceUtil.getId(context, "iv_gsc_record_item_head"));
        TextView nameView = (TextView) holder.getViewById(ResourceUtil.getId(context, "tv_gsc_record_item_name"));
        TextView timeView = (TextView) holder.getViewById(ResourceUtil.getId(context, "tv_gsc_record_item_time"));
        RelativeLayout deleteRl = (RelativeLayout) holder.getViewById(ResourceUtil.getId(context, "rl_gs_record_item_delete"));
        UserInfoUtils.setImage(headView, model, context);
        // The name falls back in order: uname if non-empty, else username, else uid. For example,
        // uname "" and username "bob" show "bob".
        String name = !TextUtils.isEmpty(model.uname) ? model.uname :
                (!TextUtils.isEmpty(model.username) ? model.username : model.uid);
        nameView.setText(name);
        timeView.setText(TimesUtils.formatDateStr2Desc(model.login_time));
        // A new listener is attached on every bind, so it always reports the position passed to
        // this bind.
        deleteRl.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View view) {
                if (clickListener != null) {
                    clickListener.click(position);
                }
            }
        });
    }

    public void setClickListener(PopWindowUtils.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
