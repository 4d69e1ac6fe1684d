/*
 * Draws four bars of rising height over the image, each as wide as the gaps between them; bars
 * below the stored strength get the fill color, the rest light gray, and setStrength clamps the
 * value and calls invalidate so onDraw repaints.
 */
package com.selrilix.wifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Signal strength of the connected network as four bars, as many filled as its level (0 to 4).
 */
public class WifiStrengthConnectedImgView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strength = 0;

    public WifiStrengthConnectedImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrength(int strength) {
        this.strength = Math.max(0, Math.min(4, strength));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four bars and three equal gaps make seven units; at width 70 each bar is 10 wide,
        // starting at 0, 20, 40 and 60.
        float barWidth = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            paint.setColor(i < strength ? Color.rgb(0x2e, 0x9c, 0xdf) : Color.LTGRAY);
            float left = i * barWidth * 2;
            float top = getHeight() * (3 - i) / 4f;
            canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
        }
    }
}
