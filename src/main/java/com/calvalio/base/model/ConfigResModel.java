/*
 * Holds a set of configuration switches, addresses and host lists as forty string settings, plus
 * the response fields from BaseResModel, and moves them through an Android Parcel. writeToParcel
 * writes 46 strings: the forty settings in declaration order, then code, message, server_message,
 * custom_message, timestamp and requestId. The Parcel constructor and readFromParcel read those 46
 * strings back in the same order: the constructor builds a new object and readFromParcel
 * overwrites an existing one, so all three lists must change together. CREATOR rebuilds instances
 * and arrays, and the proxied methods return PatchProxy's result instead when it is marked as
 * supported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 获取配置参数返回对象
 */
public class ConfigResModel extends BaseResModel implements Parcelable {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class's own methods; CREATOR
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** config_https 游戏启动时是否拼接https请求,1-https请求 ; 0-http请求 */
    public String config_https = "1";
    /** 游戏启动时带dns参数, 默认1-android客户端根据dns参数传递，使用下一次dns请求; 0-android客户端不做dns参数的传递 */
    public String config_dns = "1";
    /** 是否显示水印 0-不显示, 1-显示 */
    public String config_waterMark = "0";
    /** 是否需要实名认证 0-不需要, 1-需要 */
    public String config_realname = "0";
    /** 实名认证游客提示 */
    public String auth_content = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    /** 是否显示苹果登录 0-不显示, 1-显示 */
    public String config_apple_login_switch = "0";
    /** 启动协议维度版本号(APP名字维度共有，CP协议开关为开，跟CP维度协议版本号无关)； 大于当强弱提显协议版本号弱更显示协议 */
    public String effective_agreement_version = "0.0.0";
    /** gjoa专有最新版本版本号，大于当前该参数，更新gjoa */
    public String gjoa_lasted_version = "0";
    /** 联运协议配置：0-没有联运协议，1-有联运协议 */
    public String joint_operation_agreement = "0";
    /** 启动游戏时，登录游戏、游戏过程中游戏登录，是否需要实名：0-都需要，1-不需要 */
    public String config_login_realname = "1";
    /** 是否展示用户协议 */
    public String agreement_status = "0";
    /** 游戏名 */
    public String game_name;
    /** CP名 */
    public String cp_name;
    /** 是否支持游客注册哪个的开关：0-关闭，1-开启 */
    public String config_tourist_register = "1";
    /** 是否支持密码注册+存在 */
    public String config_namepwd_register = "0";
    /** Android http登录接口是否提权为https（1-https；0-http） */
    public String config_login_android_https = "1";
    /** Android http充值接口是否提权为https（1-https；0-http） */
    public String config_pay_android_https = "1";
    /** Android http注册/改密接口是否提权为https（1-https；0-http） */
    public String config_reg_android_https = "1";
    /** 账号绑定二步验证接口跳转 */
    public String account_phone_mail_bind = "https://passport.example/account/game/mobile/security.html#/safety";
    /** 设置里安全二步验证跳转 */
    public String account_security = "https://passport.example/account/game/mobile/security.html#/";
    /** 风险分验证地址 */
    public String config_risk_verify_url = "https://game.example/sdk/geetest/";
    /** 支付风险分验证地址 */
    public String config_risk_verify_url_pay = "https://game.example/sdk/gamepay";
    /** 极验验证地址 */
    public String config_geetest_url = "https://game.example/sdk/geetest_v2/";
    /** 图片验证码地址 */
    public String config_img_url = "https://api.example/x/recaptcha/img";
    /** 合作模式,0:无合作模式,1:道聚城,参考CooperationMode枚举类 */
    public String cooperation_mode = "0";
    /** 是否展示用户协议 */
    public String agreement_mode = "0";
    /** 数据中心 */
    public String config_gameinfoc;
    /** 数据中心使用host,备份使用,格式["ip1","ip2"], 默认为空 */
    public String http_list;
    /** 数据中心使用https的hosts,备份使用,格式["ip1","ip2"], 默认为空 */
    public String http_lists;
    /** 数据中心使用host,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_login_http;
    /** 数据中心使用https的hosts,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_login_https;
    /** 数据中心使用host,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_pay_http;
    /** 数据中心使用https的hosts,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_pay_https;
    /** 数据中心使用host,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_reg_http_list;
    /** 数据中心使用https的hosts,备份使用,格式["ip1","ip2"], 默认为空 */
    public String config_reg_https_list;
    /** sdk设备指纹开关,1：启用，0：禁用 */
    public String device_fingerprint_scope;
    /** 默认山西电信机房的地址 */
    public String idc_pay_host;
    /** 默认上海沈北图商机房的地址 */
    public String idc_pay_host_sh;
    /** 默认广州增城机房的地址 */
    public String idc_pay_host_gz;
    /** json字符串, 参考 {@link ConfigLoginOptionResModel} */
    public String login_option;

