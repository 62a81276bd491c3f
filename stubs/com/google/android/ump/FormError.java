// Stand-in for the consent SDK's form error: its code and message. This stand-in's update and
// form never fail, so none is made.
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
