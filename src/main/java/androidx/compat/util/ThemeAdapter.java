/*
 * Binds a theme list to RecyclerView tiles. Each tile shows the theme's picture, plus a mark when
 * ThemeManager reports it applied, and a tap hands the theme to the listener. Themes arrive
 * through setThemes, and refresh rebinds every tile so the mark follows a newly applied theme.
 */
package androidx.compat.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes list's adapter: a tile a theme with its picture, the applied one marked.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    /**
     * Told of the theme whose tile was tapped.
     */
    public interface OnThemeClickListener {
        void onThemeClick(ThemeBean theme);
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, so binding does not search the layout again.
         */
        final ImageView picture;
        final View appliedMark;

        ThemeHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_theme);
            appliedMark = itemView.findViewById(R.id.tv_applied);
        }
    }

    private final Context context;
    /**
     * Starts empty, so the adapter reports zero items until setThemes is called.
     */
    private List<ThemeBean> themes = new ArrayList<>();
    private OnThemeClickListener listener;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    public void setThemes(List<ThemeBean> themes) {
        // The list is kept, not copied, so later changes to it show only after a notify call such
        // as refresh.
        this.themes = themes;
        notifyDataSetChanged();
    }

    public void setOnThemeClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // Rebinds every tile, which rereads the applied id for each mark.
        notifyDataSetChanged();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the view the parent's layout params.
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeBean theme = themes.get(position);
        // getColorId is used as a drawable resource id for the tile's picture.
        holder.picture.setImageResource(theme.getColorId());
        holder.appliedMark.setVisibility(ThemeManager.isApplied(theme.getThemeId()) ? View.VISIBLE : View.GONE);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onThemeClick(theme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
