package ir.dalvetor.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.dalvetor.app.G;

/**
 * TextView that draws its text in the icon font registered in G.fontList as "icon".
 */
public class TextViewIcon extends AppCompatTextView {

    public TextViewIcon(Context context) {
        this(context, null);
    }

    public TextViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The face is read only here, when the view is built, so it must be in G.fontList before
        // any such view is inflated.
        setTypeface(G.fontList.get("icon"));
    }
}
