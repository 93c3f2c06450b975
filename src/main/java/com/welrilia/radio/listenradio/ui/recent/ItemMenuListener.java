package com.welrilia.radio.listenradio.ui.recent;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.ads.popup.ShareHelper;

/**
 * Handles the item popup menu; every action but share works on the radio stored in the clicked
 * view's tag.
 */
public class ItemMenuListener implements View.OnClickListener {

  public final RecentFragment fragment;

  @Override
  public void onClick(View view) {

    Radio radio = (Radio) view.getTag();
    switch (view.getId()) {

      case R.id.pw_share:
        ShareHelper.share(fragment.getContext());
        break;
      case R.id.pw_delete: {
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getContext()).create();
        alertDialog.setMessage("Do you want to delete?");
        // The cancel action only closes the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", new DeleteClickListener(this, radio));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        alertDialog.show();
        break;
      }
      case R.id.pw_play:

        // Ad pacing applies only when the fragment's activity is a MainActivity; otherwise the player opens
        // straight away.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
          MainActivity activity = (MainActivity) fragment.getActivity();

          activity.openFromRecent = true;
          activity.pendingRadio = radio;
          // Plays 1 to 3 open the player directly; from the fourth on, a ready ad resets the count
          // and is shown first, and MainActivity.onAdDismissed opens the player after it.
          activity.adCounter += 1;
          if (activity.adCounter >= 4) {
            if (activity.interstitial != null && activity.interstitial.isReady()) {
              activity.adCounter = 0;
              //show ads
              activity.interstitial.show();
              break;
            } else {
              // Without a ready ad, one is loaded and playback goes ahead; the count is not reset,
              // so the next play tries again.
              activity.loadInterstitialAd();
            }
          }

          PlayerActivity.startPlayerFromRecent(activity, radio);
        } else {
          PlayerActivity.startPlayerFromRecent(fragment.getContext(), radio);
        }
        break;
      case R.id.pw_properties:
        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
          MainActivity activity = (MainActivity) fragment.getActivity();
          activity.saveRadioUpdate(radio);
        }

        break;
    }
  }

  public ItemMenuListener(RecentFragment fragment) {
    this.fragment = fragment;
  }
}
