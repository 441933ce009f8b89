/*
 * Caches the child views of one RecyclerView row, each found by id under the row root. Ids missing
 * from the inflated layout leave their fields null.
 */
package cn.cyroria.hdg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class RankViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final ImageView avatarView;
    final TextView nameView;
    final TextView levelView;
    final TextView scoreView;
    final TextView rankView;
    final ImageView badgeView;

    final ImageView coverView;
    final ImageView iconView;
    final TextView titleView;
    final TextView dateView;
    final TextView countView;

    public RankViewHolder(View root) {
        super(root);
        this.rootView = root;
        avatarView = (ImageView) root.findViewById(R.id.avatar);
        nameView = (TextView) root.findViewById(R.id.nickname);
        levelView = (TextView) root.findViewById(R.id.level);

        scoreView = (TextView) root.findViewById(R.id.score);
        rankView = (TextView) root.findViewById(R.id.ranking);
        badgeView = (ImageView) root.findViewById(R.id.badge);

        // coverView and titleView use the same ids as avatarView and nameView, so each pair points
        // to the same view object when the id is present.
        coverView = (ImageView) root.findViewById(R.id.avatar);
        iconView = (ImageView) root.findViewById(R.id.idol);
        titleView = (TextView) root.findViewById(R.id.nickname);
        dateView = (TextView) root.findViewById(R.id.date);
        countView = (TextView) root.findViewById(R.id.praise_count);
    }
}
