/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. ChartPainter (not public): draws the series of a dataset onto a canvas with the
 * settings of an XYMultipleSeriesRenderer.
 */
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;
import java.util.Locale;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYSeries;

final class ChartPainter {
	private final XYMultipleSeriesRenderer r;
	private final List<XYSeries> series;
	private final float smoothness;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The plot rectangle the axis ranges are mapped onto. */
	private final RectF plot = new RectF();
	private double minX, maxX, minY, maxY;

	ChartPainter(XYMultipleSeriesRenderer r, List<XYSeries> series, float smoothness) {
		this.r = r;
		this.series = series;
		this.smoothness = smoothness;
	}

	/**
	 * Draws only the title, axis titles, grid, labels, series and axes, never a legend, unlike
	 * achartengine, which draws a legend under the chart unless it is turned off.
	 */
	void draw(Canvas canvas, int width, int height) {
		double[][] data = new double[series.size()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = values(series.get(i));
		}
		computeRanges(data);
		double xStep = step(minX, maxX, r.xLabels);
		double yStep = step(minY, maxY, r.yLabels);
		double[] xTicks = ticks(minX, maxX, xStep);
		double[] yTicks = ticks(minY, maxY, yStep);
		paint.setTextSize(r.labelsTextSize);
		float yLabelWidth = widest(texts(yTicks, yStep));
		if (!layout(width, height, yLabelWidth)) {
			return;
		}
		// Leave out labels (and their grid lines) that would overlap.
		float pad = r.labelsTextSize / 2;
		xTicks = thin(xTicks, (float) (xStep / Math.abs(maxX - minX) * plot.width()),
				widest(texts(xTicks, xStep)) + pad);
		yTicks = thin(yTicks, (float) (yStep / Math.abs(maxY - minY) * plot.height()),
				r.labelsTextSize * 1.2f);
		String[] xText = texts(xTicks, xStep);
		String[] yText = texts(yTicks, yStep);
		drawTitles(canvas, width, height);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		if (r.showGrid) {
			paint.setColor(r.gridColor);
			for (double x : xTicks) {
				canvas.drawLine(px(x), plot.top, px(x), plot.bottom, paint);
			}
			for (double y : yTicks) {
				canvas.drawLine(plot.left, py(y), plot.right, py(y), paint);
			}
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.labelsColor);
		paint.setTextSize(r.labelsTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xTicks.length; i++) {
			canvas.drawText(xText[i], px(xTicks[i]), plot.bottom + r.labelsTextSize * 1.1f, paint);
		}
		Paint.Align align = r.yLabelsAlign == null ? Paint.Align.RIGHT : r.yLabelsAlign;
		float labelX = plot.left - pad;
		if (align == Paint.Align.LEFT) {
			labelX -= yLabelWidth;
		} else if (align == Paint.Align.CENTER) {
			labelX -= yLabelWidth / 2;
		}
		paint.setTextAlign(align);
		for (int i = 0; i < yTicks.length; i++) {
			canvas.drawText(yText[i], labelX, py(yTicks[i]) + r.labelsTextSize * 0.35f, paint);
		}

		canvas.save();
		canvas.clipRect(plot);
		for (int i = 0; i < data.length; i++) {
			XYSeriesRenderer sr = i < r.seriesRenderers.size() ? r.seriesRenderers.get(i) : null;
			drawSeries(canvas, map(data[i]), sr == null ? new XYSeriesRenderer() : sr);
		}
		canvas.restore();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(r.axesColor);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
	}

	/** Copies a series as x0, y0, x1, y1, ... while holding its lock. */
	private static double[] values(XYSeries s) {
		synchronized (s) {
			double[] v = new double[s.getItemCount() * 2];
			for (int i = 0; i < v.length / 2; i++) {
				v[2 * i] = s.getX(i);
				v[2 * i + 1] = s.getY(i);
			}
			return v;
		}
	}

