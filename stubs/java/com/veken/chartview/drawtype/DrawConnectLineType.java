// Stand-in for the chartview library's DrawConnectLineType, which no registry serves: the constant this app uses.
package com.veken.chartview.drawtype;

public enum DrawConnectLineType {
    DrawDottedLine
}
