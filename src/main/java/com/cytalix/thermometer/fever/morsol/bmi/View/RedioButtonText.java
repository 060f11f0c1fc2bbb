/*
 * An AppCompatRadioButton that, from each of its three constructors, loads the regular Source Sans
 * Pro font from the app's assets and applies it, then adds 0.03 em letter spacing on API 21 and
 * later, the first level where setLetterSpacing exists. Every new instance reads the font asset
 * again.
 */
package com.cytalix.thermometer.fever.morsol.bmi.View;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RedioButtonText extends AppCompatRadioButton {
    public RedioButtonText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RedioButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedioButtonText(Context context) {
        super(context);
        init();
    }

    private void init() {
        Typeface tf =Typeface.createFromAsset (getContext().getAssets(), "font/SourceSansPro-Regular.otf");
        setTypeface(tf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.03f);
        }


    }
}
