/*
 * Ad view holder that adds a cover image view.
 */
package com.rallevio.tt.ads;

import android.widget.ImageView;

final class CoverViewHolder extends AdViewHolder {

    ImageView cover;

}
