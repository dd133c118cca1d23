/* Stand-in under the obfuscated name the app calls for Universal Image Loader's SimpleImageLoadingListener. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class m_2 extends SimpleImageLoadingListener {
}
