/*
 * Parcelable carrier of one order, so the payment flow can pass it to its screens inside an
 * Intent. Fields are public and move as a fixed sequence: uid as a long, money and game_money as
 * ints, everything else as strings.
 */
package com.obratix.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order as the payment flow sends it to its screens.
 */
public class PayRequest implements Parcelable {
    public long uid;
    public String username;
    public String role;
    public int money;
    public int game_money;
    public String out_trade_no;
    public String item_name;
    public String order_sign;
    public String product_id;

    public PayRequest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both, or values land in the wrong fields.
     */
    protected PayRequest(Parcel in) {
        uid = in.readLong();
        username = in.readString();
        role = in.readString();
        money = in.readInt();
        game_money = in.readInt();
        out_trade_no = in.readString();
        item_name = in.readString();
        order_sign = in.readString();
        product_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(username);
        dest.writeString(role);
        dest.writeInt(money);
        dest.writeInt(game_money);
        dest.writeString(out_trade_no);
        dest.writeString(item_name);
        dest.writeString(order_sign);
        dest.writeString(product_id);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances on the
     * receiving side.
     */
    public static final Creator<PayRequest> CREATOR = new Creator<PayRequest>() {
        @Override
        public PayRequest createFromParcel(Parcel in) {
            return new PayRequest(in);
        }

        @Override
        public PayRequest[] newArray(int size) {
            return new PayRequest[size];
        }
    };
}
