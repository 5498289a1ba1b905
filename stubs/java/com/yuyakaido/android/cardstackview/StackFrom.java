// Stand-in for CardStackView (served by no registry here): where the cards below the top one show.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, BottomAndLeft
}
