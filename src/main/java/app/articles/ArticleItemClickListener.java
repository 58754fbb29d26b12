/*
 * Handles a tap on an article row. It records the row position and lock state on the activity and
 * scrolls the list around the row. It sets the activity's current article and track title. An
 * unlocked article goes to the player; a locked one hides the player and shows the premium
 * purchase offer. The banner is refreshed after every tap.
 */
package app.articles;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zdp72.audio.book.fairy.tales.rus1.R;

import app.model.Article;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleItemClickListener implements View.OnClickListener {
    public final ArticleAdapter adapter;
    public final Article article;
    public final ArticleAdapter.ArticleViewHolder holder;
    public final boolean locked;
    public final String guid;

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(guid, "$guid");
        Log.d(adapter.tag, "article.link = " + article.link);
        Log.d(adapter.tag, "article.guid = " + article.guid);
        // The position is read from the holder at click time, so it matches the row's current
        // place in the adapter.
        adapter.activity.pressedItemPosition = holder.getAdapterPosition();
        adapter.activity.isArticleLocked = locked;
        Log.d(adapter.tag, "isArticleLocked = " + locked);
        // Example: a tap on row 5 first scrolls so row 7 is visible, then row 4, which brings rows
        // on both sides of the tapped one into view.
        Log.d(adapter.tag, "OnClick adapterPosition=" + holder.getAdapterPosition() + " and scrollTo=" + (holder.getAdapterPosition() + 2));
        ((RecyclerView)adapter.activity.findViewCached(R.id.recycler_view)).scrollToPosition(holder.getAdapterPosition() + 2);
        ((RecyclerView)adapter.activity.findViewCached(R.id.recycler_view)).scrollToPosition(holder.getAdapterPosition() - 1);
        // The current article is set before the player call and the purchase screen, since both
        // act on the activity.
        adapter.activity.article = article;
        ((TextView)adapter.activity.findViewCached(R.id.track_title)).setText(article.title);
        if (!locked) {
            holder.showInPlayer(article, guid, locked);
        } else {
            // When a rewarded ad is pending, a locked article is still passed to the player, but
            // the player is then hidden and the purchase offer shown anyway.
            if (adapter.activity.adsController.rewardedAdPending) {
                holder.showInPlayer(article, guid, locked);
            }
            adapter.activity.hidePlayer();
            adapter.activity.showPremiumPurchase();
        }
        // The banner is refreshed on every tap, whether the article is locked or not.
        adapter.activity.adsController.refreshBanner();
    }

    public ArticleItemClickListener(ArticleAdapter adapter, Article article, ArticleAdapter.ArticleViewHolder holder, boolean locked, String guid) {
        this.adapter = adapter;
        this.article = article;
        this.holder = holder;
        this.locked = locked;
        this.guid = guid;
    }
}
