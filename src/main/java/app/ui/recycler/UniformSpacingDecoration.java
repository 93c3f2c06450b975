/*
 * Adds the same gap above and below every RecyclerView item and none at the sides, so neighbouring
 * rows sit twice that far apart; for example, 6px spacing gives 12px between rows.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size resolved once from the dimension resource.
     */
    public int spacing;

    public UniformSpacingDecoration(Context context, int spacingId, int paddingId) {
        spacing = context.getResources().getDimensionPixelSize(spacingId);
        context.getResources().getDimensionPixelSize(paddingId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, spacing, 0, spacing);
    }
}
