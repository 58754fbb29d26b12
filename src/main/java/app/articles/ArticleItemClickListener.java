package app.articles;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zdp72.audio.book.fairy.tales.rus1.R;

import app.model.Article;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for an article row: selects it, scrolls it into view and either prepares playback
 * or shows the premium offer.
 */
public final class ArticleItemClickListener implements View.OnClickListener {
    public final ArticleAdapter outer;
    public final Article article;
    public final ArticleAdapter.ArticleViewHolder holder;
    public final boolean locked;
    public final String guid;

    public void onClick(View view) {
        ArticleAdapter outer = this.outer;
        Article article = this.article;
        ArticleAdapter.ArticleViewHolder holder = this.holder;
        boolean locked = this.locked;
        String guid = this.guid;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(guid, "$guid");
        Log.d(outer.tag, "article.link = " + article.link);
        Log.d(outer.tag, "article.guid = " + article.guid);
        // The adapter position is read at click time, since the row may have moved since it was
        // bound.
        outer.fragment.pressedItemPosition = holder.getAdapterPosition();
        outer.fragment.isArticleLocked = locked;
        Log.d(outer.tag, "isArticleLocked = " + locked);
        // Scrolling to position+2 and then position-1 brings neighbours on both sides into view;
        // near the list start position-1 can be -1.
        Log.d(outer.tag, "OnClick adapterPosition=" + holder.getAdapterPosition() + " and scrollTo=" + (holder.getAdapterPosition() + 2));
        ((RecyclerView)outer.fragment.findViewCached(R.id.recycler_view)).scrollToPosition(holder.getAdapterPosition() + 2);
        ((RecyclerView)outer.fragment.findViewCached(R.id.recycler_view)).scrollToPosition(holder.getAdapterPosition() - 1);
        outer.fragment.article = article;
        ((TextView)outer.fragment.findViewCached(R.id.track_title)).setText(article.title);
        // Unlocked articles are bound for download and playback straight away.
        if (!locked) {
            holder.bindDownloadTask(article, guid, locked);
        } else {
            // A locked article is still bound when a rewarded ad is pending, so it can play once
            // the reward arrives.
            if (outer.fragment.adsController.refreshPending) {
                holder.bindDownloadTask(article, guid, locked);
            }
            outer.fragment.hidePlayer();
            outer.fragment.showPremiumPurchase();
        }
        // The banner is refreshed on every click, locked or not.
        outer.fragment.adsController.refreshBanner();
    }

    public ArticleItemClickListener(ArticleAdapter outer, Article article, ArticleAdapter.ArticleViewHolder holder, boolean locked, String guid) {
        this.outer = outer;
        this.article = article;
        this.holder = holder;
        this.locked = locked;
        this.guid = guid;
    }
}
