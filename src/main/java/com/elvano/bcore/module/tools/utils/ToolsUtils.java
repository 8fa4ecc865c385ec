package com.elvano.bcore.module.tools.utils;

/**
 * tools 工具
 */
public class ToolsUtils {

    /**
     * 中文语言标签统一为 zh-Hans-CN / zh-Hant-TW 形式：
     * zh-CN、zh-SG → zh-Hans-地区；zh-TW、zh-HK、zh-MO → zh-Hant-地区；已含 Hans/Hant 时保留
     */
    public static String toLanguageTag(String tag) {
        if (tag == null || !tag.startsWith("zh")) {
            return tag;
        }
        String[] parts = tag.split("-");
        String script = null;
        String region = "";
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].length() == 4) {
                script = parts[i];
            } else if (parts[i].length() == 2) {
                region = parts[i].toUpperCase();
            }
        }
        if (script == null) {
            script = ("TW".equals(region) || "HK".equals(region) || "MO".equals(region)) ? "Hant" : "Hans";
        }
        return "zh-" + script + (region.isEmpty() ? "" : "-" + region);
    }
}
