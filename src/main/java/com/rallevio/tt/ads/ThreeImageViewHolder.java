/*
 * Ad view holder that adds three image views for multi-image ads.
 */
package com.rallevio.tt.ads;

import android.widget.ImageView;

final class ThreeImageViewHolder extends AdViewHolder {

    ImageView imageOne, imageTwo, imageThree;

}
