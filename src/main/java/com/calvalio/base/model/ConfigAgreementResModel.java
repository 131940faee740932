/*
 * Holds user-agreement settings as nine public string fields and moves them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two lists must stay aligned. CREATOR rebuilds instances through
 * createFromParcel and then createModel, and builds arrays through newArray and then
 * newModelArray. writeToParcel, createModel, newArray and createFromParcel first pass their call
 * to PatchProxy, and when the result is marked as supported they return that result instead of
 * running their own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 获取用户协议信息参数返回对象
 */
public class ConfigAgreementResModel implements Parcelable {
    /**
     * Static hook passed to each PatchProxy.proxy call made by this class's own methods; the
     * anonymous CREATOR declares a separate field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 合作模式,0:无合作模式,1:道聚城-SDK6,参考CooperationMode枚举类
     */
    public String cooperation_mode;
    /**
     * 是否展示用户协议
     */
    public String agreement_switch;
    /**
     * 启动协议维度协议版本号,切换帐号,启动切后台如果这版本号大于用户协议本地记录版本号,需要展示协议,CP用户协议裁剪不在协议维度版本检测内
     */
    public String agreement_version;
    /**
     * 协议URL H5路径
     */
    public String agreement_link;
    /**
     * 游戏启动,启动不需要显示弹窗协议,「展示,未点击确定」或「切后台」回前台重新展示协议
     */
    public String update_tips_link;
    /**
     * 强弱更新提示开关,用户确认启动协议开关,协议展示总开关
     */
    public String update_tips_switch;
    /**
     * 启动协议弹窗显示开关,是否显示启动不弹窗协议,用户必须登录，「展示，未点击确定」和「切换帐号」展示
     */
    public String privacy_tips_switch;
    /**
     * CP用户协议H5路径
     */
    public String cp_user_terms_link;
    /**
     * CP隐私协议H5路径
     */
    public String cp_privacy_link;

    /**
     * This is the only constructor, so instances come from a Parcel. Each readString takes the
     * next string written by writeToParcel, so adding, removing or reordering a field here without
     * the same change there shifts every later value into the wrong field.
     */
    public ConfigAgreementResModel(Parcel parcel){
        cooperation_mode = parcel.readString();
        agreement_switch = parcel.readString();
        agreement_version = parcel.readString();
        agreement_link = parcel.readString();
        update_tips_link = parcel.readString();
        update_tips_switch = parcel.readString();
        privacy_tips_switch = parcel.readString();
        cp_user_terms_link = parcel.readString();
        cp_privacy_link = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy marks the call as supported, the method returns before writing anything,
        // so dest gets nothing from this object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4451, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Nine strings in this fixed order; a null field is written as null and readString gives
        // null back for it.
        dest.writeString(cooperation_mode);
        dest.writeString(agreement_switch);
        dest.writeString(agreement_version);
        dest.writeString(agreement_link);
        dest.writeString(update_tips_link);
        dest.writeString(update_tips_switch);
        dest.writeString(privacy_tips_switch);
        dest.writeString(cp_user_terms_link);
        dest.writeString(cp_privacy_link);
    }

    /**
     * Raw Creator: createFromParcel and newArray are declared with Object return types and
     * delegate to the typed createModel and newModelArray.
     */
    public static final Creator<ConfigAgreementResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConfigAgreementResModel createModel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4452, new Class[]{Parcel.class},ConfigAgreementResModel.class);
            if (proxy.isSupported) {
                return (ConfigAgreementResModel) proxy.result;
            }
            return new ConfigAgreementResModel(in);
            }

        public ConfigAgreementResModel[] newModelArray(int size) {
            return new ConfigAgreementResModel[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Example: newArray(4) with no supported proxy result returns a
            // ConfigAgreementResModel[4] whose four slots are all null.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4453, new Class[]{Integer.TYPE},Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            } else {
            return newModelArray(size);
            }
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4454, new Class[]{Parcel.class},Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            } else {
                return createModel(source);
            }
        }
    };
}
