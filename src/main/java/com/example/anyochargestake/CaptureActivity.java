/*
 * Turns camera preview frames into a QR code result and passes it on to Charge. The camera is
 * opened in onResume and released in onPause, and the preview surface comes and goes through the
 * SurfaceHolder callbacks. Because these two arrive in no fixed order, each one calls
 * startPreview, and only the call that finds both present starts the preview. Frames are then
 * decoded one at a time in onPreviewFrame, and the handled flag lets only the first successful
 * decode move on to the next screen.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bratavel.charger1.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads a charge point's QR code from the camera's preview frames and hands its text to Charge
 * as "Capture_Result", with the "wherefrom" this screen was started with. The preview starts once
 * both the camera is open and the preview's surface exists.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private static final String TAG = "CaptureActivity";
	private Camera camera;
	private Camera.Size size;
	private SurfaceHolder surface;
	private int wherefrom;
	/**
	 * Set on the first decode. Frames already delivered after that point return at once, so Charge
	 * is never started a second time.
	 */
	private boolean handled = false;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		// Falls back to 2 when the caller passed no "wherefrom". The value is only forwarded to
		// Charge unchanged.
		wherefrom = getIntent().getIntExtra("wherefrom", 2);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			// Read once per open. onPreviewFrame needs these dimensions to know how many bytes of
			// each frame hold luminance.
			size = camera.getParameters().getPreviewSize();
			startPreview();
		} catch (Exception e) {
			Log.e(TAG, "camera: " + e);
		}
	}

	private void startPreview() {
		// Reached from both onResume and surfaceCreated. Whichever of the two runs first returns
		// here, and the later one starts the preview.
		if (camera == null || surface == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(surface);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "preview: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release, so no frame reaches onPreviewFrame for a
			// camera that has already been released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (handled) {
			return;
		}
		try {
			// Only the first width*height bytes are read, which is the Y (luminance) plane of the
			// frame, cropped to the full frame and not mirrored. For example, at 640x480 that is
			// 307200 bytes. A frame with no code makes decode throw, and the catch below ignores
			// it.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false))));
			handled = true;
			Intent intent = new Intent(this, Charge.class);
			intent.putExtra("Capture_Result", result.getText());
			intent.putExtra("wherefrom", wherefrom);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// no code in this frame; wait for the next one
		}
	}
}
