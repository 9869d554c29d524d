/*
 * Ad view holder that adds an icon image view.
 */
package com.rallevio.tt.ads;

import android.widget.ImageView;

final class IconViewHolder extends AdViewHolder {

    ImageView icon;

}
