// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: a plain RelativeLayout (the
// library's rounded-corner attributes are not read; the layout gives any background).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {

    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
