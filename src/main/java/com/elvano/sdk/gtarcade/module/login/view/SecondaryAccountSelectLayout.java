package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * 历史账号选择框: 账号图标 + 账号名,下拉选择本地保存的账号
 */
public class SecondaryAccountSelectLayout extends AccountInputLayoutNew {
    private ImageView mIconView;

    public SecondaryAccountSelectLayout(Context context) {
        super(context);
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = LayoutUtils.dpToPx(context, 8);
        mIconView.setPadding(padding, padding, 0, padding);
        addView(mIconView, 0, new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 32), LayoutUtils.dpToPx(context, 40)));
        mEditText.setFocusable(false);
    }

    public void setTextText(String text) {
        mEditText.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
    }

    /**
     * @return 当前选中的本地GTA或游客账号,本地没有时为null
     */
    public Account returnItemAccount() {
        try {
            List<Account> accounts = DbHelper.getInstance().getDbUtils(getContext().getApplicationContext())
                    .findAll(Selector.from(Account.class).where("username", "=", getText()));
            if (accounts != null) {
                for (Account account : accounts) {
                    if (account.getType() == 0 || account.getType() == 1) {
                        return account;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
