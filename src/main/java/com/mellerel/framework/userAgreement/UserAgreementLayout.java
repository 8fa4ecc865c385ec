/*
 * Builds the rounded agreement card that UserAgreementDialog centres on screen. The card has a top
 * bar, a tips text in which five document titles are clickable, and a two-button bar at the
 * bottom. init creates and adds these children in that order, then clips the view to a rounded
 * outline. Each title span calls openBrowser with one of five type codes; openBrowser reads the
 * matching URL from preferences and opens it through a chooser, or shows a toast when no activity
 * can handle it. The dialog supplies the button behaviour through setOnLeftButtonListener and
 * setOnRightButtonListener.
 */
package com.mellerel.framework.userAgreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.elvano.sdk.gtarcade.common.view.toast.ToastCompat;
import com.mellerel.framework.constant.DrawableUtils;
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.constant.view.SmallBtnLayout;

public class UserAgreementLayout extends RelativeLayout {

    private SmallBtnLayout mBtnLayout;
    /**
     * setSpannableText places its link spans at fixed character offsets in this text, from 113 to
     * 160. Any edit to the text before or inside the five titles moves the links off them.
     */
    private String tips = "根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP属于网络游戏类，主要功能为“提供网络游戏产品和服务”，必须个人信息为注册用户移动电话号码。感谢您信任并使用本游戏，在您使用本游戏前请您务必仔细阅读、充分理解并同意《用户服务协议》" +
            "《用户隐私条款》" +
            "《儿童隐私保护指引》" +
            "《第三方信息共享清单》" +
            "《个人信息收集清单》。\n" +
            "如您拒绝，将无法进入游戏。";
    private int mLayoutHigh;
    private int mLayoutWidth;
    private Context context;
    /**
     * Type codes that the title spans pass to openBrowser; each code selects one preference key
     * that holds a URL.
     */
    private final int SERVICES = 1;// 1.用户服务协议
    private final  int PRIVACY = 2;// 2.用户隐私条款
    private final int CHILD = 3;// 3.儿童隐私保护指引
    private final int OTHER = 4;// 4.第三方信息共享清单
    private final int PERSONAL = 5;// 5.个人信息收集清单

    public UserAgreementLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        RelativeLayout top = createTopBar(context);

        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setLeftText("拒绝");
        mBtnLayout.setRightText("同意");

