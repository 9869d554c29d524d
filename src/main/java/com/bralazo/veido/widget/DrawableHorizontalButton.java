/*
 * Button that, before each draw, centres its text together with one compound drawable along the
 * horizontal axis. onDraw pads and shifts the canvas first and then lets AppCompatButton draw into
 * it. With no left or right drawable, it draws normally.
 */
package com.bralazo.veido.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableHorizontalButton extends AppCompatButton {
    // Pads and shifts the canvas so the left (or right) drawable and the text are centred together.
    private Canvas centerCompoundDrawable(Canvas c) {
        Drawable[] compoundDrawables = this.getCompoundDrawables();
        if (compoundDrawables == null) {
            return c;
        } else {
            Drawable drawableLeft = compoundDrawables[0];
            if (drawableLeft == null) {
                // The right drawable is used only when there is no left one, and top and bottom
                // drawables are ignored.
                drawableLeft = compoundDrawables[2];
            }
            if (drawableLeft == null) {
                return c;
            }

            float textWidth = this.getPaint().measureText(this.getText().toString());
            float drawableWidth = (float) drawableLeft.getIntrinsicWidth();
            float drawablePadding = (float) this.getCompoundDrawablePadding();
            // For example, a 300px button with a 24px icon, 8px drawable padding and 100px of text
            // gives allWidth 132, a right padding of 168 and a shift of 84, which leaves 84px free
            // on each side.
            float allWidth = drawableWidth + textWidth + drawablePadding;
            float width = (float) this.getWidth();
            // All four paddings are replaced, so left, top and bottom become 0.
            this.setPadding(0, 0, (int) (width - allWidth), 0);
            c.translate((width - allWidth) / (float) 2, 0.0F);
            return c;
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        this.centerCompoundDrawable(c);
        super.onDraw(c);
    }

    protected DrawableHorizontalButton() {
        super(null);
    }

    public DrawableHorizontalButton(Context context) {
        super(context);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
