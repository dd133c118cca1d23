/*
 * One static mutable String that any code in the process can read or reassign.
 */
package com.draroren.carwashcustomer;

public final class AppGlobals {

  public static String value = "";
}
