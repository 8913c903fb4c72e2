/*
 * A flowsheet row's graph: a plain line through the readings' values, oldest first, scaled to the
 * view.
 */
package epic.mychart.android.library.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a row's values as joined line segments spread evenly across the view's width, with the
 * height stretched between the smallest and largest value. setValues copies the list and asks for
 * a redraw, and onDraw then scales each value through y.
 */
public class GraphView extends View {
    /** How a row's readings are drawn. */
    public enum GraphType {
        LINE,
        INSULIN
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Double> values = new ArrayList<>();

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3);
    }

    public void setValues(List<Double> values) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    public List<Double> getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.size() < 2) {
            return;
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (double value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // When all values are equal the range is 1, so y never divides by zero and the line lies
        // along the bottom edge.
        double range = max > min ? max - min : 1;
        // E.g. width 300 and 4 values give step 100, so the points sit at x 0, 100, 200 and 300.
        float step = (float) getWidth() / (values.size() - 1);
        for (int i = 1; i < values.size(); i++) {
            canvas.drawLine(step * (i - 1), y(values.get(i - 1), min, range), step * i, y(values.get(i), min, range), paint);
        }
    }

    private float y(double value, double min, double range) {
        // Canvas y grows downward, so min lands at the bottom; e.g. height 200, min 0, range 10
        // and value 5 give y 100.
        return (float) (getHeight() - (value - min) / range * getHeight());
    }
}