	/** Uses the renderer's ranges; a bound never set falls back to the data's min or max. */
	private void computeRanges(double[][] data) {
		double dMinX = Double.POSITIVE_INFINITY, dMaxX = Double.NEGATIVE_INFINITY;
		double dMinY = Double.POSITIVE_INFINITY, dMaxY = Double.NEGATIVE_INFINITY;
		for (double[] v : data) {
			for (int i = 0; i < v.length; i += 2) {
				dMinX = Math.min(dMinX, v[i]);
				dMaxX = Math.max(dMaxX, v[i]);
				dMinY = Math.min(dMinY, v[i + 1]);
				dMaxY = Math.max(dMaxY, v[i + 1]);
			}
		}
		if (dMinX > dMaxX) {
			dMinX = 0;
			dMaxX = 1;
			dMinY = 0;
			dMaxY = 1;
		}
		minX = Double.isNaN(r.xMin) ? dMinX : r.xMin;
		maxX = Double.isNaN(r.xMax) ? dMaxX : r.xMax;
		minY = Double.isNaN(r.yMin) ? dMinY : r.yMin;
		maxY = Double.isNaN(r.yMax) ? dMaxY : r.yMax;
		if (minX == maxX) {
			minX -= 1;
			maxX += 1;
		}
		if (minY == maxY) {
			minY -= 1;
			maxY += 1;
		}
	}

	/** Sets the plot rectangle: the view less the margins, less room for titles and labels. */
	private boolean layout(int width, int height, float yLabelWidth) {
		float pad = r.labelsTextSize / 2;
		float left = margin(1), top = margin(0);
		float right = width - margin(3), bottom = height - margin(2);
		top += has(r.chartTitle) ? r.chartTitleTextSize * 1.4f : pad;
		if (has(r.yTitle)) {
			left += r.axisTitleTextSize * 1.4f;
		}
		left += yLabelWidth + 2 * pad;
		if (has(r.xTitle)) {
			bottom -= r.axisTitleTextSize * 1.4f;
		}
		bottom -= r.labelsTextSize * 1.4f;
		right -= 2 * pad;
		plot.set(left, top, right, bottom);
		return plot.width() > 0 && plot.height() > 0;
	}

