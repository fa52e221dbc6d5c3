// Stand-in for the chartview library's DrawLineType, which no registry serves: the constant this app uses.
package com.veken.chartview.drawtype;

public enum DrawLineType {
    Draw_Curve
}
