package com.example.anyochargestake;

public class CaptureActivity extends android.app.Activity {
}
