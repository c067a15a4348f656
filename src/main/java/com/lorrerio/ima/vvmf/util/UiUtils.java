package com.lorrerio.ima.vvmf.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers shared by the screens.
 */
public class UiUtils {

    /**
     * Equal gutters between the cells of a grid with the given number of columns.
     */
    public static class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

        private final int mSizeGridSpacingPx;

        private final int mGridSize;

        public ItemDecorationAlbumColumns(int gridSpacingPx, int gridSize) {
            mSizeGridSpacingPx = gridSpacingPx;
            mGridSize = gridSize;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int column = parent.getChildAdapterPosition(view) % mGridSize;
            outRect.left = column * mSizeGridSpacingPx / mGridSize;
            outRect.right = mSizeGridSpacingPx - (column + 1) * mSizeGridSpacingPx / mGridSize;
            outRect.bottom = mSizeGridSpacingPx;
        }
    }
}
