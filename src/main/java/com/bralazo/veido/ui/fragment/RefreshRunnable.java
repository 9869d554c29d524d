/*
 * Runnable that makes the refresh host's outer fragment reload its videos by calling
 * refreshVideos(true).
 */
package com.bralazo.veido.ui.fragment;

final class RefreshRunnable implements Runnable {
   final RefreshHost host;

   RefreshRunnable(RefreshHost host) {
      this.host = host;
   }

   @Override
   public final void run() {
      host.outer.refreshVideos(true);
   }
}
