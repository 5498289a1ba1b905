// Stand-in for vcedittext (served by no registry here): an EditText for a verification code.
package com.jkb.vcedittext;

import android.content.Context;
import android.util.AttributeSet;

public class VerificationCodeEditText extends androidx.appcompat.widget.AppCompatEditText {
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
