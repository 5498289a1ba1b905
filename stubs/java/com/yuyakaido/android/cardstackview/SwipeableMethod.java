// Stand-in for CardStackView (served by no registry here): how cards may be swiped.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual, Manual, None
}
