/*
 * Fixed base sizes for the parent layout width and height and for the common font size, grouped in
 * nested classes.
 */
package com.elvano.sdk.refund.common;

public class LayoutConstant {
    public class Width {
        public static final int PARENT_LAOUT_WIDTH             = 330;

    }

    public class Height {
        public static final int PARENT_LAOUT_HEIGHT            = 310;
    }

    public class Size {
        public static final float UNIVERSAL_FONT_SIZE            = 14f;
    }
}
