/*
 * Runs the init-time agreement step, which may show a general agreement page, a privacy page, or
 * neither. process registers the "cb_web" callback first, then decides from GSCBaseConfig, the
 * initial agreement tag and the last stored uid whether a page must open. When no page is needed,
 * it sends "key_agreement" to the global callback and finishes. When a page opens, its result
 * arrives in the callback, which exits on a decline and otherwise ends the step the same way.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.TagUtils;

import copy.google.json.JSON;

/**
 * @description: 同意隐私
 */
public class InitAgreementRouteService extends BaseRouteProcessService {


    @Override
    public String name() {
        return "/init/agreement";
    }

    @Override
    public void process() {

        // The callback is registered before any page opens. The bundle carries a plain key
        // ("bundle_value") for the general agreement and a JSON result ("bundle_web_value") for
        // the privacy agreement. When both are empty, the thrown exception leads to the failure
        // branch.
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (bundle != null) {
                    try {
                        String json = bundle.getString("bundle_web_value");
                        String key = bundle.getString("bundle_value");
                        if (TextUtils.isEmpty(json) && TextUtils.isEmpty(key)) {
                            throw new IllegalStateException("failed to resolve agreement result");
                        }

                        if (GSCBaseConfig.getInstance().isAgreementEnabled()) {
                            // A key of "0" interrupts the step and asks the global callback to
                            // exit. A key of "1" stores the initial agreement tag, which process
                            // checks before reopening the general page.
                            if (TextUtils.equals(key, "0")) {
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
                                return;
                            } else if (TextUtils.equals(key, "1")) {
                                TagUtils.putInitialAgreementTag();
                                DeviceUtil.getInstance().setAgreePrivacyPolicy();
                            }
                        }
                        // This is checked independently of the block above, so with both switches
                        // on, one bundle answers both agreements.
                        if (GSCBaseConfig.getInstance().isPrivacyAgreementEnabled()) {
                            JSResModel model = new JSON().fromJson(json, JSResModel.class);
                            if (TextUtils.equals(model.status, "0")) {
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
                                return;
                            } else if (TextUtils.equals(model.status, "1")) {
                                TagUtils.putInitialAgreementTag();
                                GSCBaseConfig.getInstance().setPrivacyAgreed();
                                DeviceUtil.getInstance().setAgreePrivacyPolicy();
                                // Acceptance is also recorded against the last stored uid, when
                                // one exists.
                                String uidTag = LocalDataStore.getInstance().getLastUid();
                                if (!TextUtils.isEmpty(uidTag)) {
                                    GSCBaseConfig.getInstance().setUserPrivacyAgreed(uidTag);
                                }
                            }
                        }
                    } catch (Throwable ex) {
                        // Any failure, including the missing-result exception, sets
                        // CommonUtils.isAgreementFailed but still sends key_agreement and
                        // finishes, so the flow continues.
                        CommonUtils.isAgreementFailed = true;
                        CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
                        notifyFinish();
                        return;
                    }
                }
                CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
                notifyFinish();
            }
        });

        // For the general agreement with no stored tag, the page opens with arguments (0, 5) and
        // the step waits for the callback. Once the tag exists, the privacy policy is marked
        // agreed and the checks go on.
        if (GSCBaseConfig.getInstance().isAgreementEnabled() && GSCBaseConfig.getInstance().isInitAgreementEnabled()) {
            if (!TagUtils.isInitialAgreementTagExist()) {
                AgreementUtils.openAgreement(0, 5);
                return;
            } else {
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
        }
        if (GSCBaseConfig.getInstance().isPrivacyAgreementEnabled()) {
            // Privacy pages open in this priority: first display when no initial tag exists and
            // first-show is allowed, then a global privacy update, then a per-uid update, then a
            // uid that has not yet agreed.
            if (!TagUtils.isInitialAgreementTagExist() && GSCBaseConfig.getInstance().isPrivacyFirstShowEnabled() && GSCBaseConfig.getInstance().shouldShowPrivacyAgreement()) {
                AgreementUtils.openAgreement(1, 1);
                return;
            } else if (GSCBaseConfig.getInstance().isPrivacyAgreementUpdated() && GSCBaseConfig.getInstance().isPrivacyUpdateEnabled() && GSCBaseConfig.getInstance().isPrivacyUpdateAvailable()) {
                AgreementUtils.openAgreement(1, 0);
                return;
            } else {
                String uidTag = LocalDataStore.getInstance().getLastUid();
                if (!TextUtils.isEmpty(uidTag)) {
                    if (GSCBaseConfig.getInstance().isUserPrivacyUpdated(uidTag) && GSCBaseConfig.getInstance().isPrivacyUpdateEnabled() && GSCBaseConfig.getInstance().isPrivacyUpdateAvailable()) {
                        AgreementUtils.openAgreement(1, 0);
                        return;
                    } else if (!GSCBaseConfig.getInstance().hasUserAgreedPrivacy(uidTag) && GSCBaseConfig.getInstance().isPrivacyFirstShowEnabled()) {
                        AgreementUtils.openAgreement(1, 1);
                        return;
                    }
                }
                // This is reached when no privacy page is needed, including when no uid is stored.
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
        }
        CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
        notifyFinish();
    }

}
