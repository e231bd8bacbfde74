package ir.dalvetor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Persian TextView kept to one line; text that does not fit ends in an ellipsis.
 */
public class SingleLineTextView extends TextViewIranSansPersian {

    public SingleLineTextView(Context context) {
        this(context, null);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the super constructor, so this overrides any line count or ellipsize that the
        // layout gives.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
