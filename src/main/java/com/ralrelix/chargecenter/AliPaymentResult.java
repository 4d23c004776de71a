/*
 * Declares an empty type with no fields and no methods.
 */
package com.ralrelix.chargecenter;

public class AliPaymentResult {
}
