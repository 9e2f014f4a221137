/*
 * Binds a list of MoreGame entries to rows of the more-games strip. Each bind shows the name and a
 * placeholder icon, tags the icon view with the game's image path and starts a LoadIconTask. A tap
 * opens the game's store page. Rows are recycled, so an icon download can finish after its row
 * shows another game. The task therefore sets the bitmap only if the view's tag still equals the
 * path it loaded.
 */
package com.melnodex.pdfreader.activity.moregame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.pdfreader.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import pdf.reader.core.util.AppUtils;

public class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.ViewHolder> {

    private final ArrayList<MoreGame> moreGames;
    private final Context context;

    /** Nothing passes true for option: one form of row. */
    public MoreGameAdapter(ArrayList<MoreGame> moreGames, Context context, boolean option) {
        this.moreGames = moreGames;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreGame game = moreGames.get(position);
        holder.nameText.setText(game.getName());
        // The placeholder is reset on every bind, so a recycled row never keeps the previous
        // game's icon while the new one loads.
        holder.iconImage.setImageResource(R.drawable.icon);
        // The tag is set before the task starts, because onPostExecute compares against it.
        holder.iconImage.setTag(game.getImagePath());
        // The thread pool lets several icons load at once. Plain execute would run the tasks one
        // after another on AsyncTask's serial executor.
        new LoadIconTask(holder.iconImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, game.getImagePath());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the final game of this bind. Rebinding the row replaces
                // the listener, so a tap always opens the game shown.
                AppUtils.openAppPage(context, game.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list rather than a copy. Changes to that list show only
        // after the caller notifies the adapter.
        return moreGames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView iconImage;
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.imgMoreGame);
            nameText = itemView.findViewById(R.id.tvNameMoreGame);
        }
    }

    /** A failed read leaves the placeholder. */
    static class LoadIconTask extends AsyncTask<String, Void, Bitmap> {

        private final ImageView iconImage;
        /**
         * The path is kept so onPostExecute can check that the view still belongs to the same
         * game.
         */
        private String path;

        LoadIconTask(ImageView iconImage) {
            this.iconImage = iconImage;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            path = paths[0];
            // Any scheme java.net.URL can open works here, such as a file: URL. The stream is
            // closed whichever way the block ends.
            try (InputStream in = new URL(path).openStream()) {
                // decodeStream returns null for data it cannot decode. That null, like an
                // exception, leaves the placeholder in place.
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap icon) {
            // The icon check comes first, so a null path never reaches equals. A row rebound to
            // another game has a different tag, so its late bitmap is dropped.
            if (icon != null && path.equals(iconImage.getTag())) {
                iconImage.setImageBitmap(icon);
            }
        }
    }
}
