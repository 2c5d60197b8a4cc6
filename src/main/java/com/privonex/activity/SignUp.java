package com.privonex.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SignUp extends AppCompatActivity {
}
