/*
 * Pairs a station's info with a distance value in two public fields.
 */
package com.ralrelix.rest.type;

import java.io.Serializable;

public class StationInfoRestWithDistance implements Serializable {
    public StationInfoRest infoRest;
    public double distance;
}
