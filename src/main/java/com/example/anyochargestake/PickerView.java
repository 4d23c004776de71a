/*
 * Draws the selected string of a list, with its neighbours above and below, in three equal rows,
 * and moves the selection as the finger drags. The touch handling and the drawing share
 * mCurrentSelected and mRowHeight. The listener hears about the choice only when the finger lifts.
 */
package com.example.anyochargestake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll picker: it shows the selected item between its neighbours; a drag moves the selection
 * one item per row height and tells the listener when the finger lifts.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private onSelectListener mSelectListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastDownY;
	/**
	 * A placeholder until the first layout. After that it is one third of the view height, so
	 * exactly three rows fit.
	 */
	private float mRowHeight = 40;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		// Keeps the old selection if it still fits in the new list, pulls it back to the last item
		// if not, and uses 0 for an empty list.
		mCurrentSelected = datas.isEmpty() ? 0 : Math.min(mCurrentSelected, datas.size() - 1);
		invalidate();
	}

	public void setSelected(int selected) {
		// With an empty list, min gives -1 and max lifts it to 0, so the index is never negative.
		mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > 0) {
			mRowHeight = h / 3f;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDataList.isEmpty()) {
			return;
		}
		mPaint.setTextSize(mRowHeight / 2);
		for (int i = -1; i <= 1; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Row i+1 is centred at rowHeight*(i+1.5), and the extra rowHeight/6 lowers the
			// baseline so text of size rowHeight/2 looks centred. For example, with h=120 the rows
			// are 40 high and the selected text's baseline is at 60+6.67.
			canvas.drawText(mDataList.get(index), getWidth() / 2f, mRowHeight * (i + 1.5f) + mRowHeight / 6, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moved = event.getY() - mLastDownY;
			// Each full row of drag moves the selection one step: a downward drag (moved>0) goes
			// to the previous item. The anchor advances one row even at either end of the list, so
			// the loop always ends. For example, with 40 px rows a 90 px downward drag gives two
			// steps back and leaves 10 px toward the next step.
			while (Math.abs(moved) >= mRowHeight) {
				int step = moved > 0 ? -1 : 1;
				int next = mCurrentSelected + step;
				if (next >= 0 && next < mDataList.size()) {
					mCurrentSelected = next;
				}
				mLastDownY += -step * mRowHeight;
				moved = event.getY() - mLastDownY;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Fires once per lift, with the item then selected, even if the drag moved nothing.
			if (mSelectListener != null && !mDataList.isEmpty()) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		return true;
	}
}
