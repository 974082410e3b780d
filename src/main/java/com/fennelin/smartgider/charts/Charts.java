/*
 * Draws a pie chart from two parallel string lists in the intent, "ExpenseType" and
 * "ExpenseAmount". onCreate parses each amount as a double and adds one legend line per index. It
 * then adds a PieView, which sums the amounts once and draws each amount as a wedge proportional
 * to its share of that sum.
 */
package com.fennelin.smartgider.charts;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import java.util.ArrayList;

/**
 * Pie chart of one event's expenses, one slice per expense type, with a legend line per type in
 * the slice's colour.
 */
public class Charts extends Activity {

	/**
	 * Colours are chosen by index modulo 7, so an eighth type reuses the first colour. The legend
	 * and the pie use the same rule, so their colours match.
	 */
	static final int[] COLORS = { Color.parseColor("#fa961e"), Color.parseColor("#1C3766"),
			Color.parseColor("#4CAF50"), Color.parseColor("#E53935"), Color.parseColor("#8E24AA"),
			Color.parseColor("#00ACC1"), Color.parseColor("#FDD835") };

	ArrayList<String> ExpenseType, ExpenseAmount;
	LinearLayout chartContainer, legendLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charts);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().setDisplayShowHomeEnabled(false);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa961e")));

		ExpenseType = getIntent().getStringArrayListExtra("ExpenseType");
		ExpenseAmount = getIntent().getStringArrayListExtra("ExpenseAmount");

		chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
		legendLayout = (LinearLayout) findViewById(R.id.legendLayout);

		// The size comes from ExpenseType, so ExpenseAmount needs at least as many entries, each
		// parseable as a double, or onCreate throws.
		double[] amounts = new double[ExpenseType.size()];
		for (int i = 0; i < amounts.length; i++) {
			amounts[i] = Double.parseDouble(ExpenseAmount.get(i));
			TextView tv = new TextView(this);
			tv.setText(ExpenseType.get(i) + " : " + ExpenseAmount.get(i));
			tv.setTextColor(COLORS[i % COLORS.length]);
			legendLayout.addView(tv);
		}
		chartContainer.addView(new PieView(this, amounts), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	static class PieView extends View {

		double[] values;
		/**
		 * Summed once in the constructor and used by every onDraw.
		 */
		double total;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF();

		public PieView(Context context, double[] values) {
			super(context);
			this.values = values;
			for (double v : values) {
				total += v;
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// A centred square at 90% of the shorter side; for example a 1000x600 view gives size
			// 540, left 230 and top 30.
			float size = Math.min(getWidth(), getHeight()) * 0.9f;
			float left = (getWidth() - size) / 2;
			float top = (getHeight() - size) / 2;
			rect.set(left, top, left + size, top + size);
			// drawArc measures angles clockwise from three o'clock, so -90 starts the first wedge
			// at twelve o'clock.
			float start = -90;
			for (int i = 0; i < values.length; i++) {
				// For example 7700 and 850 (total 8550) give sweeps of about 324.2 and 35.8
				// degrees, which add up to the full circle.
				float sweep = (float) (360 * values[i] / total);
				paint.setColor(COLORS[i % COLORS.length]);
				// useCenter true closes each arc through the centre, so it is drawn as a wedge.
				canvas.drawArc(rect, start, sweep, true, paint);
				start += sweep;
			}
		}
	}
}
