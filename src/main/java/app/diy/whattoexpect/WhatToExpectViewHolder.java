package app.diy.whattoexpect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Holds the text and index views of one what-to-expect step row. Both are looked up once per item
 * view.
 */
public final class WhatToExpectViewHolder extends RecyclerView.ViewHolder {

   /**
    * The introduction text which describes what the DIY steps will entail.
    */
   public final LyricTextView introText;

   /**
    * The index associated with each step.
    */
   public final LyricTextView introIndex;

   public WhatToExpectViewHolder(View itemView) {
      super(itemView);

      introText = itemView.findViewById(R.id.diy_what_to_expect_intro_text);
      introIndex = itemView.findViewById(R.id.diy_what_to_expect_intro_index);

   }
}
