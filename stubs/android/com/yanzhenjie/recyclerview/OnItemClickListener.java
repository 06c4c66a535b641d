// Stand-in for SwipeRecyclerView's com.yanzhenjie.recyclerview.OnItemClickListener (the project
// uses a build of the library with layout menu items, which Maven Central does not serve).
package com.yanzhenjie.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    /** A click on the content of the row at adapterPosition (a position of the project's adapter). */
    void onItemClick(View view, int adapterPosition);
}
