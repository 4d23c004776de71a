/*
 * Declares an empty Serializable type with no fields and no methods.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargePointInfoRest implements Serializable {
}