    /**
     * Keeps the field initializers, for example config_https "1", config_waterMark "0" and
     * effective_agreement_version "0.0.0". Fields with no initializer, such as game_name,
     * http_list and login_option, stay null.
     */
    public ConfigResModel(){}

    /**
     * The field initializers run before this body, and every one of them is then replaced by the
     * value read, so a null that was written stays null here instead of falling back to its
     * default.
     */
    public ConfigResModel(Parcel parcel){
        // Each readString takes the next string in the stream, so this sequence must equal
        // writeToParcel's: the forty settings in declaration order come first.
        config_https = parcel.readString();
        config_dns = parcel.readString();
        config_waterMark = parcel.readString();
        config_realname = parcel.readString();
        auth_content = parcel.readString();
        config_apple_login_switch = parcel.readString();
        effective_agreement_version = parcel.readString();
        gjoa_lasted_version = parcel.readString();
        joint_operation_agreement = parcel.readString();
        config_login_realname = parcel.readString();
        agreement_status = parcel.readString();
        game_name = parcel.readString();
        cp_name = parcel.readString();
        config_tourist_register = parcel.readString();
        config_namepwd_register = parcel.readString();
        config_login_android_https = parcel.readString();
        config_pay_android_https = parcel.readString();
        config_reg_android_https = parcel.readString();
        account_phone_mail_bind = parcel.readString();
        account_security = parcel.readString();
        config_risk_verify_url = parcel.readString();
        config_risk_verify_url_pay = parcel.readString();
        config_geetest_url = parcel.readString();
        config_img_url = parcel.readString();
        cooperation_mode = parcel.readString();
        agreement_mode = parcel.readString();
        config_gameinfoc = parcel.readString();
        http_list = parcel.readString();
        http_lists = parcel.readString();
        config_login_http = parcel.readString();
        config_login_https = parcel.readString();
        config_pay_http = parcel.readString();
        config_pay_https = parcel.readString();
        config_reg_http_list = parcel.readString();
        config_reg_https_list = parcel.readString();
        device_fingerprint_scope = parcel.readString();
        idc_pay_host = parcel.readString();
        idc_pay_host_sh = parcel.readString();
        idc_pay_host_gz = parcel.readString();
        // login_option travels as one opaque string; this class never parses it into
        // ConfigLoginOptionResModel objects.
        login_option = parcel.readString();
        /** {@link BaseResModel} */
        code = parcel.readString();
        // The inherited fields follow the forty settings; requestId is the 46th and last string
        // read.
        message = parcel.readString();
        server_message = parcel.readString();
        custom_message = parcel.readString();
        timestamp = parcel.readString();
        requestId = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy marks the call as supported, this method writes nothing at all to dest.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4467, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Write order is the contract shared with the Parcel constructor and readFromParcel. For
        // example, swapping config_dns and config_waterMark here alone would make readers put the
        // watermark value into config_dns and the dns value into config_waterMark.
        dest.writeString(config_https);
        dest.writeString(config_dns);
        dest.writeString(config_waterMark);
        dest.writeString(config_realname);
        dest.writeString(auth_content);
        dest.writeString(config_apple_login_switch);
        dest.writeString(effective_agreement_version);
        dest.writeString(gjoa_lasted_version);
        dest.writeString(joint_operation_agreement);
        dest.writeString(config_login_realname);
        dest.writeString(agreement_status);
        dest.writeString(game_name);
        dest.writeString(cp_name);
        dest.writeString(config_tourist_register);
        dest.writeString(config_namepwd_register);
        dest.writeString(config_login_android_https);
        dest.writeString(config_pay_android_https);
        dest.writeString(config_reg_android_https);
        dest.writeString(account_phone_mail_bind);
        dest.writeString(account_security);
        dest.writeString(config_risk_verify_url);
        dest.writeString(config_risk_verify_url_pay);
        dest.writeString(config_geetest_url);
        dest.writeString(config_img_url);
        dest.writeString(cooperation_mode);
        dest.writeString(agreement_mode);
        dest.writeString(config_gameinfoc);
        dest.writeString(http_list);
        dest.writeString(http_lists);
        dest.writeString(config_login_http);
        dest.writeString(config_login_https);
        dest.writeString(config_pay_http);
        dest.writeString(config_pay_https);
        dest.writeString(config_reg_http_list);
        dest.writeString(config_reg_https_list);
        dest.writeString(device_fingerprint_scope);
        dest.writeString(idc_pay_host);
        dest.writeString(idc_pay_host_sh);
        dest.writeString(idc_pay_host_gz);
        dest.writeString(login_option);
        // The BaseResModel fields go last, after login_option, in the order both readers expect.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(requestId);
    }

