/*
 * Mutable holder for the frame that receives rendered express ad views.
 */
package com.rallevio.tt.ads;

import android.widget.FrameLayout;

final class NativeAdContainerHolder {

    FrameLayout container;

}
