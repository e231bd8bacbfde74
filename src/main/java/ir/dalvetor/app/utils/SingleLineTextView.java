package ir.dalvetor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.dalvetor.app.G;

/**
 * Persian TextView kept to one line; text that does not fit ends in an ellipsis.
 */
public class SingleLineTextView extends AppCompatTextView {

    public SingleLineTextView(Context context) {
        this(context, null);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(G.fontList.get("shabnam_persian"));
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
