package com.privonex.activity.getlocation;

import androidx.appcompat.app.AppCompatActivity;

public class MarkerActivity extends AppCompatActivity {
}
