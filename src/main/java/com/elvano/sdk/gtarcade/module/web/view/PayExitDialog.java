/*
 * Shows an exit confirmation dialog whose content is an ExitLayout. The left button only closes
 * the dialog; the right button notifies the confirm listener, closes the dialog and finishes the
 * owning activity. The layout is built in the constructor, so title, button text and note can be
 * set before show, and onCreate attaches it as the content view.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.web.OnConfirmClickListener;

public class PayExitDialog extends AlertDialog {

    private ExitLayout mLayout;
    /**
     * May be null; the right button checks it before calling.
     */
    private OnConfirmClickListener mListener;

    public PayExitDialog(final Activity activity) {
        super(activity);

        init(activity);
    }

    private void init(final Activity activity) {
        mLayout = new ExitLayout(activity);
        mLayout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mLayout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is callback first, then dismiss, then finish on the activity passed to
                // the constructor.
                if(mListener != null) {
                    mListener.onClick();
                }
                dismiss();
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        mLayout.setTitleText(title);
    }

    public void setButtonText(String left, String right) {
        mLayout.setButtonText(left, right);
    }

    public void setNote(String note) {
        mLayout.setHintText(note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        // Centres the dialog window. This is done in onCreate after setContentView, which runs on
        // first show.
        getWindow().setGravity(Gravity.CENTER);
    }


}
