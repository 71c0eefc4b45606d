/*
 * A text view that draws its text with a font file loaded from the app's assets. The font is
 * loaded once and cached in a static field that every instance shares.
 */
package com.rendalor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignMaterialCommunityIcons extends AppCompatTextView {

    public static Typeface sMaterialDesignIcons;


    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview the font is not applied, so the view keeps its default
        // typeface.
        if (isInEditMode()) {
            return;
        }
        setTypeface();

    }

    public final void setTypeface() {
        // The font loads on first use, and later instances reuse the cached Typeface instead of
        // reading the asset again.
        if (sMaterialDesignIcons == null) {
            sMaterialDesignIcons = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-comm.ttf");
        }
        setTypeface(sMaterialDesignIcons);
    }
}
