package com.beldelor.twilight.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MontTextView extends AppCompatTextView {

    private Context context;

    public MontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MontTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so each instance reads the font from assets again. The bold
     * style is applied on top of the regular face.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Montserrat-Regular.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
