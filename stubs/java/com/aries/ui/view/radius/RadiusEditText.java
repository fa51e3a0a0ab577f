// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: a plain EditText (the
// library's rounded-corner attributes are not read; the layout gives any background).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {

    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
