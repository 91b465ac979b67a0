/*
 * Feeds a grid one TextView per emoji string from its list. Each string goes through
 * EmojiProcessor, so it is drawn with EmojiCompat's glyphs once they have loaded.
 */
package androidx.compat.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The emoji grid's adapter: one emoji a cell.
 */
public class EmojiAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> emoji;

    public EmojiAdapter(Context context, List<String> emoji) {
        this.context = context;
        this.emoji = emoji;
    }

    @Override
    public int getCount() {
        return emoji.size();
    }

    @Override
    public Object getItem(int position) {
        return emoji.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and any other view is replaced. Every property is set
        // again, because a reused view still holds the previous cell's values.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // This overload takes the size in sp.
        view.setTextSize(28);
        view.setText(EmojiProcessor.process(emoji.get(position)));
        return view;
    }
}
