/*
 * Collects the fields of an order request, each tagged with @RequestParam under a name identical
 * to the field, plus an untagged extra map of additional string pairs. Callers fill it through the
 * setters, putExtra and removeExtra, and it crosses Android Parcels through writeToParcel, the
 * Parcel constructor, readFromParcel and CREATOR. The write path and both read paths share one
 * fixed order, eleven strings and two ints interleaved and then extra as a Serializable, so a
 * field change must touch all three. Methods that call PatchProxy.proxy return early, or return
 * the proxy's result, when it reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/**
 * <点券购买下单的数据模型>
 */
public class OrderReqModel implements Parcelable {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Most string fields start as empty strings, so an untouched request carries empty values;
     * out_trade_no, order_sign and origin_uid have no initializer and stay null until set.
     */
    @RequestParam(name = "username")
    public String username = "";

    @RequestParam(name = "role")
    public String role = "";

    @RequestParam(name = "out_trade_no")
    public String out_trade_no;

    /**
     * money and game_money default to 0 and are written with writeInt, not as strings, so their
     * Parcel slots are ints.
     */
    @RequestParam(name = "money")
    public int money;

    @RequestParam(name = "game_money")
    public int game_money;

    /**
     * Defaults to "CNY" when the caller never sets a currency; a Parcel read replaces it with
     * whatever was written, including null.
     */
    @RequestParam(name = "currency")
    public String currency = "CNY";

    @RequestParam(name = "product_name")
    public String product_name = "";

    @RequestParam(name = "product_desc")
    public String product_desc = "";

    @RequestParam(name = "extension_info")
    public String extension_info = "";

    @RequestParam(name = "notify_url")
    public String notify_url = "";

    @RequestParam(name = "order_sign")
    public String order_sign;

    @RequestParam(name = "product_id")
    public String product_id = "";

    @RequestParam(name = "origin_uid")
    public String origin_uid;

    public HashMap<String, String> extra = new HashMap<>();

    public OrderReqModel() {
    }

    /**
     * Mirrors writeToParcel position by position; the two ints are read with readInt where
     * writeInt put them, and extra is cast back from readSerializable, which yields a newly
     * deserialized map, not the writer's instance.
     */
    public OrderReqModel(Parcel in) {
        username = in.readString();
        role = in.readString();
        out_trade_no = in.readString();
        money = in.readInt();
        game_money = in.readInt();
        currency = in.readString();
        product_name = in.readString();
        product_desc = in.readString();
        extension_info = in.readString();
        notify_url = in.readString();
        order_sign = in.readString();
        product_id = in.readString();
        origin_uid = in.readString();
        extra = (HashMap<String, String>) in.readSerializable();
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public int getGame_money() {
        return game_money;
    }

    public int getMoney() {
        return money;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public String getOrigin_uid() {
        return origin_uid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getRole() {
        return role;
    }

    public String getUsername() {
        return username;
    }

    /**
     * A second put with the same key replaces the earlier value, as HashMap does.
     */
    public void putExtra(String key, String value) {

        if(PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4477, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        extra.put(key, value);
    }

    /**
     * Refills this existing instance in the same order as the constructor, overwriting every field
     * including extra; the Parcel must be positioned at the start of data written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {

        if(PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4480, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }

        username = in.readString();
        role = in.readString();
        out_trade_no = in.readString();
        money = in.readInt();
        game_money = in.readInt();
        currency = in.readString();
        product_name = in.readString();
        product_desc = in.readString();
        extension_info = in.readString();
        notify_url = in.readString();
        order_sign = in.readString();
        product_id = in.readString();
        origin_uid = in.readString();
        extra = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Removing a key that is absent leaves extra unchanged.
     */
    public void removeExtra(String key) {

        if(PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4478, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        extra.remove(key);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public void setOrigin_uid(String origin_uid) {
        this.origin_uid = origin_uid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // When the proxy result reports isSupported, none of the fields below reach dest.
        if(PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4479, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This order is the contract shared with the Parcel constructor and readFromParcel: for
        // example money is the fourth value and game_money the fifth, both ints between the third
        // and sixth strings.
        dest.writeString(username);
        dest.writeString(role);
        dest.writeString(out_trade_no);
        dest.writeInt(money);
        dest.writeInt(game_money);
        dest.writeString(currency);
        dest.writeString(product_name);
        dest.writeString(product_desc);
        dest.writeString(extension_info);
        dest.writeString(notify_url);
        dest.writeString(order_sign);
        dest.writeString(product_id);
        dest.writeString(origin_uid);
        dest.writeSerializable(extra);
    }

    /**
     * createFromParcel builds through the Parcel constructor and newArray returns an array of
     * nulls of the given size; either returns the proxy's result instead when it reports
     * isSupported.
     */
    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderReqModel createFromParcel(Parcel source) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4481, new Class[]{Parcel.class}, OrderReqModel.class);

            if(proxy.isSupported) {
                return (OrderReqModel) proxy.result;
            }

            return new OrderReqModel(source);
        }

        @Override
        public OrderReqModel[] newArray(int size) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4482, new Class[]{Integer.TYPE}, Object[].class);

            if(proxy.isSupported) {
                return (OrderReqModel[]) proxy.result;
            }

            return new OrderReqModel[size];
        }
    };
}
