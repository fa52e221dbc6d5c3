/*
 * Draws an AAChartModel by hand in onDraw, with no caching between frames.
 * aa_drawChartWithChartModel stores the model and asks for a redraw. onDraw then works out the
 * margins from the display density, the title size and the first category's width. It draws the
 * title and the x labels and axis, finds one vertical scale shared by every series, and draws each
 * series in its color. All of these steps use the one Paint, so each one sets the style and alpha
 * it needs.
 */
package com.daldavan.qtg.adintercomsys.AAChartCoreLib.AAChartConfiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain renderer of an AAChartModel: the title on top, each series as a line through its points
 * with the area below it filled at fillOpacity, a legend when enabled, and the categories under
 * the x axis.
 */
public class AAChartView extends View {
    private AAChartModel model;
    /**
     * Shared by every drawing step, so any step that changes style, alpha or stroke width puts it
     * back before the next one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps a reference, not a copy, so a model changed after this call shows its new values on
     * the next redraw.
     */
    public void aa_drawChartWithChartModel(AAChartModel model) {
        this.model = model;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a model is given, and once it is, categories and series must be
        // non-null because their lengths are read.
        if (model == null) return;
        float density = getResources().getDisplayMetrics().density;
        String[] categories = model.categories;
        // Example: at density 2 with titleFontSize 16, text is 22 px and the plot top is (16 + 12)
        // * 2 = 56 px.
        float text = 11 * density, top = (model.titleFontSize + 12) * density;
        paint.setTextSize(text);
        // With no categories the label width is 0, which also makes the margins just 4 dp.
        float label = categories.length > 0 ? paint.measureText(categories[0]) + 4 * density : 0;
        // Half a label of room is left on each side so the first and last labels are not clipped.
        // The bottom leaves space for two text lines: the category row and the legend line.
        float left = label / 2 + 4 * density, right = getWidth() - left, bottom = getHeight() - 2 * text - 4 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor(model.titleFontColor));
        paint.setTextSize(model.titleFontSize * density);
        // The title and the y axis title share one line, centered, with the baseline 6 dp above
        // the plot top.
        canvas.drawText(model.title + "  " + model.yAxisTitle, getWidth() / 2f, top - 6 * density, paint);
        paint.setTextSize(text);
        paint.setColor(Color.GRAY);
        // The gap between adjacent category points. It is 0 with fewer than two categories, so
        // every point then sits at left.
        float step = categories.length > 1 ? (right - left) / (categories.length - 1) : 0;
        // Every label that fits: one in every `each` when they would overlap.
        int each = step > 0 ? (int) Math.ceil(label / step) : 1;
        // Example: label 60 px and step 25 px give each = ceil(2.4) = 3, so categories 0, 3, 6 and
        // so on are drawn. each is at least 1 whenever the loop runs, because label is then
        // positive.
        for (int i = 0; i < categories.length; i += each) {
            canvas.drawText(categories[i], left + i * step, bottom + text + 2 * density, paint);
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        // Starts at 1 so an all-zero chart does not divide by zero. The maximum is taken over
        // every series, so all series share one vertical scale.
        int max = 1;
        for (AASeriesElement series : model.series) {
            // Each data entry must be a Number, or the cast throws ClassCastException.
            for (Object value : series.data) max = Math.max(max, ((Number) value).intValue());
        }
        for (AASeriesElement series : model.series) {
            Path line = new Path();
            for (int i = 0; i < series.data.length; i++) {
                float x = left + i * step;
                // A value equal to max lands on top and 0 lands on bottom. Example: bottom 400,
                // top 56, max 200 and value 100 give y = 400 - 344 * 0.5 = 228.
                float y = bottom - (bottom - top) * ((Number) series.data[i]).floatValue() / max;
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
                // Each point gets a 2 dp dot in the series color, drawn in FILL style.
                paint.setColor(Color.parseColor(series.color));
                canvas.drawCircle(x, y, 2 * density, paint);
            }
            // A series with no data has no path start, so it skips the area, the line and the
            // legend.
            if (series.data.length == 0) continue;
            // The area copies the line, then drops straight down to the axis at the last point and
            // runs back to left, so the fill ends where the data ends.
            Path area = new Path(line);
            area.lineTo(left + (series.data.length - 1) * step, bottom);
            area.lineTo(left, bottom);
            area.close();
            // setColor above resets the alpha, so the fill opacity is applied after it. Example:
            // fillOpacity 0.4 gives alpha 102.
            paint.setAlpha((int) (255 * series.fillOpacity));
            canvas.drawPath(area, paint);
            // Full opacity is restored before the line stroke. The style goes back to FILL
            // afterwards so the next series' dots and the legend text are filled.
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(series.lineWidth * density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            // The legend text sits 2 dp above the view's bottom, centered, in the series color.
            if (model.legendEnabled) canvas.drawText(series.name, getWidth() / 2f, getHeight() - 2 * density, paint);
        }
    }
}
