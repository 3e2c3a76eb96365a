/*
 * Declares an empty order type with no fields, constructors or methods.
 */
package com.share.imdroid.order;

public class ShareOrder {
}
