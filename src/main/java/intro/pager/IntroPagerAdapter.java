package intro.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class IntroPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final Context context;

    public final int[] images;

    public final String[] headers;

    public final String[] subHeaders;

    public IntroPagerAdapter(Context context, int[] mResources) {
        super();
        this.context = context;
        // The array is stored as given, not copied, so later writes to it by the caller change the
        // pages.
        this.images = mResources;
        // headers and subHeaders are indexed by the same position as images, so each must have at
        // least images.length entries, or f throws ArrayIndexOutOfBoundsException.
        String[] stringArray = context.getResources()
                                      .getStringArray(R.array.hh_intro_header);
        this.headers = stringArray;
        String[] stringArray2 = context.getResources()
                                       .getStringArray(R.array.hh_intro_sub_header);
        this.subHeaders = stringArray2;
    }

    // Removes the page view of the given position
    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    // Number of pages
    @Override
    public final int getCount() {
        // The page count comes from images alone, not from the text arrays.
        return this.images.length;
    }

    // Inflates and adds the page view of the given position
    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated without attaching, so the view is added to the container only once, at addView
        // below. The returned view is the key that isViewFromObject compares.
        View view = LayoutInflater.from(this.context)
                                  .inflate(R.layout.intro_pager_item, viewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);
        View findViewById = view.findViewById(R.id.header_text);
        LyricTextView lyricTextView = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.sub_header_text);
        LyricTextView lyricTextView2 = (LyricTextView) findViewById2;
        imageView.setImageResource(this.images[position]);
        lyricTextView.setText(this.headers[position]);
        lyricTextView2.setText(this.subHeaders[position]);
        viewGroup.addView(view);
        return view;
    }

    // Whether the page view belongs to the given object
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
