/*
 * Shows video rows from three parallel lists of ids, titles and urls, where position i in each
 * list describes the same video. Each row shows the title and an image.youtube thumbnail built
 * from the id, and tapping it opens HomeDetail with the url, the displayed title and the id.
 */
package android.support.v7;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fenvatix.wwesmackdown.wwevideos.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.R;

public class VideoListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The three lists are read by the same position, and getItemCount uses titles. videoIds and
     * videoUrls therefore need at least as many entries as titles, or get throws.
     */
    ArrayList<String> videoIds,titles,videoUrls;

    public VideoListAdapter(Context context, ArrayList<String> videoIds, ArrayList<String> videoNames, ArrayList<String> videoUrls) {
        this.context = context;
        this.videoIds = videoIds;
        this.titles = videoNames;
        this.videoUrls = videoUrls;
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_layout, parent,false);
        return new VideoViewHolder(view);
    }

    public void bindHolder(final VideoViewHolder holder, final int position) {
        holder.titleText.setText(titles.get(position));
        String thumbUrl = "https://img.youtube.com/vi/"+videoIds.get(position)+"/hqdefault.jpg";
        Picasso.with(context).load(thumbUrl).placeholder(R.drawable.loading).into(holder.thumbnail);
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = videoUrls.get(position).toString();
                // The name is taken from the bound TextView, which holds titles.get(position).
                String videoName = holder.titleText.getText().toString();
                // videoThumb carries the video id, not an image address.
                String videoThumb = videoIds.get(position).toString();
                Intent detailIntent = new Intent(holder.rowView.getContext(), HomeDetail.class);
                detailIntent.putExtra("videoUrl",videoUrl);
                detailIntent.putExtra("videoName",videoName);
                detailIntent.putExtra("videoThumb",videoThumb);
                // The activity is started from the row view's context, so it works whichever
                // context the adapter was given.
                holder.rowView.getContext().startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of titles sets the row count.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbnail;
        TextView titleText;
        View rowView;

        public VideoViewHolder(View view){
            super(view);
            rowView = view;
            thumbnail = (ImageView) view.findViewById(R.id.thumbImg);
            titleText = (TextView) view.findViewById(R.id.videoTitle);
        }
    }
}
