package ir.dalvetor.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.dalvetor.app.G;

/**
 * TextView in the Persian face that LoginActivity registers in G.fontList as "shabnam_persian".
 */
public class TextViewIranSansPersian extends AppCompatTextView {

    public TextViewIranSansPersian(Context context) {
        this(context, null);
    }

    public TextViewIranSansPersian(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, when the view is built; a view built before the face is registered does not
        // get it later. SingleLineTextView inherits this.
        setTypeface(G.fontList.get("shabnam_persian"));
    }
}
