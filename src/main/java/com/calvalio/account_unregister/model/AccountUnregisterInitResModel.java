/*
 * Carries the response of the account unregister init request as a tree of Parcelables. The outer
 * model holds request_id, code and message plus AccountUnregisterInitData, which holds tips, an
 * enabled string, agreement details and the user's mobile and email. Every class pairs a Parcel
 * constructor with a writeToParcel that handle the same fields in the same order. Each parent
 * writes its children with writeParcelable and reads them back with readParcelable, using the
 * child's class loader. At each level a CREATOR rebuilds instances, deferring to the patch proxy
 * first when it reports support.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountUnregisterInitResModel implements Parcelable {
    public static  ChangeQuickRedirect changeQuickRedirect;

    public String request_id;
    public String code;
    public String message;
    public AccountUnregisterInitData data;

    /**
     * Read order request_id, code, message, data must mirror writeToParcel; reordering one side
     * alone would hand each string to the wrong field and misread the nested data.
     */
    public AccountUnregisterInitResModel(Parcel in) {
        this.request_id = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.data = in.readParcelable(AccountUnregisterInitData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch proxy reports support, this method returns without writing any of the
        // fields below.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3833, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.request_id);
        dest.writeString(this.code);
        dest.writeString(this.message);
        // A null data is written as a null marker, so the constructor's readParcelable restores it
        // as null rather than failing.
        dest.writeParcelable(this.data, 0);
    }

    public static final Creator<AccountUnregisterInitResModel> CREATOR = new Creator<AccountUnregisterInitResModel>() {
        public static  ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccountUnregisterInitResModel createFromParcel(Parcel in) {
            // When supported, the proxy result replaces normal construction; otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3834, new Class[]{Parcel.class}, AccountUnregisterInitResModel.class);
            if (proxy.isSupported) {
                return (AccountUnregisterInitResModel) proxy.result;
            }
            return new AccountUnregisterInitResModel(in);
        }

        @Override
        public AccountUnregisterInitResModel[] newArray(int size) {
            return new AccountUnregisterInitResModel[size];
        }
    };

    public static class AccountUnregisterInitData implements Parcelable {
        public static  ChangeQuickRedirect changeQuickRedirect;

        public String tips;
        public AccountUnregisterAgreementInfo agreement_info;
        public AccountUnregisterUserInfo user_info;
        public String enabled;

        /**
         * Mixes strings and nested Parcelables in the order tips, agreement_info, user_info,
         * enabled, matching writeToParcel. enabled is kept as a String rather than a boolean and
         * goes through readString and writeString like the other text fields.
         */
        public AccountUnregisterInitData(Parcel in) {
            this.tips = in.readString();
            this.agreement_info = in.readParcelable(AccountUnregisterAgreementInfo.class.getClassLoader());
            this.user_info = in.readParcelable(AccountUnregisterUserInfo.class.getClassLoader());
            this.enabled = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3837, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.tips);
            // Both nested objects are written with flags 0 and either may be null; the matching
            // readParcelable calls pass each type's class loader so the nested classes resolve.
            dest.writeParcelable(this.agreement_info, 0);
            dest.writeParcelable(this.user_info, 0);
            dest.writeString(this.enabled);
        }

        /**
         * Follows the same pattern as the outer CREATOR: the patch proxy result wins when
         * supported, otherwise the Parcel constructor runs.
         */
        public static final Creator<AccountUnregisterInitData> CREATOR = new Creator<AccountUnregisterInitData>() {
            public static  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AccountUnregisterInitData createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3838, new Class[]{Parcel.class}, AccountUnregisterInitData.class);
                if (proxy.isSupported) {
                    return (AccountUnregisterInitData) proxy.result;
                }
                return new AccountUnregisterInitData(in);
            }

            @Override
            public AccountUnregisterInitData[] newArray(int size) {
                return new AccountUnregisterInitData[size];
            }
        };

        /**
         * Holds the agreement's type, title, version and content as four strings, written and read
         * in that same order.
         */
        public static class AccountUnregisterAgreementInfo implements Parcelable {
            public static  ChangeQuickRedirect changeQuickRedirect;

            public String agreement_type;
            public String agreement_title;
            public String agreement_version;
            public String agreement_content;

            public AccountUnregisterAgreementInfo(Parcel in) {
                this.agreement_type = in.readString();
                this.agreement_title = in.readString();
                this.agreement_version = in.readString();
                this.agreement_content = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3841, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dest.writeString(this.agreement_type);
                dest.writeString(this.agreement_title);
                dest.writeString(this.agreement_version);
                dest.writeString(this.agreement_content);
            }

            public static final Creator<AccountUnregisterAgreementInfo> CREATOR = new Creator<AccountUnregisterAgreementInfo>() {
                public static  ChangeQuickRedirect changeQuickRedirect;

                @Override
                public AccountUnregisterAgreementInfo createFromParcel(Parcel in) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3842, new Class[]{Parcel.class}, AccountUnregisterAgreementInfo.class);
                    if (proxy.isSupported) {
                        return (AccountUnregisterAgreementInfo) proxy.result;
                    }
                    return new AccountUnregisterAgreementInfo(in);
                }

                @Override
                public AccountUnregisterAgreementInfo[] newArray(int size) {
                    return new AccountUnregisterAgreementInfo[size];
                }
            };
        }

        /**
         * Holds the account's mobile and email as plain strings; either may be null, since
         * writeString and readString carry nulls through a Parcel.
         */
        public static class AccountUnregisterUserInfo implements Parcelable {
            public static  ChangeQuickRedirect changeQuickRedirect;

            public String mobile;
            public String email;

            /**
             * mobile is read before email, matching writeToParcel.
             */
            public AccountUnregisterUserInfo(Parcel in) {
                this.mobile = in.readString();
                this.email = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3845, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dest.writeString(this.mobile);
                dest.writeString(this.email);
            }

            public static final Creator<AccountUnregisterUserInfo> CREATOR = new Creator<AccountUnregisterUserInfo>() {
                public static  ChangeQuickRedirect changeQuickRedirect;

                @Override
                public AccountUnregisterUserInfo createFromParcel(Parcel in) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3846, new Class[]{Parcel.class}, AccountUnregisterUserInfo.class);
                    if (proxy.isSupported) {
                        return (AccountUnregisterUserInfo) proxy.result;
                    }
                    return new AccountUnregisterUserInfo(in);
                }

                @Override
                public AccountUnregisterUserInfo[] newArray(int size) {
                    return new AccountUnregisterUserInfo[size];
                }
            };
        }
    }
}
