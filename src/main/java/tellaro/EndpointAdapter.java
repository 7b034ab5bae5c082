/*
 * Supplies rows for a spinner or list from one of two endpoint enums, picked once by the mode
 * given to the constructor: mode 0 reads ServerEndpoint and any other value reads ApiEndpoint.
 * getCount, getItem and getView all branch on mode the same way, so a position indexes straight
 * into the chosen enum's values() array. getView fills a reused or newly inflated url_selection
 * row with the endpoint's name and URL.
 */
package tellaro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.deviceflow.LogUtils;
import com.honeywell.android.lyric.R;
import endpoint.ApiEndpoint;
import endpoint.ServerEndpoint;
import support.Preconditions;

public final class EndpointAdapter extends BaseAdapter {
   /**
    * Fixed at construction, so the data source and row count never switch for this adapter;
    * HiddenSettingsAdapter passes 0 for its CHIL_SERVER_URL row and 1 for its TITAN_SERVER_URL
    * row.
    */
   public final int mode;
   public EndpointAdapter(final int mode) {
      super();
      this.mode = mode;
   }
   @Override
   public int getCount() {
      // The count is the number of enum constants, so valid positions run from 0 to
      // values().length - 1; a larger position makes getItem and getView throw
      // ArrayIndexOutOfBoundsException.
      switch (mode) {
         case 0:
            return ServerEndpoint.values().length;
         default:
            return ApiEndpoint.values().length;
      }
   }

   @Override
   public Object getItem(final int position) {
      switch (mode) {
         case 0:
            return ServerEndpoint.values()[position];
         default:
            return ApiEndpoint.values()[position];
      }
   }

   @Override
   public long getItemId(final int position) {
      switch (mode) {
         case 0:
            // Both modes use the position itself as the id, so ids follow the enums' declaration
            // order.
            return position;
         default:
            return position;
      }
   }


   @Override
   public View getView(final int position, View convertView, final ViewGroup parent) {
      TextView apiItem = null;
      TextView urlText = null;

      switch (mode) {
         case 0:
            Preconditions.checkParameterIsNotNull(parent, "parent");
            // Only a null convertView leads to inflation; a recycled row is reused as is, which
            // works because both modes use the same url_selection layout with a header and a url
            // view.
            if (convertView == null) {
               convertView = LogUtils.inflateLayout(parent, R.layout.url_selection, parent, false);
            }

            Preconditions.checkNotNull(convertView);
            View foundView = convertView.findViewById(R.id.url_selection_header);
            Preconditions.checkNotNullExpressionValue(foundView, "convertView!!.findViewBy….id.url_selection_header)");
            apiItem = (TextView)foundView;
            foundView = convertView.findViewById(R.id.url);
            Preconditions.checkNotNullExpressionValue(foundView, "convertView.findViewById(R.id.url)");
            urlText = (TextView)foundView;
            // The tag keeps the position, so code reading the tag can map the row back to
            // values()[position].
            convertView.setTag(position);
            apiItem.setText(ServerEndpoint.values()[position].getEndPointName());
            urlText.setText(ServerEndpoint.values()[position].getUrl());
            return convertView;
         // Every mode other than 0 lands here, so mode 1 and, for example, mode 7 both show
         // ApiEndpoint entries.
         default:
            Preconditions.checkParameterIsNotNull(parent, "parent");

            if (convertView == null) {
               convertView = LogUtils.inflateLayout(parent, R.layout.url_selection, parent, false);
            }

            Preconditions.checkNotNull(convertView);
            foundView = convertView.findViewById(R.id.url_selection_header);
            Preconditions.checkNotNullExpressionValue(foundView, "convertView!!.findViewBy….id.url_selection_header)");
            apiItem = (TextView)foundView;
            foundView = convertView.findViewById(R.id.url);
            Preconditions.checkNotNullExpressionValue(foundView, "convertView.findViewById(R.id.url)");
            urlText = (TextView)foundView;
            convertView.setTag(position);
            apiItem.setText(ApiEndpoint.values()[position].getEndPointName());
            urlText.setText(ApiEndpoint.values()[position].getUrl());
            return convertView;
      }
   }
}
