/*
 * Click handler that opens the SDK's dislike dialog for an ad. It then registers the native
 * express callback to receive the user's dislike choice.
 */
package com.rallevio.tt.ads;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdDislike;

final class DislikeClickListener implements View.OnClickListener {

    final NativeExpressAdCallback listener;

    final GMAdDislike dislike;

    DislikeClickListener(NativeExpressAdCallback listener, GMAdDislike dislike) {
        this.listener = listener;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        //这里开发者需要弹出dialog
        dislike.showDislikeDialog();
        dislike.setDislikeCallback(listener);
    }

}
