/*
 * Base holder for an ad layout's views, with text, image, container and button fields; the
 * subclasses in this package each add one or more views of their own.
 */
package com.rallevio.tt.ads;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class AdViewHolder {

    TextView titleText;

    TextView descriptionText;

    ImageView coverImage;

    TextView sourceText;

    TextView adLabel;

    ImageView logoImage;

    LinearLayout adContainer;

    Button ctaButton;

    TextView bodyText;

    TextView headlineText;

    TextView extraText;

    TextView sponsorText;

    TextView ratingText;

    TextView advertiserText;

}
