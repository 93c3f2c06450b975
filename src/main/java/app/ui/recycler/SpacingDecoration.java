package app.ui.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts horizontalSpacing left/right and verticalSpacing top/bottom of each item, so neighbours are separated by twice the value.
 * For example, 8px vertical gives 16px between rows.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing, horizontalSpacing;

    public SpacingDecoration(Context context, int verticalSpacingId, int horizontalSpacingId) {
        this.verticalSpacing = context.getResources().getDimensionPixelSize(verticalSpacingId);
        this.horizontalSpacing = context.getResources().getDimensionPixelSize(horizontalSpacingId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and right take horizontalSpacing, while top and bottom take verticalSpacing.
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
    }
}
