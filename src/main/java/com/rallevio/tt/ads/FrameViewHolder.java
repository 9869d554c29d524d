/*
 * Ad view holder that adds a frame container view.
 */
package com.rallevio.tt.ads;

import android.widget.FrameLayout;

final class FrameViewHolder extends AdViewHolder {

    FrameLayout frameContainer;

}