        // The button bar is 560 by 80 design units, scaled by PXUtils. It is pinned to the bottom
        // centre with a 30-unit bottom margin.
        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(getWPX(560),
                getHPX(80));
        btnlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        btnlp.setMargins(0, 0, 0, getHPX(30));
        TextView tipsTV = createTextView(context);
        // Children are added in this order, so in this RelativeLayout the button bar draws over
        // the text and the top bar if they overlap.
        addView(top);
        addView(tipsTV);
        addView(mBtnLayout, btnlp);
        //圆角
        radius();
        setBackgroundColor(0xFFF5F5F5);
    }

    /**
     * 圆角
     */
    private void radius(){
        // Outline clipping needs API 21. On older devices the card keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The 10f radius is in raw pixels and is not passed through PXUtils, so the
                    // corner looks smaller on denser screens.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10f);
                }
            });
        }
    }

    private TextView createTextView(Context context){
        TextView tipsTV = new TextView(context);
        tipsTV.setTextSize(14);
        tipsTV.setTextColor(0xff333333);
        setSpannableText(tipsTV,tips);
        RelativeLayout.LayoutParams tipslp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getHPX2(260));
        tipslp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The 130-unit top margin equals the default top-bar height, so the text starts just below
        // the bar.
        tipslp.setMargins(getWPX(40),getHPX(130),getWPX(35),0);
        tipsTV.setLayoutParams(tipslp);
        // Adds 3 pixels of extra spacing to every line, with the multiplier left at 1.
        tipsTV.setLineSpacing(3, 1.0f);
        return tipsTV;
    }

    private RelativeLayout createTopBar(Context context){

        LayoutParams top = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getHPX(130));
        top.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout topLayout = new RelativeLayout(context);
        TextView titleTV = new TextView(context);
        titleTV.setText("用户协议及隐私政策指引");
        titleTV.setTextSize(16);
        LayoutParams titlelp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //按协议类型选择标题栏样式
        if ("2".equals(PlatformHttp.getProtocolType())) {
            titleTV.setTextColor(0xff333333);
            titlelp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titlelp.setMargins(getWPX(40), 0,0,0);
            top.height = getHPX(120);

            titleTV.setCompoundDrawablePadding(getWPX(5));
            Drawable leftDrawable = DrawableUtils.getMelleRelIcon(context,"cy_pa_title_left");
            //此句是为了设置图片的宽高
            titleTV.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            topLayout.setBackground(DrawableUtils.getMelleRelIcon(context,"cy_pa_top"));
        } else {
            titleTV.setTextColor(0xffffffff);
            titlelp.setMargins(0, getHPX(18),0,0);
            titlelp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            topLayout.setBackground(DrawableUtils.getMelleRelIcon(context,"pa_top"));
        }
        topLayout.addView(titleTV, titlelp);
        topLayout.setLayoutParams(top);
        return topLayout;
    }

    public void setOnLeftButtonListener(View.OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(View.OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    /**
     * Converts a width given in design units to pixels through PXUtils, using the context stored
     * in init.
     */
    protected int getWPX(int uiWPX) {
        return PXUtils.getWPX(context, uiWPX);
    }

    protected int getHPX(int uiHPX) {
        return PXUtils.getHPX(context, uiHPX);
    }

    protected int getHPX2(int uiHPX) {
        return PXUtils.getHPX2(context, uiHPX);
    }

    /**
     * The spans use fixed ranges, each the length of its title, for example 121 − 113 = 8 for
     * 《用户服务协议》. Text shorter than 160 characters makes setSpan throw IndexOutOfBoundsException.
     */
    public void setSpannableText(TextView textView,String text){
        SpannableString spannableString=new SpannableString(text);
        //服务协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //点击事件响应
                openBrowser(getContext(), SERVICES);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Every span draws its title in orange without bold or underline; the five spans
                // differ only in range and type code.
                ds.setColor(0xffffa145);
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 113, 121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私条款
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openBrowser(getContext(), PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffffa145);
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);
            }
        },121, 129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //儿童隐私协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openBrowser(getContext(),CHILD);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffffa145);
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);
            }
        },129, 139, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第三方信息共享清单
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openBrowser(getContext(),OTHER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffffa145);
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);
            }
        },139, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //个人信息收集清单
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openBrowser(getContext(),PERSONAL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffffa145);
                ds.setFakeBoldText(false);
                ds.setUnderlineText(false);
            }
        },150, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置TextView可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        // The highlight colour matches the card's 0xFFF5F5F5 background, so a pressed title shows
        // no visible highlight.
        textView.setHighlightColor(0xfff5f5f5);
        textView.setPadding(2,2,2,2);
    }

    /**
     * Maps the type code to its preference key; the chosen URL is then parsed into a VIEW intent.
     */
    private void openBrowser(Context context,int type){
        String protocolURL = "";
        switch(type){
            case SERVICES:
                protocolURL = PreferenceTools.getString(context, "servicesPAUrl");
                break;
            case PRIVACY:
                protocolURL = PreferenceTools.getString(context, "privacyPAUrl");
                break;
            case CHILD:
                protocolURL = PreferenceTools.getString(context, "childPAUrl");
                break;
            case OTHER:
                protocolURL = PreferenceTools.getString(context, "sdkPAUrl");
                break;
            case PERSONAL:
                protocolURL = PreferenceTools.getString(context, "personalPAUrl");
                break;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        //跳转地址
        intent.setData(Uri.parse(protocolURL));
        // Checking resolveActivity first avoids ActivityNotFoundException when nothing can open
        // the URL. When an activity exists, the chooser lets the user pick a browser; otherwise a
        // toast is shown and the button bar's clickable state is updated.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastCompat.makeText(context,"未检测到可用浏览器，无法查看隐私协议内容",0);
            mBtnLayout.setClickable(true, false);
        }
    }
}
