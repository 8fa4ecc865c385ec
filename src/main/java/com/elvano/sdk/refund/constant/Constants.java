package com.elvano.sdk.refund.constant;

public class Constants {
    //界面退出方式：0 其他，1 玩家点击标题栏按钮
    public static int EXIT_TYPE = 0;
    //补单界面关闭后转到引导填单界面：1
    public static int GOOGLE_ORDER_MODEL_EXIT = 0;
}
