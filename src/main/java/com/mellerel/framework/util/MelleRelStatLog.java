package com.mellerel.framework.util;

import com.elvano.bcore.module.stat.StatsInternal;
import com.mellerel.bcore.platform.internal.PlatformData;

/**
 * 老 framework 的统计日志
 */
public class MelleRelStatLog {

    public enum StatType {
        CUSTOM
    }

    public static void log(StatType type, String eventId, String desc, String data) {
        StatsInternal.getInstance().report(eventId, desc, data, PlatformData.getInstance().getStatsData());
    }
}
