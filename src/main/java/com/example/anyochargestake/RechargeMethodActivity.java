package com.example.anyochargestake;

public class RechargeMethodActivity extends android.app.Activity {
}
