// Stand-in for the Pandora ad SDK's banner view, which no registry here serves: it shows nothing.
package com.pandora.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ad extends View {
    public ad(Context context) {
        super(context);
    }

    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
