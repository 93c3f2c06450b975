/*
 * Runs when the repository save started by DeleteClickListener calls back. It removes that
 * listener's radio from the recent fragment's list and refreshes the adapter, so the row
 * disappears.
 */
package com.welrilia.radio.listenradio.ui.recent;

import io.reactivex.functions.Consumer;

public class DeleteCallback implements Consumer {

  public final DeleteClickListener deleteClickListener;

  @Override
  public void accept(Object o) {
    deleteClickListener.itemMenuListener.fragment.radios.remove(deleteClickListener.radio);
    deleteClickListener.itemMenuListener.fragment.adapter.notifyDataSetChanged();
  }

  public DeleteCallback(DeleteClickListener deleteClickListener) {
    this.deleteClickListener = deleteClickListener;
  }
}
