/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. XYMultipleSeriesRenderer: chart-wide settings plus one XYSeriesRenderer per
 * series. Settings a static chart cannot show (scroll, pan, zoom, bar spacing, legend size) are
 * only stored.
 */
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.XYSeries;

public class XYMultipleSeriesRenderer {
	float axisTitleTextSize = 12;
	float chartTitleTextSize = 15;
	float labelsTextSize = 10;
	float legendTextSize = 12;
	float pointSize = 3;
	/** top, left, bottom, right in px. */
	int[] margins = { 20, 30, 10, 20 };
	final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
	String chartTitle = "";
	String xTitle = "";
	String yTitle = "";
	/** NaN means "not set": the painter falls back to the data's range. */
	double xMin = Double.NaN;
	double xMax = Double.NaN;
	double yMin = Double.NaN;
	double yMax = Double.NaN;
	int xLabels = 5;
	int yLabels = 5;
	boolean showGrid;
	int axesColor = Color.LTGRAY;
	int gridColor = Color.argb(75, 200, 200, 200);
	int labelsColor = Color.LTGRAY;
	Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	boolean inScroll;
	boolean panEnabled = true;
	boolean zoomEnabled = true;
	double barSpacing;

	public XYMultipleSeriesRenderer() {
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	/** Margins in px: top, left, bottom, right. Null means no margins. */
	public void setMargins(int[] margins) {
		this.margins = margins == null ? new int[4] : margins.clone();
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setPanEnabled(boolean enabled) {
		panEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	/**
	 * Draws the series with these settings; called by GraphicalView.onDraw. A smoothness above 0
	 * draws cubic curves instead of straight segments.
	 */
	public void draw(Canvas canvas, int width, int height, List<XYSeries> series, float smoothness) {
		new ChartPainter(this, series, smoothness).draw(canvas, width, height);
	}
}
