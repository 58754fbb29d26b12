package app.articles;

import android.view.View;

import app.model.Article;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that toggles the favorite state of the row's article.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ArticleAdapter outer;
    public final Article article;

    public void onClick(View view) {
        ArticleAdapter outer = this.outer;
        Article article = this.article;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        // The fragment's current article must be set first because addRemoveFavorites acts on it
        // and receives only null.
        outer.fragment.article = article;
        outer.fragment.addRemoveFavorites(null);
    }

    public FavoriteClickListener(ArticleAdapter outer, Article article) {
        this.outer = outer;
        this.article = article;
    }
}
