/*
 * Builds a 278 dp wide vertical card for a queue notice. The card holds a title strip, then a row
 * with a path view, a countdown label and a hint, then a random tip at the bottom. The constructor
 * first picks a row of localized strings from QueueConstants to match the device locale, and then
 * builds the views. Every text in the card comes from that row by index. The strings are chosen
 * once, and after construction callers change only the countdown label, through refreshQueue.
 */
package com.mellerel.framework.queue;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.mellerel.framework.constant.RoundCorner;
import com.mellerel.framework.constant.view.PathView;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.Random;

public class QueueLayout extends LinearLayout {

    private ImageView progressView;
    private TextView queueTextView;
    /**
     * Localized strings for the current locale, taken as one row of
     * QueueConstants.LANGUAGE_CONTENT. Index 0 is the title, 1 is the hint after the countdown,
     * and 2 to 5 are the tips picked at random. It is set in loadLocalLanguage before any view
     * reads it.
     */
    private String[] CONTENT;

    /**
     * Lower-case codes that are joined as language_country to search QueueConstants.LANGUAGE_CODE.
     */
    private String mLanguage;
    private String mCountry;

    public QueueLayout(Context context) {
        super(context);
        // This must run before init, because init reads its texts through getString. With CONTENT
        // still null, every text would come back as "".
        loadLocalLanguage(context);
        init(context);
    }

