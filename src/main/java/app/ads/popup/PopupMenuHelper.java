/*
 * Shows a popup menu beside an anchor view with Play, Share, optional Delete and Properties rows.
 * Each row carries the caller's object as its tag. A tap closes the popup and passes the tapped
 * row to itemClickListener, which can tell rows apart by view id. The content is measured before
 * it is shown, so its size can keep the popup inside the screen.
 */
package app.ads.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

/**
 * Helper to the popup menu
 */

public class PopupMenuHelper {
    public final Context context;
    /**
     * Holds the popup currently open, so the next call can close it and row taps can dismiss it.
     */
    public PopupWindow popupWindow;
    /**
     * Set by the caller; while it is null, a tap only closes the popup.
     */
    public View.OnClickListener itemClickListener;

    public PopupMenuHelper(Context context) {
        this.context = context;
    }

    /**
     * Only one popup is kept. object becomes the tag of every item, and Delete shows only when
     * showDelete is true.
     */
    public void showPopup(final View anchor, final Object object, boolean showDelete) {
        // Closes any earlier popup, so this helper keeps at most one menu open.
        if(popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_more, null);
        // UNSPECIFIED specs give the content's natural size before it is attached, which the edge
        // checks below need.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The final true makes the window focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Anchor bounds in screen coordinates; rect.left and rect.bottom are later used as the
        // popup's top-left corner.
        Rect rect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // Flips the popup above the anchor's bottom edge when it would run off the bottom. For
        // example, with screen 1920, anchor bottom 1800, anchor height 100 and popup 400: 2200 >
        // 1920, so the top becomes 1800 - 400 + 100 = 1500, minus 24dp.
        if ((rect.bottom + popupHeight) > screenHeight) {
            rect.bottom = rect.bottom - popupHeight + anchor.getHeight();
            rect.bottom = rect.bottom - context.getResources().getDimensionPixelOffset(R.dimen.dimen_24_dp);
        }

        // Aligns the popup's right edge with the anchor's right edge when it would pass the
        // screen's right edge.
        if (rect.left + popupWidth > screenWidth) {
            rect.left = rect.left - popupWidth;
            rect.left = rect.left + anchor.getWidth();
        }

        LinearLayout layoutPlay = popupView.findViewById(R.id.pw_play);
        layoutPlay.setTag(object);
        layoutPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        });
        LinearLayout layoutShare = popupView.findViewById(R.id.pw_share);
        layoutShare.setTag(object);
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        });

        LinearLayout layoutDelete = popupView.findViewById(R.id.pw_delete);
        layoutDelete.setTag(object);
        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        });
        // The Delete row keeps its listener, but it is hidden and takes no space unless showDelete
        // is true.
        if(showDelete) {
            layoutDelete.setVisibility(View.VISIBLE);
        } else {
            layoutDelete.setVisibility(View.GONE);
        }

        LinearLayout layoutProperties = popupView.findViewById(R.id.pw_properties);
        layoutProperties.setTag(object);
        layoutProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        });

        // The offsets are screen coordinates under TOP|LEFT gravity; the anchor only supplies the
        // window to attach to.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, rect.left, rect.bottom);
    }
}
