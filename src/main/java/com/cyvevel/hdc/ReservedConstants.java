/*
 * Final class with no members, so it provides nothing to use.
 */
package com.cyvevel.hdc;

public final class ReservedConstants {

}
