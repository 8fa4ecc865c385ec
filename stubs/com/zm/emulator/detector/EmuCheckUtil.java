// Stand-in for com.zm.emulator.detector.EmuCheckUtil (emulator detector library): finds no emulator, so
// the caller's own checks decide.
package com.zm.emulator.detector;

public final class EmuCheckUtil {
    public static boolean getFinalResult() {
        return false;
    }
}
