/*
 * Draws a row of five stars for a mark, each a grey star with an orange copy drawn over it and
 * clipped to the part of the mark that falls on that star. setStarMark stores the mark and
 * redraws. onDraw reuses one Path, rebuilt by makeStar for each star before both colours paint it.
 */
package com.telvomex.yirenanmo.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telvomex.yirenanmo.R;

/**
 * 五星评分, 按分值填充
 */
public class StarBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mStarMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        mStarMark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 14dp, and the wanted width is six star widths: five stars plus four
        // quarter-star gaps (5 + 4 × 0.25 = 6).
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 6, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //星宽size, 间距size/4
        float size = Math.min(getHeight(), getWidth() / 6f);
        for (int i = 0; i < 5; i++) {
            // Each star and its gap take 1.25 star widths.
            float left = i * size * 1.25f;
            makeStar(left, size);
            mPaint.setColor(0xFFDDDDDD);
            canvas.drawPath(mPath, mPaint);
            // A mark of 3.4 gives stars 0 to 2 a fill capped at 1 and star 3 a fill of 0.4. Star 4
            // gets a negative fill, so it stays grey.
            float fill = Math.min(1, mStarMark - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                mPaint.setColor(getResources().getColor(R.color.orange));
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void makeStar(float left, float size) {
        float r = size / 2;
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points run from straight up (−90°) in 36° steps. Even points sit on the outer
            // radius and odd points at 0.4 of it.
            double a = Math.PI * (i / 5.0 - 0.5);
            float rr = i % 2 == 0 ? r : r * 0.4f;
            float x = left + r + (float) (rr * Math.cos(a));
            float y = r + (float) (rr * Math.sin(a));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
