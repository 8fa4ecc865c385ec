package com.mellerel.framework.queue;

/**
 * 排队提示的多语言文字：[0]标题 [1]倒计时后的提示 [2..5]随机提示
 */
public class QueueConstants {

    public static String[] LANGUAGE_CODE = {"zh_cn", "zh_tw", "en"};

    public static String[][] LANGUAGE_CONTENT = {
            {"排队中", "当前登录人数过多，请稍候", "正在为您排队，请勿退出游戏", "排队结束后将自动进入游戏",
                    "服务器火爆，感谢您的耐心等待", "请保持网络畅通"},
            {"排隊中", "當前登入人數過多，請稍候", "正在為您排隊，請勿退出遊戲", "排隊結束後將自動進入遊戲",
                    "伺服器火爆，感謝您的耐心等待", "請保持網路暢通"},
            {"In queue", "Too many players are logging in, please wait", "Queuing for you, please do not quit the game",
                    "You will enter the game when the queue ends", "The server is busy, thank you for your patience",
                    "Please keep your network connected"}
    };
}
