/*
 * Handles the positive button of the delete dialog. It zeroes the radio's recent time, saves the
 * radio, and hands DeleteCallback a reference to itself so the callback can reach both the radio
 * and the fragment.
 */
package com.welrilia.radio.listenradio.ui.recent;

import android.content.DialogInterface;

import com.welrilia.radio.listenradio.model.Radio;

import app.data.query.RadioRepository;

public class DeleteClickListener implements DialogInterface.OnClickListener {

  public final ItemMenuListener itemMenuListener;

  public final Radio radio;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The record is saved, not removed. The list row goes only in DeleteCallback, once the save
    // calls back.
    radio.timeRecent = 0;
    RadioRepository.getInstance().saveRadio(new DeleteCallback(this), radio);
  }

  public DeleteClickListener(ItemMenuListener itemMenuListener, Radio radio) {
    this.itemMenuListener = itemMenuListener;
    this.radio = radio;
  }
}
