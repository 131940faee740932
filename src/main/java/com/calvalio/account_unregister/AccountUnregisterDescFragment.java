/*
 * Builds an AlertDialog, starts the init request and returns the dialog at once. The request
 * callbacks later replace the message in place, through the dialog field the anonymous callback
 * reads after onCreateDialog returns. The title string is looked up by resource name at runtime in
 * the host package's resources.
 */
package com.calvalio.account_unregister;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.model.AccountUnregisterModel;
import com.calvalio.base.mvp.RequestCallback;

import copy.google.json.JSON;

/**
 * The account-unregister dialog at "/gsc_account_unregister_library/AccountUnregisterDescFragment":
 * titled with the "game_role" argument, it asks the server for the unregister info and shows its
 * tips, or the failure message.
 */
public class AccountUnregisterDescFragment extends DialogFragment {
    private AlertDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments and a missing key both give an empty role.
        String gameRole = getArguments() == null ? "" : getArguments().getString("game_role", "");
        int titleResId = getActivity().getResources().getIdentifier("gsc_account_unregister_title", "string", getActivity().getPackageName());
        // The empty message at build time makes AlertDialog set up its message view, which a later
        // setMessage can fill; without it, later text would not show.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(titleResId, gameRole))
                .setMessage("")
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        new AccountUnregisterModel().executeInit(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AccountUnregisterInitResModel model = new JSON().fromJson(response, AccountUnregisterInitResModel.class);
                // The tips win when present; otherwise the raw response text is shown as the
                // message.
                boolean hasTips = model.data != null && !TextUtils.isEmpty(model.data.tips);
                dialog.setMessage(hasTips ? model.data.tips : response);
            }

            @Override
            public void onFailure(String customMsg, int code) {
                // The failure text replaces the empty message as given.
                dialog.setMessage(customMsg);
            }

            @Override
            public void onComplete() {
            }
        });
        return dialog;
    }
}
