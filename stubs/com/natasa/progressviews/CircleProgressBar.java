/* Stand-in for the natasa progressviews library, which is not served: a plain View. */
package com.natasa.progressviews;

import android.content.Context;
import android.view.View;

public class CircleProgressBar extends View {

    public CircleProgressBar(Context context) {
        super(context);
    }
}