    private void init(Context context) {
        getRotateAnimation();
        Canvas canvas = new Canvas();
        PathView pathView = new PathView(context);
        pathView.draw(canvas);
        // A 20 dp square for the path view at the start of the queue row.
        LayoutParams pbLayoutParams = new LayoutParams(LayoutUtils.dip2px(context, 20),
                LayoutUtils.dip2px(context, 20));

        queueTextView = buildQueueTextView(context);

        //闪光排队区布局
        LinearLayout queueLayout = new LinearLayout(context);
        // The row spans the card width, with 30 dp above it and 12 dp below, and centers its
        // children.
        LayoutParams queueLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        queueLayoutParams.topMargin = LayoutUtils.dip2px(context, 30);
        queueLayoutParams.bottomMargin = LayoutUtils.dip2px(context, 12);
        queueLayout.setLayoutParams(queueLayoutParams);
        queueLayout.setOrientation(HORIZONTAL);
        queueLayout.setGravity(Gravity.CENTER);

        //进度条
        queueLayout.addView(pathView, pbLayoutParams);
        // The 8 dp left padding separates the countdown text from the path view.
        queueTextView.setPadding(LayoutUtils.dip2px(context, 8), 0, 0, 0);
        //排队剩余时间
        queueLayout.addView(queueTextView);

        TextView tipTxt = buildCommonTextView(context);
        tipTxt.setTextColor(0xFF666666);

        tipTxt.setText(getString(1));
        queueLayout.addView(tipTxt);

        //提示1
        TextView tipText = buildCommonTextView(context);
        tipText.setTextSize(13);
        // nextInt(4) gives 0 to 3, so the tip index is 2 to 5. Each CONTENT row therefore needs at
        // least six entries.
        int random = new Random().nextInt(4) + 2;
        tipText.setText(getString(random));


        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin = LayoutUtils.dip2px(context, 30);
        tipParams.rightMargin = LayoutUtils.dip2px(context, 30);
        tipText.setLayoutParams(tipParams);
        tipText.setGravity(Gravity.CENTER);

        // Children stack from top to bottom in the order added: title strip, queue row, tip. The
        // vertical orientation is set just below.
        addView(buildTitleView(context));
        addView(queueLayout);
        addView(tipText);

        setBackgroundDrawable(new RoundCorner(context, 0xFFF4F6F8, LayoutUtils.dip2px(context, 2)));
        setOrientation(LinearLayout.VERTICAL);
        // The 278 dp width matches the 278 dp window set by QueueModel and the 278 dp slot that
        // QueueUtil gives this card.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutUtils.dip2px(context, 278), ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private TextView buildTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(context, 44)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        float[] f = new float[]{
                LayoutUtils.dip2px(context, 2),
                LayoutUtils.dip2px(context, 2),
                LayoutUtils.dip2px(context, 2),
                LayoutUtils.dip2px(context, 2),
                0, 0,
                0, 0};
        textView.setBackgroundDrawable(new RoundCorner(0xFFF5A623, f));
        // The title uses entry 0 of CONTENT.
        textView.setText(getString(0));
        return textView;
    }

    private ImageView buildProgressBar(Context context) {
        ImageView progressBar = new ImageView(context);
        LayoutParams pbLayoutParams = new LayoutParams(LayoutUtils.dip2px(context, 20),
                LayoutUtils.dip2px(context, 20));
        progressBar.setLayoutParams(pbLayoutParams);
        return progressBar;
    }

    private TextView buildQueueTextView(Context context) {
        TextView tip = new TextView(context);
        tip.setTextColor(0xFFF5A623);
        return tip;
    }

    public TextView buildCommonTextView(Context context) {
        TextView txt = new TextView(context);
        txt.setTextColor(0xFF4A4A4A);
        return txt;
    }

    /**
     * Builds a full 0 to 360 degree turn about the view's centre. It runs once per second at
     * constant speed and repeats without end.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Replaces the countdown text with the given string, for example "12s" from QueueModel.
     */
    public void refreshQueue(String txt) {
        if (queueTextView != null) {
            queueTextView.setText(txt);
        }
    }

    public void endQueue() {
        if (progressView != null) {
            progressView.clearAnimation();
        }
    }

    //获取当前设备使用的语言国家
    private void loadLocalLanguage(Context mContext) {
        // Resolves CONTENT in three steps: an exact language_country match in LANGUAGE_CODE, then
        // the language alone, then row 0. For example, a zh device with country TW looks for zh_tw
        // first; if that code is absent but zh is listed, it takes the zh row.
        int mIndex = 0;

        //是否海外版
        if (BCoreUrls.getInstance().isForeign()) {
            // These defaults survive only when the locale reports an empty language or an empty
            // country.
            mLanguage = "en";
            mCountry = "tw";

            Locale locale = mContext.getResources().getConfiguration().locale;
            String tmpLanguage = locale.getLanguage();
            if (!TextUtils.isEmpty(tmpLanguage)) {
                mLanguage = tmpLanguage.toLowerCase();
            }

            String tmpCountry = locale.getCountry();
            if (!TextUtils.isEmpty(tmpCountry)) {
                mCountry = tmpCountry.toLowerCase();
            }

            // A display name that mentions Chinese overrides the country: cn if it also names
            // mainland China, tw otherwise. The simplified and traditional checks below run after
            // this one and win over it.
            if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("中文")) {
                if (locale.getDisplayName().contains("中国")) {
                    mCountry = "cn";
                } else {
                    mCountry = "tw";
                }
            }

            if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("简体中文")) {
                mCountry = "cn";
            }
            if (!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("繁體中文")) {
                mCountry = "tw";
            }
        } else {
            // Builds that are not overseas always use zh_cn, whatever the device locale.
            mLanguage = "zh";
            mCountry = "cn";
        }

        BCoreLog.d("是否为海外游戏: " + BCoreUrls.getInstance().isForeign());
        BCoreLog.d("排队语言: " + mLanguage + "_" + mCountry);

        // Each miss sets mIndex to -1, and a hit breaks out with its index. So mIndex ends at -1
        // only when no entry equals the full code. An empty LANGUAGE_CODE skips the loop, leaves
        // mIndex at 0 and takes row 0.
        for (int i = 0; i < QueueConstants.LANGUAGE_CODE.length; i++) {
            if (QueueConstants.LANGUAGE_CODE[i].equals(mLanguage + "_" + mCountry)) {
                mIndex = i;
                break;
            } else {
                mIndex = -1;
            }
        }

        if (mIndex == -1) {
            for (int i = 0; i < QueueConstants.LANGUAGE_CODE.length; i++) {
                if (QueueConstants.LANGUAGE_CODE[i].equals(mLanguage)) {
                    mIndex = i;
                    break;
                }
            }
            // If neither the full code nor the language alone matched, row 0 is the default.
            if (mIndex == -1) {
                CONTENT = QueueConstants.LANGUAGE_CONTENT[0];
                mIndex = 0;
            } else {
                CONTENT = QueueConstants.LANGUAGE_CONTENT[mIndex];
            }
        } else {
            CONTENT = QueueConstants.LANGUAGE_CONTENT[mIndex];
        }
        BCoreLog.d("index: " + mIndex + " ,CONTENT: " + CONTENT.toString());
    }

    /**
     * Returns the entry at index. It returns "" when CONTENT is null or empty, or when the entry
     * itself is empty, so it never returns null.
     */
    private String getString(int index) {
        String string =  null;
        if (CONTENT != null && CONTENT.length > 0){
            string = CONTENT[index];
        }
        BCoreLog.d("index: " + index + " ,value: " + string );
        if (!TextUtils.isEmpty(string)) {
            return string;
        } else {
            return "";
        }
    }
}