    /**
     * Raw Creator whose createFromParcel returns Object; callers get a ConfigResModel from
     * createModel unless PatchProxy supplies a supported result.
     */
    public static final Creator<ConfigResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConfigResModel createModel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4469, new Class[]{Parcel.class},ConfigResModel.class);
            if (proxy.isSupported) {
                return (ConfigResModel) proxy.result;
            }
            return new ConfigResModel(in);
            }

        public ConfigResModel[] newModelArray(int size) {
            return new ConfigResModel[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Example: newArray(2) with no supported proxy result returns a ConfigResModel[2] with
            // both slots null.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4470, new Class[]{Integer.TYPE},Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            } else {
            return newModelArray(size);
            }
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Delegates to createModel, which makes its own proxy check, so one read can pass two
            // PatchProxy checks before the constructor runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4471, new Class[]{Parcel.class},Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            } else {
                return createModel(source);
            }
        }
    };

    /**
     * Fills this existing object from in rather than creating one, reading exactly what
     * writeToParcel wrote, in the same order as the Parcel constructor. CREATOR does not call it.
     */
    public void readFromParcel(Parcel in) {
        // A supported proxy result makes this method return without reading, so it changes no
        // fields.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4468, new Class[]{Parcel.class},Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Every field is overwritten, including those with initializers, so a null written for
        // config_https replaces its "1".
        this.config_https = in.readString();
        this.config_dns = in.readString();
        this.config_waterMark = in.readString();
        this.config_realname = in.readString();
        this.auth_content = in.readString();
        this.config_apple_login_switch = in.readString();
        this.effective_agreement_version = in.readString();
        this.gjoa_lasted_version = in.readString();
        this.joint_operation_agreement = in.readString();
        this.config_login_realname = in.readString();
        this.agreement_status = in.readString();
        this.game_name = in.readString();
        this.cp_name = in.readString();
        this.config_tourist_register = in.readString();
        this.config_namepwd_register = in.readString();
        this.config_login_android_https = in.readString();
        this.config_pay_android_https = in.readString();
        this.config_reg_android_https = in.readString();
        this.account_phone_mail_bind = in.readString();
        this.account_security = in.readString();
        this.config_risk_verify_url = in.readString();
        this.config_risk_verify_url_pay = in.readString();
        this.config_geetest_url = in.readString();
        this.config_img_url = in.readString();
        this.cooperation_mode = in.readString();
        this.agreement_mode = in.readString();
        this.config_gameinfoc = in.readString();
        this.http_list = in.readString();
        this.http_lists = in.readString();
        this.config_login_http = in.readString();
        this.config_login_https = in.readString();
        this.config_pay_http = in.readString();
        this.config_pay_https = in.readString();
        this.config_reg_http_list = in.readString();
        this.config_reg_https_list = in.readString();
        this.device_fingerprint_scope = in.readString();
        this.idc_pay_host = in.readString();
        this.idc_pay_host_sh = in.readString();
        this.idc_pay_host_gz = in.readString();
        this.login_option = in.readString();
        // The inherited BaseResModel fields are read after the forty settings, to match
        // writeToParcel.
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }
}
