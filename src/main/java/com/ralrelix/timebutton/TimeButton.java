/*
 * The countdown state lives only under one key of the static App.map, so all TimeButtons share a
 * single countdown. The tick runnable recomputes the time left from the stored start time each
 * second instead of counting ticks. stop clears the key, re-enables the button and restores its
 * text.
 */
package com.ralrelix.timebutton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * A button that, once clicked, counts down the length set with setLength, showing the seconds
 * left and the setTextAfter text, then shows the setTextBefore text again. The start time is kept
 * in App.map, so a new button picks up a countdown that is still running.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static final String START = "time";
	/**
	 * 60 s by default.
	 */
	private long length = 60 * 1000;
	private String textAfter = "";
	private String textBefore = "";
	private OnClickListener mOnclickListener;
	/**
	 * Bound to the main looper, so the tick always updates the text on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			Long start = App.map.get(START);
			// The time left in ms. With no stored start it is 0, which leads straight to stop.
			long left = start == null ? 0 : start + length - System.currentTimeMillis();
			if (left <= 0) {
				stop();
			} else {
				// Rounds up to whole seconds, so "0" is never shown. For example, 59001 ms shows
				// 60 and 1 ms shows 1.
				setText(((left + 999) / 1000) + textAfter);
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The map is created here because a constructor may be its first user.
		if (App.map == null) {
			App.map = new HashMap<String, Long>();
		}
		// The button listens to itself. The override below only stores the caller's listener,
		// which onClick then calls first.
		super.setOnClickListener(this);
		if (App.map.get(START) != null) {
			setEnabled(false);
			tick.run();
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		// With a length of 0 or less, no countdown is started and the button stays enabled.
		if (length > 0) {
			App.map.put(START, System.currentTimeMillis());
			setEnabled(false);
			tick.run();
		}
	}

	private void stop() {
		handler.removeCallbacks(tick);
		// Removing the key lets buttons built later start enabled.
		App.map.remove(START);
		setEnabled(true);
		setText(textBefore);
	}

	public TimeButton setTextAfter(String text) {
		textAfter = text;
		return this;
	}

	public TimeButton setTextBefore(String text) {
		textBefore = text;
		return this;
	}

	/** A length of 0 ends a running countdown. */
	public TimeButton setLength(long length) {
		this.length = length;
		if (length == 0) {
			stop();
		}
		return this;
	}
}
