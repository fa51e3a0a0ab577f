// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: a plain TextView (the
// library's rounded-corner attributes are not read; the layout gives any background).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
