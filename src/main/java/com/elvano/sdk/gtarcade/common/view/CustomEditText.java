package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.EditText;

/**
 * Used to quickly create an EditText
 */

public class CustomEditText extends EditText {

    /**
     * Only the code constructor exists, so this view cannot be inflated from XML.
     */
    public CustomEditText(Context context) {
        super(context);

    }

}
