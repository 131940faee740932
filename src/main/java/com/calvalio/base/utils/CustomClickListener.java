/*
 * Adapts View.OnClickListener so subclasses implement onCustomClick.
 */
package com.calvalio.base.utils;

import android.view.View;

/**
 * A click listener whose handlers implement onCustomClick.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Every click is forwarded as it is, with no filtering.
        onCustomClick(view);
    }

    public abstract void onCustomClick(View view);
}
