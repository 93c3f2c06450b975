package com.welrilia.radio.listenradio.ui.recent;

import g.c.i.a;

/**
 * Runs after the save; removes the radio from the fragment's list and refreshes the adapter.
 */
public class DeleteCallback implements a {

  public final DeleteClickListener deleteClickListener;

  @Override
  public void a(Object o) {
    deleteClickListener.itemMenuListener.fragment.radios.remove(deleteClickListener.radio);
    deleteClickListener.itemMenuListener.fragment.adapter.notifyDataSetChanged();
  }

  public DeleteCallback(DeleteClickListener deleteClickListener) {
    this.deleteClickListener = deleteClickListener;
  }
}
