package app.articles;

import android.view.View;

import app.model.Article;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that toggles the favorite state of the row's article.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ArticleAdapter adapter;
    public final Article article;

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        // The activity's current article must be set first because addRemoveFavorites acts on it
        // and receives only null.
        adapter.activity.article = article;
        adapter.activity.addRemoveFavorites(null);
    }

    public FavoriteClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }
}
