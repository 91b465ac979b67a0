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
public class fc extends RecyclerView.Adapter<fc.a> {
    /**
     * Told of the theme whose tile was tapped.
     */
    public interface b {
        void I(ThemeBean theme);
    }

    public static class a extends RecyclerView.ViewHolder {
        final ImageView picture;
        final View appliedMark;

        a(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_theme);
            appliedMark = itemView.findViewById(R.id.tv_applied);
        }
    }

    private final Context context;
    private List<ThemeBean> themes = new ArrayList<>();
    private b listener;

    public fc(Context context) {
        this.context = context;
    }

    public void I(List<ThemeBean> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    public void I(b listener) {
        this.listener = listener;
    }

    public void III() {
        notifyDataSetChanged();
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        return new a(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        ThemeBean theme = themes.get(position);
        holder.picture.setImageResource(theme.getColorId());
        holder.appliedMark.setVisibility(ic.I(theme.getThemeId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.I(theme);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
