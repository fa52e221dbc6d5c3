/*
 * Turns a list of date/value beans into a line chart drawn straight from the list on every onDraw.
 * Values are kept as strings and parsed as floats each time they are placed. x(i) and y(i, max)
 * are the one mapping from index and value to pixels, used both for drawing and for finding the
 * tapped point. A tap stores an index in selected and triggers a redraw, which marks that point.
 * The style setters only store their values, so they show on the next redraw, such as the one
 * setData triggers.
 */
package com.daldavan.qtg.adintercomsys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veken.chartview.bean.ChartBean;
import com.veken.chartview.drawtype.DrawBgType;
import com.veken.chartview.drawtype.DrawConnectLineType;
import com.veken.chartview.drawtype.DrawLineType;

import java.util.ArrayList;

/**
 * Draws the ChartBean values as a line over their dates. A tap picks the nearest point, which is
 * marked with the picture resource and its value.
 */
public class LineChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ChartBean> data = new ArrayList<>();
    private String yLabelText = "";
    private DrawBgType drawBgType;
    private int showPicResource;
    private boolean needDrawConnectYDataLine;
    private int connectLineColor = Color.GRAY;
    private DrawConnectLineType drawConnectLineType;
    private boolean needBg;
    private DrawLineType drawLineType;
    /**
     * In pixels. It also sets the margins: three times it on the left and right, and twice it at
     * the top and bottom.
     */
    private int defaultTextSize = 24;
    /**
     * -1 until the first tap. It is kept when setData replaces the list, which is why onDraw
     * checks it against the list size.
     */
    private int selected = -1;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYLabelText(String yLabelText) {
        this.yLabelText = yLabelText;
    }

    public void setDrawBgType(DrawBgType drawBgType) {
        this.drawBgType = drawBgType;
    }

    public void setShowPicResource(int showPicResource) {
        this.showPicResource = showPicResource;
    }

    public void setNeedDrawConnectYDataLine(boolean needDrawConnectYDataLine) {
        this.needDrawConnectYDataLine = needDrawConnectYDataLine;
    }

    public void setConnectLineColor(int connectLineColor) {
        this.connectLineColor = connectLineColor;
    }

    public void setDrawConnectLineType(DrawConnectLineType drawConnectLineType) {
        this.drawConnectLineType = drawConnectLineType;
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    public void setDrawLineType(DrawLineType drawLineType) {
        this.drawLineType = drawLineType;
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show on the next redraw.
     */
    public void setData(ArrayList<ChartBean> data) {
        this.data = data;
        invalidate();
    }

    /**
     * Points are spread evenly between the two margins. Example: text size 24 and width 1000 with
     * 7 points give left 72 and a spacing of (1000 - 144) / 6 ≈ 142.7, so x(6) = 928. A single
     * point sits at left.
     */
    private float x(int i) {
        float left = defaultTextSize * 3;
        return data.size() > 1 ? left + i * (getWidth() - 2 * left) / (data.size() - 1) : left;
    }

    /**
     * Example: height 600 and text size 24 give top 48 and bottom 552. A value of 100 with max 200
     * then lands at 552 - 504 * 0.5 = 300. A value that is not numeric throws
     * NumberFormatException.
     */
    private float y(int i, float max) {
        float top = defaultTextSize * 2, bottom = getHeight() - defaultTextSize * 2;
        return bottom - (bottom - top) * Float.parseFloat(data.get(i).getValue()) / max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only when the view is clickable, only on finger up, and only with data. It picks
        // the point horizontally nearest the touch. On a tie the earlier index wins, because the
        // comparison is strict.
        if (isClickable() && event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            selected = 0;
            for (int i = 1; i < data.size(); i++) {
                if (Math.abs(x(i) - event.getX()) < Math.abs(x(selected) - event.getX())) selected = i;
            }
            invalidate();
        }
        // The event still goes to View, so click handling and listeners work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // max starts at 1, so an all-zero list does not divide by zero.
        float bottom = getHeight() - defaultTextSize * 2, max = 1;
        for (ChartBean bean : data) max = Math.max(max, Float.parseFloat(bean.getValue()));
        paint.setTextSize(defaultTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        // The y label is centered at twice the text size from the left, on the first text line.
        canvas.drawText(yLabelText, defaultTextSize * 2, defaultTextSize, paint);
        Path line = new Path();
        // Each date is taken to need about six text sizes of width. Example: text size 24 and a
        // spacing of 50 px give ceil(144 / 50) = 3, so every third date is drawn. The size check
        // avoids x(1) when there is only one point.
        int each = data.size() > 1 ? (int) Math.ceil(defaultTextSize * 6 / (x(1) - x(0))) : 1;
        for (int i = 0; i < data.size(); i++) {
            if (i % each == 0) canvas.drawText(data.get(i).getDate(), x(i), getHeight() - defaultTextSize / 2f, paint);
            if (i == 0) {
                line.moveTo(x(i), y(i, max));
            } else if (drawLineType == DrawLineType.Draw_Curve) {
                float midX = (x(i - 1) + x(i)) / 2;
                line.cubicTo(midX, y(i - 1, max), midX, y(i, max), x(i), y(i, max));
            } else {
                line.lineTo(x(i), y(i, max));
            }
        }
        // This one color is used for the fill, the line, the drop lines and the selected value
        // text.
        paint.setColor(connectLineColor);
        if (needBg && !data.isEmpty()) {
            Path area = new Path(line);
            area.lineTo(x(data.size() - 1), bottom);
            area.lineTo(x(0), bottom);
            area.close();
            // About 20% opacity for the area under the line. It is reset to 255 before the line is
            // stroked.
            paint.setAlpha(50);
            canvas.drawPath(area, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawPath(line, paint);
        // Drop lines go from each point down to the bottom edge: for every point when
        // needDrawConnectYDataLine is set, otherwise only for the tapped one. The dash pattern is
        // 8 px on and 8 px off, and it is cleared afterwards so the text is not affected.
        if (needDrawConnectYDataLine || selected >= 0) {
            paint.setPathEffect(drawConnectLineType == DrawConnectLineType.DrawDottedLine
                    ? new DashPathEffect(new float[]{8, 8}, 0) : null);
            for (int i = 0; i < data.size(); i++) {
                if (needDrawConnectYDataLine || i == selected) canvas.drawLine(x(i), y(i, max), x(i), bottom, paint);
            }
            paint.setPathEffect(null);
        }
        paint.setStyle(Paint.Style.FILL);
        // The upper bound matters because a list given later may be shorter than the tapped index.
        if (selected >= 0 && selected < data.size()) {
            if (drawBgType == DrawBgType.DrawBitmap) {
                // The picture is decoded on every draw and centered on the point. decodeResource
                // returns null when the resource cannot be decoded, and then nothing is drawn.
                Bitmap pic = BitmapFactory.decodeResource(getResources(), showPicResource);
                if (pic != null) canvas.drawBitmap(pic, x(selected) - pic.getWidth() / 2f, y(selected, max) - pic.getHeight() / 2f, paint);
            }
            // The raw value string is drawn one text size above the point.
            canvas.drawText(data.get(selected).getValue(), x(selected), y(selected, max) - defaultTextSize, paint);
        }
    }
}
