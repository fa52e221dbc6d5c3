package com.daldavan.qtg.adintercomsys.AAChartCoreLib.AATools;

/**
 * @content function: This enumeration defines all possible linear gradient directions.
 */

public enum AALinearGradientDirection {
    /**
     * Diagonal values name the corner the gradient runs toward, combining a vertical and a
     * horizontal edge.
     */
    ToTop,
    ToBottom,
    ToLeft,
    ToRight,
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,
    ToBottomRight
}
