/*
 * Stand-in under the obfuscated name the app calls for Universal Image Loader's progress
 * listener. The app's listeners implement no callback, so it declares none.
 */
package com.a.a.b.a;

public interface f {
}
