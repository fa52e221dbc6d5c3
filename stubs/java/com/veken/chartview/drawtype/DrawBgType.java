// Stand-in for the chartview library's DrawBgType, which no registry serves: the constant this app uses.
package com.veken.chartview.drawtype;

public enum DrawBgType {
    DrawBitmap
}