	private void drawTitles(Canvas canvas, int width, int height) {
		float left = margin(1), right = width - margin(3), bottom = height - margin(2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.labelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		if (has(r.chartTitle)) {
			paint.setTextSize(r.chartTitleTextSize);
			canvas.drawText(r.chartTitle, (left + right) / 2, margin(0) + r.chartTitleTextSize, paint);
		}
		paint.setTextSize(r.axisTitleTextSize);
		if (has(r.xTitle)) {
			canvas.drawText(r.xTitle, plot.centerX(), bottom - r.axisTitleTextSize * 0.3f, paint);
		}
		if (has(r.yTitle)) {
			float x = left + r.axisTitleTextSize;
			canvas.save();
			canvas.rotate(-90, x, plot.centerY());
			canvas.drawText(r.yTitle, x, plot.centerY(), paint);
			canvas.restore();
		}
	}

	private void drawSeries(Canvas canvas, float[] p, XYSeriesRenderer sr) {
		if (p.length >= 4) {
			Path line = path(p);
			paint.setStyle(Paint.Style.FILL);
			for (XYSeriesRenderer.FillOutsideLine fill : sr.fills) {
				if (fill.type == XYSeriesRenderer.FillOutsideLine.Type.BELOW) {
					Path area = new Path(line);
					area.lineTo(p[p.length - 2], plot.bottom);
					area.lineTo(p[0], plot.bottom);
					area.close();
					paint.setColor(fill.color);
					paint.setAlpha(Color.alpha(fill.color) * 2 / 5);
					canvas.drawPath(area, paint);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(sr.lineWidth);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(sr.color);
			canvas.drawPath(line, paint);
		}
		if (sr.pointStyle == PointStyle.CIRCLE) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(sr.color);
			for (int i = 0; i < p.length; i += 2) {
				canvas.drawCircle(p[i], p[i + 1], r.pointSize, paint);
			}
		}
	}

	/**
	 * Straight segments, or with smoothness above 0 cubic curves whose control points follow the
	 * direction from the previous to the next point, scaled by the smoothness.
	 */
	private Path path(float[] p) {
		Path path = new Path();
		path.moveTo(p[0], p[1]);
		int n = p.length / 2;
		float k = smoothness / 4;
		for (int i = 0; i + 1 < n; i++) {
			int a = 2 * i, b = a + 2;
			if (smoothness <= 0) {
				path.lineTo(p[b], p[b + 1]);
				continue;
			}
			int prev = 2 * Math.max(i - 1, 0), next = 2 * Math.min(i + 2, n - 1);
			path.cubicTo(p[a] + k * (p[b] - p[prev]), p[a + 1] + k * (p[b + 1] - p[prev + 1]),
					p[b] - k * (p[next] - p[a]), p[b + 1] - k * (p[next + 1] - p[a + 1]),
					p[b], p[b + 1]);
		}
		return path;
	}

	private float[] map(double[] v) {
		float[] p = new float[v.length];
		for (int i = 0; i < v.length; i += 2) {
			p[i] = px(v[i]);
			p[i + 1] = py(v[i + 1]);
		}
		return p;
	}

	private float px(double x) {
		return (float) (plot.left + (x - minX) / (maxX - minX) * plot.width());
	}

	private float py(double y) {
		return (float) (plot.bottom - (y - minY) / (maxY - minY) * plot.height());
	}

	private float margin(int i) {
		int[] m = r.margins;
		return m != null && i < m.length ? m[i] : 0;
	}

	private static boolean has(String s) {
		return s != null && !s.isEmpty();
	}

	/** A round label step (1, 2 or 5 times a power of ten) giving about count labels; 0 for none. */
	private static double step(double a, double b, int count) {
		double raw = Math.abs(b - a) / count;
		if (count <= 0 || !(raw > 0) || Double.isInfinite(raw)) {
			return 0;
		}
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / mag;
		return (f >= 5 ? 5 : f >= 2 ? 2 : 1) * mag;
	}

	/** The multiples of step between a and b. */
	private static double[] ticks(double a, double b, double step) {
		if (step <= 0) {
			return new double[0];
		}
		double lo = Math.min(a, b), hi = Math.max(a, b);
		double first = Math.ceil(lo / step - 1e-9) * step;
		int n = Math.max(0, (int) Math.floor((hi - first) / step + 1e-9) + 1);
		double[] t = new double[n];
		for (int i = 0; i < n; i++) {
			t[i] = first + i * step;
			if (Math.abs(t[i]) < step * 1e-9) {
				t[i] = 0;
			}
		}
		return t;
	}

	/** Every n-th tick, so that ticks spacing px apart get at least needed px each. */
	private static double[] thin(double[] ticks, float spacing, float needed) {
		if (ticks.length < 2 || spacing >= needed) {
			return ticks;
		}
		int stride = spacing > 0 ? (int) Math.ceil(needed / spacing) : ticks.length;
		double[] t = new double[(ticks.length + stride - 1) / stride];
		for (int i = 0; i < t.length; i++) {
			t[i] = ticks[i * stride];
		}
		return t;
	}

	private float widest(String[] texts) {
		float w = 0;
		for (String s : texts) {
			w = Math.max(w, paint.measureText(s));
		}
		return w;
	}

	private static String[] texts(double[] ticks, double step) {
		int decimals = step > 0 ? Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9)) : 0;
		String[] s = new String[ticks.length];
		for (int i = 0; i < ticks.length; i++) {
			s[i] = String.format(Locale.US, "%." + decimals + "f", ticks[i]);
		}
		return s;
	}
}
