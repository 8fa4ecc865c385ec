/*
 * Lays out the older forgot-password panel: a logo, an email input capped at 50 characters and a
 * send button, stacked vertically in a 330 by 310 dp block centred in its parent. Pressing the
 * button hands the input view to whatever CheckAccountListener is set at that moment, so
 * validation and the request stay with the caller. setUsername prefills the input.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

public class ForgotpswLayout extends BaseLayout {
    private ButtonLayoutCommon btn;

    public ForgotpswLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setCloseLoginMsg("忘记密码页");
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The vertical column is added with RelativeLayout params centred in the parent, so the
        // panel stays in the middle whatever the parent's size.
        addView(createLinearLayout(context), layoutParams);
    }

    private View createLinearLayout(Context context) {
        mInputAccount = new InputLayoutCommon(context, 34, "yz_ic_email");
        mInputAccount.setMaxLenght(50);
        mInputAccount.setHint(Tools.getString(context, "gta_input_email"));
        btn = new ButtonLayoutCommon(context, 25);
        btn.setBtnText(Tools.getString(context, "gta_send_email"));
        btn.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction. With
                // none set, a click does nothing.
                if (mCheckAccountListener != null) {
                    mCheckAccountListener.onClick(mInputAccount);
                }
            }
        });
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createLogoView(context, 40));
        linearLayout.addView(mInputAccount);
        linearLayout.addView(btn);
        return linearLayout;
    }

    private CheckAccountListener mCheckAccountListener;

    public void setCheckAccountListener(CheckAccountListener mCheckAccountListener) {
        this.mCheckAccountListener = mCheckAccountListener;
    }

    /**
     * This is a class with an empty onClick rather than an interface. Callers override only what
     * they need, and by default the click is ignored.
     */
    static public class CheckAccountListener {
        public void onClick(
            InputLayoutCommon inputLayout) {
        }
    }

    private InputLayoutCommon mInputAccount;

    /**
     * Relies on mInputAccount, which the constructor always builds before returning.
     */
    public void setUsername(String userName) {
        mInputAccount.setEditText(userName);
    }

    public ButtonLayoutCommon getBtn() {
        return btn;
    }
}
