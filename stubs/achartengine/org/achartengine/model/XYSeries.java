/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. XYSeries: a titled list of (x, y) points, kept in the order they were added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	/** Kept for completeness; this chart draws no legend. */
	@SuppressWarnings("unused")
	private final String title;
	private final List<Double> xs = new ArrayList<>();
	private final List<Double> ys = new ArrayList<>();

	public XYSeries(String title) {
		this.title = title;
	}

	public synchronized void add(double x, double y) {
		xs.add(x);
		ys.add(y);
	}

	public synchronized void remove(int index) {
		xs.remove(index);
		ys.remove(index);
	}

	public synchronized int getItemCount() {
		return xs.size();
	}

	public synchronized double getX(int index) {
		return xs.get(index);
	}

	public synchronized double getY(int index) {
		return ys.get(index);
	}
}
