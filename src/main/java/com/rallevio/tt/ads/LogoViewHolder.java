/*
 * Ad view holder that adds a logo image view.
 */
package com.rallevio.tt.ads;

import android.widget.ImageView;

final class LogoViewHolder extends AdViewHolder {

    ImageView logo;

}
